// Stand-in for Facebook Audience Network's ad type, which no registry serves here.
package com.facebook.ads;

public interface Ad {
}
