package com.ralsavex.base.share.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ralsavex.base.share.framework.WxApiHolder;
import com.ralsavex.base.share.framework.ShareSdkConfig;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.tencent.tauth.Tencent;

import java.io.File;

import app.core.base.R;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.util.LogUtil;
import lib.common.util.helper.AppHelper;

/**
 * Hands a share to its channel's app: WeChat (chat or moments), QQ, QZone or Weibo. A channel whose
 * app is not on the phone says so and fails the share. The share goes to the app as text (title,
 * text, link); a poster share sends its picture.
 */
public final class ShareManager {

    /** A link share. */
    public static final int TYPE_LINK = 1;
    /** A poster made on the device. */
    public static final int TYPE_POSTER = 2;
    /** A goods shared as a WeChat mini program. */
    public static final int TYPE_MINI_PROGRAM = 3;
    /** A deal poster. */
    public static final int TYPE_DEAL_POSTER = 5;

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String FILE_PROVIDER = "com.ralsavex.huntersopentandard.file-provider";

    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shares a goods' WeChat mini program page (the share's getMiniProgramPath).
     */
    public void shareMiniProgram(ShareInfoProxy shareInfoProxy, ShareCallBack callBack) {
        shareByType(TYPE_MINI_PROGRAM, shareInfoProxy.getSharePlatform(), shareInfoProxy, callBack);
    }

    /**
     * Shares to platform. With no platform the share ends before it started (beforeShareCancel).
     */
    public void shareByType(int type, SharePlatform platform, ShareInfoProxy shareInfoProxy, ShareCallBack callBack) {
        shareInfoProxy.setSharePlatform(platform);
        callBack.onPreShare(shareInfoProxy);
        if (platform == null) {
            callBack.beforeShareCancel(shareInfoProxy);
            return;
        }
        Context context = AppHelper.app().getTopActivity();
        if (context == null) {
            context = AppHelper.app().getAppContext();
        }
        String packageName;
        switch (platform) {
            case WEIXIN:
            case WEIXIN_ZONE:
                if (!WxApiHolder.getWxApi().isWXAppInstalled()) {
                    fail(shareInfoProxy, callBack, context.getString(R.string.share_weixin_not_installed));
                    return;
                }
                packageName = WEIXIN_PACKAGE;
                break;
            case QQ:
            case Q_ZONE:
                if (!Tencent.createInstance(ShareSdkConfig.getQqAppId(), context).isQQInstalled(context)) {
                    fail(shareInfoProxy, callBack, context.getString(R.string.share_qq_not_installed));
                    return;
                }
                packageName = QQ_PACKAGE;
                break;
            case SINA_WEIBO:
                if (!isInstalled(context, WEIBO_PACKAGE)) {
                    fail(shareInfoProxy, callBack, context.getString(R.string.share_weibo_not_installed));
                    return;
                }
                packageName = WEIBO_PACKAGE;
                break;
            default:
                fail(shareInfoProxy, callBack, context.getString(R.string.share_channel_unsupported));
                return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(packageName);
        File poster = TextUtils.isEmpty(shareInfoProxy.localImagePath) ? null : new File(shareInfoProxy.localImagePath);
        if ((type == TYPE_POSTER || type == TYPE_DEAL_POSTER) && poster != null && poster.exists()) {
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, poster);
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareInfoProxy.title)
                    .putExtra(Intent.EXTRA_TEXT, shareText(shareInfoProxy));
        }
        if (!(context instanceof Activity)) {
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(send);
        } catch (Exception e) {
            LogUtil.logError("share", e);
            callBack.onError(shareInfoProxy, String.valueOf(e.getMessage()));
            return;
        }
        callBack.onPostShare(shareInfoProxy);
        callBack.onComplete(shareInfoProxy);
    }

    private static void fail(ShareInfoProxy shareInfoProxy, ShareCallBack callBack, String message) {
        ToastBuilder.make(message, ToastStyle.FAIL).show();
        callBack.onError(shareInfoProxy, message);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Title, text and link, one a line. */
    private static String shareText(ShareInfoProxy info) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.title, info.content, info.url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
