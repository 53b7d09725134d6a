// Stand-in for the WeChat OpenSDK's ConstantsAPI, which no registry serves here: the command types
// a request or response carries.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    private ConstantsAPI() {
    }

    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;
}
