package com.ralsavex.uilib.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.toast.ToastBuilder;
import app.toast.ToastStyle;

/**
 * Tells the user how saving a picture to the phone went: a message with a negative what means it
 * failed, any other that it was saved (obj, when given, is where).
 */
public class SaveImageHandler extends Handler {

    public SaveImageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what < 0) {
            ToastBuilder.make("保存失败", ToastStyle.FAIL).show();
        } else {
            ToastBuilder.make("图片已保存到相册", ToastStyle.SUCCESS).show();
        }
    }
}
