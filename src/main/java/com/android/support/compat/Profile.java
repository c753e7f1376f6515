package com.android.support.compat;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.support.SupportApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * A named key-value store, kept in the SharedPreferences file of that name. Every put and remove is
 * written at once and returns whether the write succeeded.
 */
public class Profile {

    private final SharedPreferences preferences;

    private Profile(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Profile get(String name) {
        return new Profile(SupportApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean put(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean put(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, Set<String> value) {
        return preferences.edit().putStringSet(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** Returns a copy, which the caller may change; the stored set must not be changed in place. */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> value = preferences.getStringSet(key, defValue);
        return value == null ? null : new HashSet<>(value);
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
