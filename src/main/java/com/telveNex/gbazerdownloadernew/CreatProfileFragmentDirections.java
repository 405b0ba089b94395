/*
 * Holds the navigation action from the profile screen to the splash screen, which passes no
 * arguments.
 */
package com.telveNex.gbazerdownloadernew;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class CreatProfileFragmentDirections {
  private CreatProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCreatProfileFragmentToSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_creatProfileFragment_to_splashFragment);
  }
}
