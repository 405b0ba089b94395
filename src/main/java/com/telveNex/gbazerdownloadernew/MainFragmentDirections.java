/*
 * Builds the navigation actions leading away from the main screen. Each static method wraps one
 * action id from the navigation graph in an ActionOnlyNavDirections, which carries no arguments.
 * The private constructor means the class is used only through these methods.
 */
package com.telveNex.gbazerdownloadernew;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MainFragmentDirections {
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToWhatsappFragment() {
    // Every method follows this pattern. To add a destination, add an action to the graph and a
    // matching method here.
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_whatsappFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToFacebookFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_facebookFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToWpBuisnessFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_wpBuisnessFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToInstagramFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_instagramFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToTwitterFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_twitterFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToGalleryFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_galleryFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToTitktokFragmentD() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_titktokFragmentD);
  }
}
