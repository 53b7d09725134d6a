// Stand-in for the WeChat OpenSDK's IWXAPIEventHandler, which no registry serves here: what hears
// WeChat's requests and answers when IWXAPI.handleIntent finds one in an intent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
