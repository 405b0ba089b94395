/*
 * Builds the navigation action from the status list to the image viewer, carrying one nullable
 * "path" string. The constructor stores the path in a map, and getArguments copies it into a
 * Bundle. equals and hashCode use the path and the action id, so two actions with equal paths
 * compare equal.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class WhatsappFragmentDirections {
  private WhatsappFragmentDirections() {
  }

  @NonNull
  public static ActionWhatsappFragmentToShowImageFragment actionWhatsappFragmentToShowImageFragment(
      @Nullable String path) {
    return new ActionWhatsappFragmentToShowImageFragment(path);
  }

  public static class ActionWhatsappFragmentToShowImageFragment implements NavDirections {
    /**
     * The constructor always puts "path", so the key is present even when its value is null.
     */
    private final HashMap arguments = new HashMap();

    private ActionWhatsappFragmentToShowImageFragment(@Nullable String path) {
      this.arguments.put("path", path);
    }

    @NonNull
    public ActionWhatsappFragmentToShowImageFragment setPath(@Nullable String path) {
      this.arguments.put("path", path);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Because "path" is always present, the Bundle always has that key, with a null string when
      // no path was given.
      Bundle __result = new Bundle();
      if (arguments.containsKey("path")) {
        String path = (String) arguments.get("path");
        __result.putString("path", path);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_whatsappFragment_to_showImageFragment;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getPath() {
      return (String) arguments.get("path");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWhatsappFragmentToShowImageFragment that = (ActionWhatsappFragmentToShowImageFragment) object;
      // Key presence is compared first, then the values with a null-safe check.
      if (arguments.containsKey("path") != that.arguments.containsKey("path")) {
        return false;
      }
      if (getPath() != null ? !getPath().equals(that.getPath()) : that.getPath() != null) {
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
      // Example: a null path adds 0, giving 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getPath() != null ? getPath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWhatsappFragmentToShowImageFragment(actionId=" + getActionId() + "){"
          + "path=" + getPath()
          + "}";
    }
  }
}
