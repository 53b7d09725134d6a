// Stand-in for the WeChat OpenSDK's BaseReq, which no registry serves here: a request to WeChat,
// typed by its ConstantsAPI command.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
