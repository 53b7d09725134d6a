/*
 * Downloads a URL into a shared on-disk LRU cache keyed by the MD5 hex of the URL, and reports to
 * listeners through LogUtil.post. download() first posts start(), then checks the URL scheme, the
 * network flag, the cache directory, free space and cache creation; any failure ends with a
 * pre-check onResult. A cached non-empty entry is reported at once. Otherwise the body is streamed
 * into a cache editor with throttled progress, and one onResult is posted from the finally block.
 * The static cache is created on the first call and then reused by every instance.
 */
package app.meldanix;

import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.settings.CacheSettings;
import app.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

public class WosDownloader {

    /**
     * Last whole percent reported; progress is posted only when the integer percent changes. It is
     * kept per instance and never reset, so a later download on the same object skips an update
     * equal to the last value.
     */
    public long lastPercent = -1L;
    /**
     * Shared by all instances; its directory and size cap are fixed by the first successful
     * creation.
     */
    public static DiskLruCache diskCache;

    @WorkerThread
    public void download(String url, @NonNull final HttpUploader config) {
        String err = null;
        // A one-element array lets the anonymous Runnables, which need effectively final captures,
        // read a result that is assigned later.
        final DownloadResult[] result = new DownloadResult[1];
        long startTime = System.currentTimeMillis();
        final File cacheDir = config.cacheDir;
        final List<DownloadListener> listeners = config.listeners;

        LogUtil.post(new Runnable() {
            public void run() {
                for (DownloadListener uploadListener : listeners) {
                    uploadListener.start();
                }
            }

        });
        DiskLruCache.Snapshot snapshot = null;
        DiskLruCache.Editor editor = null;

        // Each failing check below replaces err, so only the last one's message survives; only the
        // cache-creation failure appends to it.
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            err = "error url , ulr = " + url;
        }

        // 检测网络
        if (!config.networkAvailable) {
            err = "networkInfo is connected or connecting is false";
        }

        if (cacheDir == null) {
            err = "cacheDir is null or can't write null";
        } else {
            // Free bytes are block size times available blocks: with 4096-byte blocks, 5120 free
            // blocks give exactly the 20,971,520-byte minimum.
            StatFs sf = new StatFs(cacheDir.getAbsolutePath());
            long blockSize = sf.getBlockSizeLong();
            long availableBlocks = sf.getAvailableBlocksLong();
            long targetSize = 20 * 1024 * 1024L;
            if (blockSize * availableBlocks < targetSize) {
                err = cacheDir.getAbsolutePath() + " Not enough space for environment , free size = " + availableBlocks
                        + " , need min size = " + targetSize;
            }
        }

        try {
            // Each entry holds one value (index 0) under app version 1. The cap is 200 MiB when
            // the large-cache setting is on, else 50 MiB, and is read only at creation.
            if (diskCache == null) {
                //磁盘缓存
                diskCache = DiskLruCache.create(
                        FileSystem.SYSTEM,
                        cacheDir,
                        1,
                        1, CacheSettings.largeCacheEnabled ? 200 * 1024 * 1024L : 50 * 1024 * 1024L);
            }
        } catch (Exception ex) {
            err = err + "\n" + ex.toString();
        }

        // A pre-check failure reports PRE_CHECK_ERROR with no path and never touches the cache or
        // the network.
        if (!TextUtils.isEmpty(err)) {
            result[0] = new DownloadResult();
            result[0].code = DownloadResult.PRE_CHECK_ERROR;
            result[0].error = err;
            result[0].duration = System.currentTimeMillis() - startTime;
            result[0].url = url;
            result[0].absolutePath = null;
            LogUtil.post(new Runnable() {
                public void run() {
                    for (DownloadListener uploadListener : listeners) {
                        uploadListener.onResult(result[0]);
                    }
                }

            });
            return;//err
        }

