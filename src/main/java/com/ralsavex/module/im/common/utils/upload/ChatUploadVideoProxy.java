/*
 * Uploads chat videos, either through a compression step or directly after fetching a cookie, and
 * relays upload events to per-message listeners. Two static maps tie this together: tasks maps
 * each upload key to its message ID and listener key, and listeners maps a listener key to a weak
 * reference to the caller's listener. The one shared VideoUploadListener receives progress and
 * completion by upload key. It finds the task, then the listener, and forwards the event;
 * completion also removes the task. Callers must register their listener under the same value they
 * pass as listenerKey to startUpload.
 */
package com.ralsavex.module.im.common.utils.upload;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.dortefen.logging.core.api.log.Logger;
import com.dortefen.video.result.VideoUploadResult;
import com.dortefen.video.upload.UploadManager;
import com.dortefen.video.upload.VideoUploadListener;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.shortvideo.utils.compress.ZZVideoCompressManager;

import lib.common.base.storage.PathUtils;
import lib.common.chat.module.PageTracker;
import lib.common.chat.module.business.util.ChatTools;
import lib.common.config.ConfigHolder;
import lib.common.im.sdk.db.ChatDatabase;
import lib.common.media.UploadConfig;
import lib.common.network.bridge.ApiModule;
import lib.common.network.bridge.ApiRequest;
import lib.common.network.bridge.CookieCallback;
import lib.common.util.helper.AppHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天上传视频的接口
 */
public class ChatUploadVideoProxy {

    /**
     * String-to-string map that CookieCallback fills from the cookie response and that is handed
     * straight to the upload builder.
     */
    public static class Cookie extends HashMap<String, String> {}

    /**
     * Links an upload key to the message it belongs to and to the key its listener is registered
     * under.
     */
    private static class UploadTask {
        long listenerKey;
        long msgId;

        UploadTask(long listenerKey, long msgId, boolean compress) {
            this.listenerKey = listenerKey;
            this.msgId = msgId;
        }
    }

    /**
     * Receives events for one message; progress arrives already rescaled by the shared upload
     * listener.
     */
    public interface UploadListener {
        void onProgress(long msgId, String key, float progress);

        /**
         * 回调
         *
         * @param msgId     消息ID
         * @param key       上传时的key
         * @param srcUrl    原始地址
         * @param imgUrl    截图地址
         * @param videoMd5  原始md5
         * @param picMd5    截图MD5
         */
        void onSuccess(long msgId, String key, String srcUrl, String imgUrl, String videoMd5, String picMd5);

        /**
         * 回调
         *
         * @param msgId 消息ID
         */
        void onFailure(long msgId);
    }

    /**
     * 监听器，可能是已经释放了
     */
    private static LongSparseArray<WeakReference<UploadListener>> listeners = new LongSparseArray<WeakReference<UploadListener>>();

    /**
     * 监听当前任务的key
     */
    private static Map<String, UploadTask> tasks = new HashMap<String, UploadTask>();

    /**
     * 设置要监听的msgid
     *
     * @param msgId 消息ID
     */
    public static void registerListener(long msgId, UploadListener listener) {
        // A null listener is ignored. A new listener replaces any earlier one under the same key,
        // and since it is weakly held it can vanish once the caller drops it.
        if (listener != null) {
            listeners.put(msgId, new WeakReference<UploadListener>(listener));
        }
    }

    public static void unregisterListener(long msgId, UploadListener listener) {
        WeakReference<UploadListener> listenerRef = listeners.get(msgId);
        if (listenerRef == null) {
            return;
        }
        UploadListener oldListener = listenerRef.get();
        // Removes the entry only if its listener has been collected or is this exact instance, so
        // a stale unregister cannot drop a newer listener registered under the same key.
        if (null == oldListener || listener == oldListener) {
            listeners.remove(msgId);
        }
    }

    public static void cancelUpload(String key) {
        // Cancels the upload and forgets the task, so any later event for this key finds no task
        // and is ignored.
        ChatUploader.cancel(key);
        tasks.remove(key);
    }

