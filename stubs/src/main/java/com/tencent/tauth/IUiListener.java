// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener, which no registry serves here: the
// callback a QQ login or share answers on. This app has no QQ, so a caller gets onError or onCancel.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
