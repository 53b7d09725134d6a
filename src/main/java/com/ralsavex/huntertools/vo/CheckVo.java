/*
 * Holds one row of a check list: an item's name, key, result, loaded value and factory value, plus
 * flags for title rows and the last row. The fields are public and also wrapped by getters and
 * setters, so both routes change the same state.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three names are constants only, and no method in this class reads them.
     */
    public static final String DISK_USAGE = "DiskUsage";

    public static final String PRODUCT_TYPE = "ProductType";

    public static final String DEVICEENCLOSURECOLOR = "DeviceEnclosureColor";
    public String Name;
    public String Key;
    public String Result;
    public String LoadValue;
    public String FactoryValue;
    /**
     * Both flags default to false. setTitle and setLast write isTitle and isLast.
     */
    public boolean isTitle;
    public boolean isLast;

    public String getFactoryValue() {
        return FactoryValue;
    }

    public String getKey() {
        return Key;
    }

    public String getLoadValue() {
        return LoadValue;
    }

    public String getName() {
        return Name;
    }

    public String getResult() {
        return Result;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setFactoryValue(String factoryValue) {
        FactoryValue = factoryValue;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setLoadValue(String loadValue) {
        LoadValue = loadValue;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setResult(String result) {
        Result = result;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
