/*
 * Keeps a marker in the shared "cache" preferences file under each subclass's name, recording that
 * subclass's name plus version. When the stored marker is missing or differs, it clears the
 * preferences file named by the old marker before writing the new one.
 */
package com.braratra.cloud.common.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class BaseSharedPreferences {
    private static final String FILE_CACHE = "cache";
    private SharedPreferences spf = null;

    public BaseSharedPreferences() {
        String key = this.getName();
        String value = getName() + getVersion();
        // One shared file holds the markers for every subclass, each under the key returned by its
        // getName.
        spf = CloudApplication.getAppContext().getSharedPreferences(FILE_CACHE, 32768);

        String name = getCache(key);
        // For CacheManage the key is "SYS" and the new value is "SYS2.0". If "SYS1.0" was stored,
        // the file named "SYS1.0" is cleared and then "SYS2.0" is written.
        if (TextUtils.isEmpty(name) || !name.equals(value)) {
            clearCache(name);
        }
        updateCache(key, value);
    }

    protected abstract String getVersion();

    protected abstract String getName();

    protected void updateCache(String name, String value) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(name, value);
        editor.commit();
    }

    protected String getCache(String key) {
        String value = spf.getString(key, "");
        return value;
    }

    protected void clearCache(String name) {
        // Opens the preferences file whose name is the given string, not the shared cache file,
        // and removes all of its entries.
        SharedPreferences spf = CloudApplication.getAppContext().getSharedPreferences(name, 32768);
        spf.edit().clear().commit();
    }
}
