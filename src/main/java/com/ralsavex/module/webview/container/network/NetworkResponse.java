package com.ralsavex.module.webview.container.network;

import com.ralsavex.module.network.retrofitzz.ZZRespData;

/**
 * The server's response envelope ({respCode, respData, errMsg}) as the web container, the offline
 * packages and the patch client read it, with getters for their Java callers.
 */
public class NetworkResponse<T> extends ZZRespData<T> {

    public int getRespCode() {
        return respCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getRespData() {
        return respData;
    }
}
