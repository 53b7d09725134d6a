package com.ralsavex.module.im.business.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.util.helper.AppHelper;

/**
 * Remembers, per user on the other side, which one-time things of the chat already happened
 * (key 2: the quick reply opened on the first chat). Kept across starts.
 */
public class ChatRecordManager {
    private static final ChatRecordManager INSTANCE = new ChatRecordManager();

    public static ChatRecordManager getInstance() {
        return INSTANCE;
    }

    public boolean hasRecord(long uid, long key) {
        return prefs().getBoolean(uid + "_" + key, false);
    }

    public void addRecord(long uid, long key) {
        prefs().edit().putBoolean(uid + "_" + key, true).apply();
    }

    private static SharedPreferences prefs() {
        return AppHelper.appUtil().getContext().getSharedPreferences("chat_record", Context.MODE_PRIVATE);
    }
}
