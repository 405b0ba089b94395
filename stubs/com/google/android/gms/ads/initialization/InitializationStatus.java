// Stand-in for the AdMob SDK's initialization status, which no registry serves here.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap here, unlike the AdMob SDK.
 */
public interface InitializationStatus {
}
