// Stand-in for Firebase Realtime Database's snapshot, which no registry serves here. getValue maps
// the node's child keys onto the class's bean properties through its setters: setPackageName
// takes "packageName", setmDuration takes "mDuration".
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** An absent node gives null. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return valueType.cast(value == JSONObject.NULL ? null : value);
        }
        JSONObject node = (JSONObject) value;
        try {
            T bean = valueType.getConstructor().newInstance();
            // Only setters are read here, while Firebase also fills public fields.
            for (Method setter : valueType.getMethods()) {
                String property = propertyName(setter.getName());
                if (setter.getParameterCount() == 1 && property != null && !node.isNull(property)) {
                    setter.invoke(bean, convert(node.get(property), setter.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException | RuntimeException | JSONException e) {
            // Failures surface as IllegalStateException here, where Firebase throws
            // DatabaseException.
            throw new IllegalStateException("Can't convert the node to " + valueType.getName(), e);
        }
    }

    private static String propertyName(String setterName) {
        if (!setterName.startsWith("set") || setterName.length() == 3) {
            return null;
        }
        char[] name = setterName.substring(3).toCharArray();
        for (int i = 0; i < name.length && Character.isUpperCase(name[i]); i++) {
            name[i] = Character.toLowerCase(name[i]);
        }
        return new String(name);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                // intValue silently truncates an out-of-range number here, where Firebase throws
                // instead.
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return value;
    }
}
