/*
 * Builds NavDirections for the two actions that leave the welcome screen; each factory returns an
 * ActionOnlyNavDirections that carries only the action id and no arguments.
 */
package com.telveNex.gbazerdownloadernew;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class WelcomeFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only entry point.
   */
  private WelcomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToPhoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_phoneFragment);
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_splashFragment);
  }
}
