// Stand-in for the host's CommonPref: key/value settings kept in the app's SharedPreferences.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class CommonPref {
    private static CommonPref instance;
    private final Context context;
    private final SharedPreferences pref;

    private CommonPref(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE);
    }

    public static synchronized CommonPref instance() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (instance == null || instance.context != context) {
            instance = new CommonPref(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return pref.getInt(key, def);
    }

    public void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return pref.getString(key, null);
    }

    public String getString(String key, String def) {
        return pref.getString(key, def);
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
