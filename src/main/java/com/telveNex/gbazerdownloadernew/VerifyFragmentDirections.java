/*
 * Supplies the single argument-free action from the verify screen to profile creation, using the
 * same ID VerifyFragment navigates with.
 */
package com.telveNex.gbazerdownloadernew;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class VerifyFragmentDirections {
  private VerifyFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionVerifyFragmentToCreatProfileFragment() {
    return new ActionOnlyNavDirections(R.id.action_verifyFragment_to_creatProfileFragment);
  }
}
