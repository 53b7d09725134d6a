/*
 * Bundles the downloader, the listeners and the cache key of one download so that progress
 * callbacks can reach all three.
 */
package app.meldanix;

import java.util.List;

public class DownloadTask {

    public final WosDownloader downloader;
    public final List<DownloadListener> listeners;
    public final String key;

    public DownloadTask(WosDownloader downloader, List<DownloadListener> listeners, String key) {
        this.downloader = downloader;
        this.listeners = listeners;
        this.key = key;
    }
}
