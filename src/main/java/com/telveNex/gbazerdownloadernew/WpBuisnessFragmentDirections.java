/*
 * Builds the navigation action from the business status screen to its image viewer, carrying one
 * nullable "wbPicUrl" string. The value is kept in a map and copied into a Bundle by getArguments.
 * equals, hashCode and toString all use that value and the action id, so actions with the same
 * value are interchangeable.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class WpBuisnessFragmentDirections {
  private WpBuisnessFragmentDirections() {
  }

  @NonNull
  public static ActionWpBuisnessFragmentToShowImageWbFragment actionWpBuisnessFragmentToShowImageWbFragment(
      @Nullable String wbPicUrl) {
    return new ActionWpBuisnessFragmentToShowImageWbFragment(wbPicUrl);
  }

  public static class ActionWpBuisnessFragmentToShowImageWbFragment implements NavDirections {
    /**
     * The constructor always stores "wbPicUrl", so the key is present even when its value is null.
     */
    private final HashMap arguments = new HashMap();

    private ActionWpBuisnessFragmentToShowImageWbFragment(@Nullable String wbPicUrl) {
      this.arguments.put("wbPicUrl", wbPicUrl);
    }

    @NonNull
    public ActionWpBuisnessFragmentToShowImageWbFragment setWbPicUrl(@Nullable String wbPicUrl) {
      // Returns this, so calls can be chained after the factory.
      this.arguments.put("wbPicUrl", wbPicUrl);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle always receives "wbPicUrl", holding null when no value was given.
      Bundle __result = new Bundle();
      if (arguments.containsKey("wbPicUrl")) {
        String wbPicUrl = (String) arguments.get("wbPicUrl");
        __result.putString("wbPicUrl", wbPicUrl);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_wpBuisnessFragment_to_showImageWbFragment;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getWbPicUrl() {
      return (String) arguments.get("wbPicUrl");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWpBuisnessFragmentToShowImageWbFragment that = (ActionWpBuisnessFragmentToShowImageWbFragment) object;
      // Key presence is compared first; the values are then compared null-safely, so two null
      // values count as equal.
      if (arguments.containsKey("wbPicUrl") != that.arguments.containsKey("wbPicUrl")) {
        return false;
      }
      if (getWbPicUrl() != null ? !getWbPicUrl().equals(that.getWbPicUrl()) : that.getWbPicUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with a null value the result is 31 * (31 * 1 + 0) + actionId, which is 961 +
      // actionId.
      result = 31 * result + (getWbPicUrl() != null ? getWbPicUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWpBuisnessFragmentToShowImageWbFragment(actionId=" + getActionId() + "){"
          + "wbPicUrl=" + getWbPicUrl()
          + "}";
    }
  }
}
