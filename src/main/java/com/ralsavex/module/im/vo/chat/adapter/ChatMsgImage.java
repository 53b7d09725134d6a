/*
 * Holds an image chat message's remote URLs, local file paths, dimensions, size and send progress,
 * and can be built from a MessageVo. setImgUrl keeps the full URL and a resized small URL in step.
 * getDisplayUri chooses which of these to show depending on whether the message was received.
 * hasDownloaded asks the Fresco pipeline whether any of those URIs is already in its disk cache.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import lib.common.media.image.ImageLoader;
import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

@Keep
public class ChatMsgImage extends ChatMsgBase {
    /**
     * Size passed to ImageLoader.formatUrl when deriving imgUrlSmall.
     */
    public static final int IMAGE_SIZE_SMALL = 400;

    private String imgUrl;
    private String imgUrlSmall;
    private String imgSourcePath;
    private String imgCompressPath;

    private String imgMd5;
    private int width;
    private int height;
    private long imgSize;
    /**
     * 是否为原图
     */
    private boolean isOriginal;
    /**
     * 聊天图片消息的发送进度
     */
    private double progress;

    protected ChatMsgImage(MessageVo msgVo) {
        super(msgVo);
        if (msgVo == null) {
            return;
        }
        imgMd5 = msgVo.getImgMd5();
        // An empty URL is skipped, which leaves both imgUrl and imgUrlSmall null. Otherwise the
        // URL is formatted with size 0 before setImgUrl derives the small one.
        if (!AppHelper.getStringUtils().isEmpty(msgVo.getImgUrl(), false)) {
            setImgUrl(ImageLoader.formatUrl(msgVo.getImgUrl(), 0));
        }
        setImgSourcePath(msgVo.getImgLocalPath());
        width = valueOf(msgVo.getImgWidth());
        height = valueOf(msgVo.getImgHeight());
        // Only the exact string "1" marks the image as original; null or any other value gives
        // false.
        isOriginal = "1".equals(msgVo.getImgOriginal());
        // A size the helper cannot parse becomes the default 0.
        imgSize = AppHelper.getNumberUtils().parseLongOrDefault(msgVo.getImgSize(), 0);
    }

    @Nullable
    public static ChatMsgImage check(ChatMsgBase base) {
        if (base != null && base.getType() == 2) {
            return (ChatMsgImage) base;
        }
        return null;
    }

    /**
     * Received messages return one URI, the small remote URL. Sent messages return two: first a
     * local file URI, preferring the compressed file over the source file, then the small remote
     * URL. Either slot may be null; for example, a sent image with no paths and no URL gives
     * [null, null].
     */
    public Uri[] getDisplayUri() {
        Uri[] uris;
        if (isReceived()) {
            uris = new Uri[1];
            // 这里用了imgUrlSmall，and imgUrlSmall is assigned by imgUrl
            uris[0] = imgUrlSmall == null ? null : Uri.parse(imgUrlSmall);
        } else {
            uris = new Uri[2];
            if (imgCompressPath == null) {
                uris[0] = imgSourcePath == null ? null : Uri.parse("file://" + imgSourcePath);
            } else {
                uris[0] = Uri.parse("file://" + imgCompressPath);
            }
            uris[1] = imgUrlSmall == null ? null : Uri.parse(imgUrlSmall);
        }
        return uris;
    }

    public int getHeight() {
        return height;
    }

    public String getImgCompressPath() {
        return imgCompressPath;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public long getImgSize() {
        return imgSize;
    }

    public String getImgSourcePath() {
        return imgSourcePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    public String getTextContentFormatted() {
        return AppHelper.getResourceHelper().getString(StringRes.image_message_content);
    }

    public int getWidth() {
        return width;
    }

    public boolean hasDownloaded() {
        // Stops at the first URI found in the disk cache, so for a sent image the local file is
        // checked before the remote one.
        Uri[] uris = getDisplayUri();
        for (Uri uri : uris) {
            if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCacheSync(uri)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isOriginal() {
        return isOriginal;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgCompressPath(String imgCompressPath) {
        this.imgCompressPath = imgCompressPath;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public void setImgSourcePath(String imgSourcePath) {
        this.imgSourcePath = imgSourcePath;
    }

    /**
     * Use this setter rather than assigning imgUrl directly, so that imgUrlSmall is recomputed at
     * IMAGE_SIZE_SMALL from the new URL.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        this.imgUrlSmall = ImageLoader.formatUrl(this.imgUrl, IMAGE_SIZE_SMALL);
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
