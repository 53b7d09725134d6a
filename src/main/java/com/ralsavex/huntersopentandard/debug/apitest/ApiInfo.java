package com.ralsavex.huntersopentandard.debug.apitest;

/**
 * One row of the API tester's list: an annotated WebviewAPI method and its ApiTest.
 */
public class ApiInfo {
    private ApiTest apiTest;
    private String methodName;

    public ApiTest getApiTest() {
        return apiTest;
    }

    public void setApiTest(ApiTest apiTest) {
        this.apiTest = apiTest;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
