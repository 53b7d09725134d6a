package com.ralsavex.module.webview.container.buz.bridge;

import android.content.Context;

import java.util.Map;

import app.webview.ability3.JsBridgeHost;
import app.webview.bridge.LegacyBridgeRequest;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

/**
 * One page call of an {@link AbilityMethod}, as the {@code kraken} bridge builds it: the parsed
 * parameters and the answers back to the page's callback. Code "0" is success; a result without
 * code answers with no data.
 */
public class AbilityCallback<T extends InvokeParam> extends LegacyBridgeRequest<T> {

    public AbilityCallback(String protocolVersion, String interfaceName, String containerName, JsBridgeHost jsContainer, T param) {
        super(protocolVersion, interfaceName, containerName, (WebContainerLayout) jsContainer, param);
    }

    public T getParam() {
        return getData();
    }

    public T param() {
        return getData();
    }

    public JsBridgeHost getHost() {
        return getJsContainer();
    }

    public JsBridgeHost host() {
        return getJsContainer();
    }

    public Context context() {
        return getContext();
    }

    public WebContainerLayout container() {
        return getWebContainer();
    }

    public void complete() {
        finishCallback();
    }

    public void finish() {
        finishCallback();
    }

    public void complete(String code, String msg) {
        completeByCodeMsg(code, msg);
    }

    public void success() {
        completeByCode("0");
    }

    public void succeed() {
        completeByCode("0");
    }

    public void success(String code, String msg, Object... pairs) {
        completeByCodeVarargs(code, msg, pairs);
    }

    public void success(String code, String msg, Map<String, ?> params) {
        completeByCodeParams(code, msg, (Map<String, Object>) params);
    }

    public void successWithField(String code, String msg, Object... pairs) {
        completeByCodeVarargs(code, msg, pairs);
    }

    public void callback(String code, String msg) {
        completeByCodeMsg(code, msg);
    }

    public void reply(String code, String msg) {
        completeByCodeMsg(code, msg);
    }

    public void reply(String code, String msg, Object... pairs) {
        completeByCodeVarargs(code, msg, pairs);
    }

    public void reply(String code, String msg, Map<String, ?> params) {
        completeByCodeParams(code, msg, (Map<String, Object>) params);
    }

    public void respond(String code, String msg) {
        completeByCodeMsg(code, msg);
    }

    public void respondCode(String code) {
        completeByCode(code);
    }

    public void respondPairs(String code, String msg, Object... pairs) {
        completeByCodeVarargs(code, msg, pairs);
    }

    public void respondWithPairs(String code, String msg, Object... pairs) {
        completeByCodeVarargs(code, msg, pairs);
    }

    public void respondMap(String code, String msg, Map<String, ?> params) {
        completeByCodeParams(code, msg, (Map<String, Object>) params);
    }

    public void respondWithMap(String code, String msg, Map<String, ?> params) {
        completeByCodeParams(code, msg, (Map<String, Object>) params);
    }

    public void fail() {
        completeByCode("-1");
    }

    public void fail(String code, String msg) {
        completeByCodeMsg(code, msg);
    }

    public void paramError() {
        sendParamError();
    }
}
