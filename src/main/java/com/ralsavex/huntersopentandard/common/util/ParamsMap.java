/*
 * A HashMap of string parameters whose put methods return the map itself, so calls can be chained.
 * The variants differ only in how they treat null keys and values.
 */
package com.ralsavex.huntersopentandard.common.util;

import java.util.HashMap;

/**
 * 链式调用hashMap
 */
public class ParamsMap extends HashMap<String, String> {

    public ParamsMap() {
        super();
    }

    public ParamsMap(int capacity) {
        super(capacity);
    }

    /**
     * Starts with the default capacity and one entry, which may hold a null key or value.
     */
    public ParamsMap(String key, String value){
        putParams(key,value);
    }

    /**
     * Stores nulls as given, since HashMap accepts a null key and null values.
     */
    public ParamsMap putParams(String key, String value) {
        put(key, value);
        return this;
    }

    public ParamsMap putOpt(String key, String value) {
        if (key != null && value != null) {
            put(key, value);
        }
        return this;
    }

    /**
     * Puts pairs by index through putOpt, so any pair with a null is skipped. Null arrays or
     * unequal lengths add nothing. Example: keys {"a","b"} with values ("1", null) adds only a=1.
     */
    public ParamsMap putOptParams(String[] keys, String... value) {
        if (keys != null && value != null && keys.length == value.length) {
            final int size = keys.length;
            for (int i = 0; i < size; i++) {
                putOpt(keys[i], value[i]);
            }
        }
        return this;
    }

    /**
     * 当key不为空，但是value为空的时候，put进
     */
    public ParamsMap putOptWithEmpty(String key, String value) {
        if (key != null) {
            put(key, value == null? "": value);
        }
        return this;
    }

    /**
     * Unlike putOptParams, this stores pairs containing nulls as given.
     */
    public ParamsMap putParams(String[] keys, String... value) {
        if (keys != null && value != null && keys.length == value.length) {
            final int size = keys.length;
            for (int i = 0; i < size; i++) {
                put(keys[i], value[i]);
            }
        }
        return this;
    }

    /**
     * 当key不为空，value为null的直接put
     */
    public ParamsMap putParamsWithValueNull(String key, String value) {
        if (key != null) {
            put(key, value);
        }
        return this;
    }
}
