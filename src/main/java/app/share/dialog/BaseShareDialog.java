package app.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.framework.ShareSdkConfig;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import app.core.base.R;
import app.core.ui.dialog.base.BaseDialog2;
import app.share.api.data.ShareDataSource;
import app.share.request.ShareLinkRequest;
import app.share.page.PageShareMessageSink;
import app.share.util.ShareErrorReporter;
import app.util.LogUtil;
import request.impl.RequestHub;

/**
 * Share dialog for a {@link ShareDataSource}: WeChat, QZone, QQ and the system share sheet. WeChat
 * and QQ shares need their apps; without them the message sink says so and the dialog stays open.
 */
public class BaseShareDialog extends BaseDialog2<ShareDataSource> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public PageShareMessageSink messageSink;
    public ShareInfoProxy shareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_base_share;
    }

    @Override
    public void initViews(BaseDialog2<ShareDataSource> dialog, @NonNull View view) {
        view.findViewById(R.id.tv_base_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_base_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.tv_base_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_base_share_more).setOnClickListener(this);
        view.findViewById(R.id.tv_base_share_cancel).setOnClickListener(this);
    }

    /**
     * Asks the server for the share wording of the dialog's link, which the share then carries
     * (ShareLinkCallback; the plain link when there is none).
     */
    @Override
    public void initData() {
        checkDataSource();
        String link = getDefaultShareLink(this);
        if (!TextUtils.isEmpty(link)) {
            RequestHub.create().resolve(ShareLinkRequest.class).setUrl(link).execute(null, new ShareLinkCallback(this));
        }
    }

    /**
     * Logs when the dialog was opened without anything to share.
     */
    public void checkDataSource() {
        if (params == null || params.data == null) {
            LogUtil.log("dataSource==null");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_base_share_weixin) {
            shareToWeixin();
        } else if (id == R.id.tv_base_share_qzone) {
            shareToQZone();
        } else if (id == R.id.tv_base_share_qq) {
            shareToQq();
        } else if (id == R.id.tv_base_share_more) {
            shareToDefaultChannel();
        } else if (id == R.id.tv_base_share_cancel) {
            dismissDialog();
        }
    }

    public PageShareMessageSink getMessageSink() {
        if (messageSink == null) {
            messageSink = new PageShareMessageSink();
        }
        return messageSink;
    }

    /**
     * The share built from the dialog's data, or null when the dialog has no data.
     */
    public ShareInfoProxy getShareInfo() {
        if (shareInfo == null && params != null && params.data != null) {
            ShareDataSource data = params.data;
            ShareInfoProxy info = new ShareInfoProxy();
            info.title = data.title;
            info.content = data.content;
            info.url = data.link;
            info.imageUrl = data.imageUrl;
            info.logParam = data.logParam;
            shareInfo = info;
        }
        return shareInfo;
    }

    public void shareToWeixin() {
        getMessageSink().logWeixinShare(getShareInfo());
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareSdkConfig.getWechatAppId());
        if (!api.isWXAppInstalled()) {
            getMessageSink().showMessage(getShareInfo(), context.getString(R.string.share_weixin_not_installed));
            return;
        }
        api.registerApp(ShareSdkConfig.getWechatAppId());
        shareWithApp(SharePlatform.WEIXIN, WEIXIN_PACKAGE);
    }

    public void shareToQZone() {
        shareWithQq(SharePlatform.Q_ZONE);
    }

    public void shareToQq() {
        shareWithQq(SharePlatform.QQ);
    }

    private void shareWithQq(SharePlatform platform) {
        if (!Tencent.createInstance(ShareSdkConfig.getQqAppId(), context).isQQInstalled(context)) {
            getMessageSink().showMessage(getShareInfo(), context.getString(R.string.share_qq_not_installed));
            return;
        }
        shareWithApp(platform, QQ_PACKAGE);
    }

    /**
     * Shares the text and link through the system share sheet.
     */
    public void shareToDefaultChannel() {
        shareWithApp(SharePlatform.DEFAULT, null);
    }

    /**
     * Sends the share as text to the app {@code packageName}, or to the share sheet for null.
     */
    private void shareWithApp(SharePlatform platform, String packageName) {
        ShareInfoProxy info = getShareInfo();
        if (info == null) {
            ShareErrorReporter.reportParamError(null, getMessageSink());
            return;
        }
        info.sharePlatform = platform;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        send.putExtra(Intent.EXTRA_TEXT, shareText(info));
        Intent intent = send;
        if (packageName != null) {
            send.setPackage(packageName);
        } else {
            intent = Intent.createChooser(send, context.getString(R.string.share_chooser_title));
        }
        Context ctx = context;
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError("share", e);
        }
        dismissDialog();
    }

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

    /**
     * The link of the dialog's data, used when no share link comes from the server.
     */
    public static String getDefaultShareLink(BaseShareDialog owner) {
        return owner.params == null || owner.params.data == null ? null : owner.params.data.link;
    }

    /**
     * Takes the link the share will carry.
     */
    public static void onShareLinkReady(BaseShareDialog owner, String link) {
        ShareInfoProxy info = owner.getShareInfo();
        if (info != null) {
            info.url = link;
        }
    }
}