        OkHttpClient httpClient = config.httpClient;
        // Throws when state is null. Listeners have then had start() but never get onResult.
        Objects.requireNonNull(config.state);
        String uniKey = null;
        try {
            // The key is the 32-character lowercase hex of the URL's MD5 digest, which fits the
            // cache's key format; if hashing throws, uniKey stays null.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            byte[] messageDigest = digest.digest();
            ByteString byteString = ByteString.of(messageDigest);
            uniKey = byteString.hex();
        } catch (Exception e) {
        }
        String key = uniKey;
        final DownloadTask task = new DownloadTask(this, listeners, key);
        result[0] = new DownloadResult();
        result[0].url = url;
        // This is not the data file itself: the cache stores value 0 of an entry as key.0, which
        // is why the paths below append '.0'.
        final File destinationFile = new File(cacheDir, key);
        boolean alreadyDownload = false;
        try {
            snapshot = diskCache.get(key);
            if (snapshot != null) {
                // Only an entry with a non-empty value counts as a hit; the snapshot is closed in
                // finally either way.
                if (0 < snapshot.getLength(0)) {
                    //缓存存在的情况
                    alreadyDownload = true;
                    //触发flush缓存
                    try {
                        diskCache.flush();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        if (alreadyDownload) {
            //缓存命中
            result[0].code = 0;
            result[0].error = "SUCCESS";
            result[0].duration = System.currentTimeMillis() - startTime;
            result[0].absolutePath = destinationFile.getAbsolutePath() + '.' + 0;
            // A hit reports full progress (fraction 1, with the size taken from the file on disk)
            // and then the result, to each listener.
            LogUtil.post(new Runnable() {
                public void run() {
                    for (DownloadListener uploadListener : listeners) {
                        uploadListener.onProgress(key, destinationFile.length(), destinationFile.length(), 1);
                        uploadListener.onResult(result[0]);
                    }
                }

            });
            return;
        }

        BufferedSink sink = null;
        Response response = null;
        try {
            String requestUrl = url;
            // requests to the storage host are served from its CDN host
            boolean urlContainsDomain =  url.contains("storage.example");
            if(urlContainsDomain){
                requestUrl = url.replaceFirst("https?://storage\\.example", "https://cdn.example");
            }

            response = httpClient.newCall(new Request.Builder().url(requestUrl).build()).execute();
            if (response.isSuccessful()) {

                // Bytes go through a cache editor rather than straight to a file, so the entry
                // becomes readable only after commit.
                editor = diskCache.edit(key);
                sink = Okio.buffer(editor.newSink(0));

                ResponseBody body = response.body();
                long totalLength = body.contentLength();
                long offset = 0;
                InputStream inputStream = body.byteStream();

                final int BUFFER_SIZE = 16 * 1024;
                byte[] data = new byte[BUFFER_SIZE];
                int bytesRead = 0;
                while ((bytesRead = inputStream.read(data)) != -1) {
                    sink.write(data, 0, bytesRead);
                    sink.flush();
                    offset += bytesRead;
                    // Integer percent of the bytes read so far: 16384 of 65536 gives 25. A zero
                    // content length makes this divide by zero, which the catch below reports as
                    // WOS_ERROR_CODE.
                    long percent = offset * 100L / totalLength;
                    if (task.downloader.lastPercent != percent) {
                        task.downloader.lastPercent = percent;
                        LogUtil.post(new ProgressNotifier(task, offset, totalLength, percent));
                    }
                }

                // Commit publishes the entry; the flush then writes the cache journal, and a flush
                // failure is ignored.
                editor.commit();
                try {
                    diskCache.flush();
                } catch (Exception ex) {
                }

                try {
                    sink.close();
                } catch (Exception ex) {
                }

                try {
                    response.close();
                } catch (Exception ex) {
                }

                result[0].duration = System.currentTimeMillis() - startTime;
                result[0].code = 0;
                result[0].error = "SUCCESS";
                result[0].absolutePath = destinationFile.getAbsolutePath() + '.' + 0;
                // Cleared so that finally does not close the response a second time; sink is
                // closed again there, with errors swallowed.
                response = null;
            } else {
                // A status outside 200–299 is reported with no path, and nothing is written to the
                // cache.
                result[0].code = DownloadResult.HTTP_ERROR_CODE;
                result[0].duration = System.currentTimeMillis() - startTime;
                result[0].error = "http response code = " + response.code();
            }
        } catch (Exception ex) {
            // Aborting discards the partly written edit.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result[0].code = DownloadResult.WOS_ERROR_CODE;
            result[0].duration = System.currentTimeMillis() - startTime;
            result[0].error = "wos download exception " + ex.toString();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (Exception ex) {

                }
            }

            if (response != null) {
                try {
                    response.close();
                } catch (Exception ex) {

                }
            }

            // Posted from finally, so the success, HTTP-error and exception paths each end with
            // exactly one onResult per listener.
            LogUtil.post(new Runnable() {
                public void run() {
                    for (DownloadListener uploadListener : listeners) {
                        uploadListener.onResult(result[0]);
                    }
                }

            });
        }
    }
}
