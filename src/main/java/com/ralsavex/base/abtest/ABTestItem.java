/*
 * Serializable data holder for one A/B test entry, with public fields and plain accessors that
 * perform no checks, so any field may be null. The debug screen shows key, value, desc and
 * mockValue, offers candidate values as dialog options, and writes mockValue or value to
 * preferences.
 */
package com.ralsavex.base.abtest;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * ABTest单个测试内容
 */
@Keep
public class ABTestItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each element becomes one selectable option in the mock-value dialog, and null is treated as
     * an empty list by the size lookup there.
     */
    @Keep
    public List<String> candidate;
    @Keep
    public String defaultValue;
    @Keep
    public String desc;
    @Keep
    public String key;
    /**
     * Written to preferences under key while mock mode is on. If it is not among the candidates,
     * the dialog adds it as an extra option.
     */
    @Keep
    public String mockValue;
    @Keep
    public String value;

    public List<String> getCandidate() {
        return candidate;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDesc() {
        return desc;
    }

    public String getKey() {
        return key;
    }

    public String getMockValue() {
        return mockValue;
    }

    public String getValue() {
        return value;
    }

    public void setCandidate(List<String> candidate) {
        this.candidate = candidate;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMockValue(String mockValue) {
        this.mockValue = mockValue;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
