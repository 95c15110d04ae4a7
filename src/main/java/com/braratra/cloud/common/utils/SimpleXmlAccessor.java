/*
 * Stores and reads typed values in one SharedPreferences file. Single-value setters each open
 * their own editor and commit at once; the chained put/remove methods share one lazily created
 * editor whose changes are written only when end() commits it. Getters return "", 0, 0L, 0f or
 * false for missing keys.
 */
package com.braratra.cloud.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 描述：基于SharedPreferences的xml文件操作
 * 单个put/remove立即提交；链式put/remove在end()时一起提交
 */
public class SimpleXmlAccessor implements XmlAccessor {

    private SharedPreferences preferences;

    /**
     * 链式操作中的编辑器
     */
    private SharedPreferences.Editor editor;

    public SimpleXmlAccessor(Context context, String fileName, int mode) {
        preferences = context.getSharedPreferences(fileName, mode);
    }

    /**
     * Reuses the pending chain editor so several put/remove calls land in one commit.
     */
    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    @Override
    public void putString(String key, String value) {
        // A fresh editor each time, so this write does not flush changes still pending in a chain;
        // commit writes synchronously and its result is ignored.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 描述：不存在时返回""
     */
    @Override
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    @Override
    public void removeValue(String key) {
        preferences.edit().remove(key).commit();
    }

    @Override
    public void removeAll() {
        preferences.edit().clear().commit();
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    @Override
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    @Override
    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    @Override
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Unlike getBoolean(key), lets the caller pick the value returned for a missing key.
     */
    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    @Override
    public Map<String, ?> getAll() {
        // Reflects committed values only, not changes pending in a chain.
        return preferences.getAll();
    }

    @Override
    public XmlAccessor put(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    @Override
    public XmlAccessor remove(String key) {
        editor().remove(key);
        return this;
    }

    @Override
    public XmlAccessor put(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, float value) {
        editor().putFloat(key, value);
        return this;
    }

    @Override
    public void end() {
        // Nothing to write when no chained call came since the last end(); nulling the editor
        // makes the next put/remove start a new chain. Chained changes are not saved until end()
        // runs.
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
