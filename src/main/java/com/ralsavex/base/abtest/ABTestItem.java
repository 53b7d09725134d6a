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

    @Keep
    public List<String> candidate;
    @Keep
    public String defaultValue;
    @Keep
    public String desc;
    @Keep
    public String key;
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

    public void setCandidate(List<String> list) {
        this.candidate = list;
    }

    public void setDefaultValue(String str) {
        this.defaultValue = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setMockValue(String str) {
        this.mockValue = str;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
