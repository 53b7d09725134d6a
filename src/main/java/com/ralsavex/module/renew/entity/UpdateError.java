package com.ralsavex.module.renew.entity;

import android.content.Context;

/**
 * 更新过程中的错误信息；init 记下应用的 Context，错误文案由它取得
 */
public class UpdateError extends Throwable {

    public static Context context;

    public static void init(Context context) {
        UpdateError.context = context.getApplicationContext();
    }
}
