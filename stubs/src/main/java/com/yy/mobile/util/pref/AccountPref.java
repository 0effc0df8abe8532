// Stand-in for the host's AccountPref: settings kept per account uid in the app's SharedPreferences.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class AccountPref {
    private final SharedPreferences pref;

    private AccountPref(long uid) {
        Context context = BasicConfig.getInstance().getAppContext();
        pref = context.getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE);
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }

    public boolean getBoolean(String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
