/*
 * Holds the single navigation argument, the image path under the key "wbPicUrl", in a map and
 * converts it to and from a Bundle. fromBundle fails when the key is absent but accepts a null
 * value. The Builder creates a new instance or copies an existing one, and build() copies its map
 * into the result. equals and hashCode depend only on that one entry.
 */
package com.telveNex.gbazerdownloadernew;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShowImageWbFragmentArgs implements NavArgs {
    /**
     * Raw map from key to value. containsKey tells an absent key apart from a stored null, which
     * matters in toBundle and equals.
     */
    private final HashMap arguments = new HashMap();

    private ShowImageWbFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ShowImageWbFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ShowImageWbFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ShowImageWbFragmentArgs __result = new ShowImageWbFragmentArgs();
        // The class loader is set before the bundle is read from.
        bundle.setClassLoader(ShowImageWbFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("wbPicUrl")) {
            String wbPicUrl;
            wbPicUrl = bundle.getString("wbPicUrl");
            __result.arguments.put("wbPicUrl", wbPicUrl);
        } else {
            throw new IllegalArgumentException("Required argument \"wbPicUrl\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getWbPicUrl() {
        // Returns null both when the key is absent and when null was stored.
        return (String) arguments.get("wbPicUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every instance made by the shown constructors and factory has the key, so here the entry
        // is always written, even when its value is null.
        if (arguments.containsKey("wbPicUrl")) {
            String wbPicUrl = (String) arguments.get("wbPicUrl");
            __result.putString("wbPicUrl", wbPicUrl);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ShowImageWbFragmentArgs that = (ShowImageWbFragmentArgs) object;
        // Presence is compared first; the values are compared below, where two nulls count as
        // equal.
        if (arguments.containsKey("wbPicUrl") != that.arguments.containsKey("wbPicUrl")) {
            return false;
        }
        if (getWbPicUrl() != null ? !getWbPicUrl().equals(that.getWbPicUrl()) : that.getWbPicUrl() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null value hashes to 31 * 1 + 0 = 31; otherwise the result is 31 plus the string's
        // hash, wrapping on int overflow.
        result = 31 * result + (getWbPicUrl() != null ? getWbPicUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShowImageWbFragmentArgs{"
                + "wbPicUrl=" + getWbPicUrl()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(ShowImageWbFragmentArgs original) {
            // Copies the entries, so setter calls on the builder leave the original args
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@Nullable String wbPicUrl) {
            this.arguments.put("wbPicUrl", wbPicUrl);
        }

        @NonNull
        public ShowImageWbFragmentArgs build() {
            // The private constructor copies the map, so later builder changes do not alter an
            // args object that has already been built.
            ShowImageWbFragmentArgs result = new ShowImageWbFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setWbPicUrl(@Nullable String wbPicUrl) {
            arguments.put("wbPicUrl", wbPicUrl);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getWbPicUrl() {
            return (String) arguments.get("wbPicUrl");
        }
    }
}
