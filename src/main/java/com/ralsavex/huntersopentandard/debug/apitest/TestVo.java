package com.ralsavex.huntersopentandard.debug.apitest;

import org.json.JSONObject;

/**
 * One test case of a method: its sample arguments and whether it is the chosen case.
 */
public class TestVo {
    private JSONObject params;
    private boolean selected;

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