    /**
     * 视频监听
     */
    private static VideoUploadListener listener = new VideoUploadListener() {
        @Override
        public void progress(String key, long curSize, long totalSize, float progress) {
            // 上传进度映射到 0.2~0.9 区间
            progress = 0.2f + progress * 0.7f;
            // A raw progress of 0.5 is reported as 0.2 + 0.5 * 0.7 = 0.55. Events for unknown keys
            // are dropped, while a collected listener only skips the callback, not the log line.
            UploadTask task = tasks.get(key);
            if (null != task) {
                WeakReference<UploadListener> listenerRef = listeners.get(task.listenerKey);
                if (null != listenerRef && listenerRef.get() != null) {
                    listenerRef.get().onProgress(task.msgId, key, progress);
                }
                Logger.log("upload video progress " + task.msgId + " " + progress);
            }
        }

        @Override
        public boolean isCancelled() {
            // Always false, so cancellation is never signalled through this listener; cancelUpload
            // goes through ChatUploader instead.
            return false;
        }

        @Override
        public void complete(@NonNull VideoUploadResult videoUploadResult) {
            // Removing the task first means each key completes at most once; a second result for
            // the same key finds nothing.
            final UploadTask task = tasks.remove(videoUploadResult.getKey());
            if (null != task) {
                final WeakReference<UploadListener> listenerRef = listeners.get(task.listenerKey);

                // Error code 0 counts as success; any other code takes the failure branch and is
                // also sent to the reporter further down.
                if (videoUploadResult.getErrorCode() == 0) {
                    rx.a_2.t(task.msgId)
                            .x(new rx.h.f_2<Long, MessageVo>() {
                                @Override
                                public MessageVo call(Long msgId) {
                                    MessageVo result = ((ChatDatabase) null).getMessageDao()
                                            .getMessage(msgId);
                                    if (null != result) {
                                        result.setVideoPicUrl(videoUploadResult.getPicUrl());
                                        result.setVideoPicMd5(videoUploadResult.getPicMd5());
                                        result.setVideoUrl(videoUploadResult.getVideoUrl());
                                        result.setVideoMd5(videoUploadResult.getVideoMd5());
                                        result.setSendStatus(1);
                                        ((ChatDatabase) null).getMessageDao().updateMessage(result, true, false);
                                    }
                                    return result;
                                }
                            })
                            .O(rx.l.a_2.d())
                            .z(rx.g.c.a_2.b())
                            .M(new rx.h.b_2<MessageVo>() {
                                @Override
                                public void call(MessageVo msgVo) {
                                    // onSuccess carries the key, video URL, cover picture URL and
                                    // both MD5 values from the upload result, and is skipped if
                                    // the weakly held listener has been collected.
                                    if (null != listenerRef && null != listenerRef.get()) {
                                        listenerRef.get().onSuccess(task.msgId,
                                                videoUploadResult.getKey(),
                                                videoUploadResult.getVideoUrl(),
                                                videoUploadResult.getPicUrl(),
                                                videoUploadResult.getVideoMd5(),
                                                videoUploadResult.getPicMd5());
                                    } else if (null != msgVo) {
                                        ((ChatDatabase) null).getContactDao().setUserType(msgVo.getClientId(), EZZUserType.ZZ_USER_UNKNOWN);
                                    }
                                }
                            });
                } else {
                    rx.a_2.t(task.msgId)
                            .x(new rx.h.f_2<Long, Boolean>() {
                                @Override
                                public Boolean call(Long msgId) {
                                    ((ChatDatabase) null).getMessageDao()
                                            .updateSendStatus(task.msgId, 2);
                                    return Boolean.TRUE;
                                }

                            })
                            .O(rx.l.a_2.d()).z(rx.g.c.a_2.b())
                            .K(new rx.e_2<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // Failure is reported only by message ID, and nothing is
                                    // called if the listener has been collected.
                                    if (null != listenerRef && null != listenerRef.get()) {
                                        listenerRef.get().onFailure(task.msgId);
                                    }
                                }

                            });
                    ((PageTracker) null)
                            .trace("pageChat",
                                    "sendMsgFail",
                                    "msgId",
                                    String.valueOf(task.msgId),
                                    "msgType",
                                    String.valueOf(4),
                                    "failType",
                                    "uploadFail",
                                    "videoErrorCode",
                                    String.valueOf(videoUploadResult.getErrorCode()),
                                    "videoException",
                                    videoUploadResult.getErrorMessage());
                    ((ChatTools) null).notifySendFailed();
                }
                Logger.log("upload video success " + task.msgId
                        + " " + videoUploadResult.getErrorCode()
                        + " " + videoUploadResult.getVideoUrl()
                        + " " + videoUploadResult.getPicUrl());
                // Only failed uploads are reported, with the code and message joined by a space.
                if (videoUploadResult.getErrorCode() != 0) {
                    AppHelper.reporter().report("buglyVideo", videoUploadResult.getErrorCode() + " " + videoUploadResult.getErrorMessage());
                }
            }

