package com.ralsavex.huntersopentandard.debug.apitest;

/**
 * One argument row of the tester's form: its name and the value sent with Execute.
 */
public class ParamInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
