/*
 * Declares a key-value store for strings, ints, longs, floats and booleans with get, put and
 * remove operations. The put and remove overloads return an XmlAccessor so calls can be chained,
 * and end() takes no arguments; how values are saved is left to implementations.
 */
package com.braratra.cloud.common.utils;

import java.util.Map;

/**
 * 描述：xml文件操作接口
 */
public interface XmlAccessor {

    void putString(String key, String value);

    String getString(String key);

    void removeValue(String key);

    void removeAll();

    void putInt(String key, int value);

    int getInt(String key);

    void putLong(String key, long value);

    long getLong(String key);

    void putFloat(String key, float value);

    float getFloat(String key);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key);

    Map<String, ?> getAll();

    XmlAccessor put(String key, String value);

    XmlAccessor remove(String key);

    XmlAccessor put(String key, int value);

    XmlAccessor put(String key, long value);

    XmlAccessor put(String key, boolean value);

    XmlAccessor put(String key, float value);

    void end();
}