            // Runs even when no task matched the key: any non-null video URL that does not start
            // with http is reported.
            String url = videoUploadResult.getVideoUrl();
            if (null != url && !url.startsWith("http")) {
                AppHelper.reporter().report("ChatUploadVideoException", url);
            }
        }
    };

    /**
     * Returns the one shared listener that every upload built in fetchCookieThenUpload uses.
     */
    public static VideoUploadListener getListener() {
        return listener;
    }

    /**
     * 压缩视频
     *
     * @param listenerKey 监听器KEY
     * @param msgId       消息ID
     * @param filePath    原始文件
     * @param key         短视频生成的KEY
     */
    private static void compressVideo(final long listenerKey, final long msgId, final String filePath, final String key) {
        // A null key becomes an empty string, so the task map and the file name always get a key.
        final String key2 = null == key ? "" : key;
        // The target file lives under the cache path as mediaCompressor/zz_<current
        // millis>_<absolute key hash>.mp4; the timestamp keeps repeated compressions of the same
        // key apart.
        final String targetPath = PathUtils.getCachePath()
                + "mediaCompressor"
                + File.separator
                + "zz_"
                + System.currentTimeMillis()
                + "_"
                + (Math.abs(key2.hashCode()))
                + ".mp4";
        final String srcFilePath = null == filePath ? "" : filePath;
        // The task is stored before compression starts, under the normalized key.
        tasks.put(key2, new UploadTask(listenerKey, msgId, true));

        ZZVideoCompressManager.getInstance()
                .setBiteRate(800)
                .start(key2, srcFilePath, targetPath,
                        new ZZVideoCompressManager.OnVideoCompressListener() {

                        });
    }

    private static void fetchCookieThenUpload(final long listenerKey, final long msgId, final String filePath, final String key) {
        // A null path or key returns quietly: no task is stored and no listener is told of a
        // failure.
        if (null == filePath || null == key) {
            return;
        }

        ApiRequest request = ((ApiModule) null).getRequestFactory().create();
        request.setModule("main");
        request.setController("ApiBradge");
        request.setMethod("apiBradgeGetCookie");
        request.prepare();
        request.send(new CookieCallback<Cookie>(Cookie.class) {
            @Override
            public void onSuccess(int loginState, Cookie cookie) {
                // The builder gets the shared listener, so progress and completion for this upload
                // go through the tasks lookup by key.
                UploadManager.Builder builder = UploadManager.newBuilder(AppHelper.resources().getContext());
                builder.setListener(getListener());
                builder.setFilePath(filePath);
                builder.setToken(((ConfigHolder) null).getToken());
                builder.setCookie(cookie);
                builder.setSource("1");
                builder.setBusinessType(UploadConfig.BUSINESS_TYPE);

                ChatUploader.start(key, builder.build());
                // The task is stored under the same key passed to ChatUploader.start, which is the
                // key the listener later uses to find it.
                tasks.put(key, new UploadTask(listenerKey, msgId, false));
            }
        });
    }

    /**
     * needCompress picks the route: compressVideo, or fetching a cookie and uploading the file as
     * it is.
     */
    public static void startUpload(final long listenerKey, final long msgId, final String filePath, final String key,
            boolean needCompress) {
        if (needCompress) {
            compressVideo(listenerKey, msgId, filePath, key);
        } else {
            fetchCookieThenUpload(listenerKey, msgId, filePath, key);
        }
    }
}
