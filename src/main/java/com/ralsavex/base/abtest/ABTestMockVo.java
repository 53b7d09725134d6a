package com.ralsavex.base.abtest;

import androidx.annotation.Keep;

import java.util.List;

/**
 * ABTest模拟数据：总开关和各测试项（含模拟值）
 */
@Keep
public class ABTestMockVo {
    @Keep
    private boolean enabled;
    @Keep
    private List<ABTestItem> itemList;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ABTestItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ABTestItem> itemList) {
        this.itemList = itemList;
    }
}
