// Stand-in for the WeChat OpenSDK's BaseResp, which no registry serves here: WeChat's answer, typed
// by its ConstantsAPI command, with an error code (0 is success).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
