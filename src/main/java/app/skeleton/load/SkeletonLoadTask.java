/*
 * Loads a skeleton placeholder image for a web page into a SkeletonView. It estimates a target
 * height and builds a callback that either shows the bitmap with an animation or hides the view.
 * It then matches the page url against the SkeletonManager's skeleton groups. A matching key is
 * served from the manager's bitmap cache when possible. Otherwise a regex over the url picks a
 * route, the route's model id names a directory, and the first file found there goes to
 * FileSkeletonTask. Most failure paths report null, which hides the view and tells the caller
 * false.
 */
package app.skeleton.load;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView;
import com.ralsavex.module.zzwebresource.common.monitor.WebResMonitor;
import com.ralsavex.module.zzwebresource.entity.SkeletonGroup;
import com.ralsavex.module.zzwebresource.entity.SkeletonModel;

import app.offline.OfflinePackageManager;
import app.offline.ability.skeleton.FileSkeletonTask;
import app.offline.ability.skeleton.SkeletonManager;
import app.offline.common.api.ResultCallback;
import app.offline.common.perf.PerfRecord;
import app.tracking.AppContextHolder;
import app.tracking.CollectionUtil;
import app.tracking.ConfigManager;
import app.tracking.TaskExecutor;
import app.tracking.WebLog;
import web.offline.cache.CachePaths;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class SkeletonLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read for its measured height and updated from the result callback.
     */
    public final SkeletonView view;
    public final String url;
    /**
     * Receives true when a skeleton bitmap was shown and false otherwise.
     */
    public final ResultCallback callback;
    /**
     * Instrumentation hook whose pre and post methods bracket run.
     */
    public transient NBSRunnableInspect runnableInspect;

    public SkeletonLoadTask(SkeletonView view, String url, ResultCallback callback) {
        this.view = view;
        this.url = url;
        this.callback = callback;
        runnableInspect = new NBSRunnableInspect() ;
    }

    /**
     * preRunMethod at entry is paired with sufRunMethod on the redirect return and at the end. The
     * labelled block below exits only by break, so the final sufRunMethod still runs.
     */
    @Override
    public void run() {if (runnableInspect != null) { runnableInspect.preRunMethod(); }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9477, new Class[0],
            Void.TYPE).isSupported) {
            if (runnableInspect != null) { runnableInspect.sufRunMethod(); }
            return;
        }
        final long startTime = System.currentTimeMillis();
        // A view that has not been laid out reports 0, so the height is estimated from the display
        // instead.
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            // fall back to the screen height minus the status bar
            int heightPixels = AppContextHolder.getDisplayMetrics().heightPixels;
            // The status bar height comes from the patch redirect when it is supported, otherwise
            // from the system dimen resource. A missing resource or any exception gives 0.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, AppContextHolder.changeQuickRedirect,
                true, 9533, new Class[0], Integer.TYPE);
            int statusBarHeight;
            if (result.isSupported) {
                statusBarHeight = (Integer) result.result;
            } else {
                try {
                    int identifier = AppContextHolder.context.getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
                    if (identifier > 0) {
                        statusBarHeight = AppContextHolder.context.getResources().getDimensionPixelSize(identifier);
                    } else {
                        statusBarHeight = 0;
                    }
                } catch (Throwable e) {
                    statusBarHeight = 0;
                }
            }
            // Example: a display 2340 pixels tall with a 96-pixel status bar gives a height of
            // 2244.
            height = heightPixels - statusBarHeight;
        }
        // Throws NullPointerException here when no skeleton manager is available, before any
        // callback is built.
        final SkeletonManager skeletonUpdater = Objects.requireNonNull(OfflinePackageManager.getSkeletonUpdater());
        ResultCallback resultCallback = new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Results passed in must be a Bitmap or null, because anything else fails the cast.
            @Override
            public final void onResult(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 9479,
                    new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((Bitmap) obj);
            }

            private void onResult(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9478,
                    new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the view gets a white background behind the image, and its animation
                // is cleared first so it restarts from the beginning.
                if (bitmap != null) {
                    view.setBackgroundColor(Color.WHITE);
                    view.setImageBitmap(bitmap);
                    view.clearAnimation();
                    view.startAnimation(view.animation);
                    WebLog.logEvent("mOfflineSkeleton", "showOfflineSkeleton", "url", url);
                    SkeletonView skeletonView = view;
                    // Elapsed time is measured from the start of run, so it includes any time
                    // spent loading the file.
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Listeners are notified only when the monitor redirect does not handle the
                    // call, offline mode is enabled and at least one listener is registered.
                    if (!PatchProxy
                        .proxy(new Object[]{skeletonView, Long.valueOf(elapsed)}, null, WebResMonitor.changeQuickRedirect,
                            true, 9502, new Class[]{SkeletonView.class, Long.TYPE},
                            Void.TYPE).isSupported && OfflinePackageManager.isOfflineEnabled() && !WebResMonitor.instance.getListeners()
                        .isEmpty()) {
                        PerfRecord perfRecord = new PerfRecord(elapsed, System.currentTimeMillis());
                        for (WebResMonitor.MonitorListener monitorListener : WebResMonitor.instance.getListeners()) {
                            // Each listener's exception is caught and printed, so the remaining
                            // listeners are still notified.
                            try {
                                monitorListener.onSkeletonReady(skeletonView, perfRecord);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A null bitmap hides the view instead of leaving an empty placeholder on
                    // screen.
                    view.setVisibility(View.GONE);
                }
                // Runs after both branches, so the caller always learns whether a skeleton was
                // shown.
                callback.onResult(bitmap != null);
            }
        };
        // match the url against the configured skeleton groups and hand the result to the callback
        load:
        {
            // If the manager's load redirect handles the call, none of the matching below runs and
            // nothing here invokes resultCallback.
            if (!PatchProxy.proxy(new Object[]{url, Integer.valueOf(height), resultCallback}, skeletonUpdater,
                SkeletonManager.changeQuickRedirect, false, 9457,
                new Class[]{String.class, Integer.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
                // Three guards are checked in order: initialization, then the skeletonSwitch
                // config flag (off when missing), then the manager's updating flag. Each one
                // reports null and logs a message.
                if (!OfflinePackageManager.isInitialized()) {
                    resultCallback.onResult(null);
                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6ca1\u521d\u59cb\u5316");
                } else if (!ConfigManager.getInstance().getBoolean("skeletonSwitch", false)) {
                    resultCallback.onResult(null);
                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u5f00\u5173\u5173\u95ed");
                } else if (skeletonUpdater.updating) {
                    resultCallback.onResult(null);
                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6b63\u5728\u66f4\u65b0\u8d44\u6e90\uff0c\u4e3a\u907f\u514d\u8d44\u6e90\u51b2\u7a81\uff0c\u6682\u65f6\u4e0d\u53ef\u7528");
                } else {
                    // prepare runs before the url is checked and before skeletonGroups is read.
                    OfflinePackageManager.prepare();
                    if (TextUtils.isEmpty(url)) {
                        resultCallback.onResult(null);
                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1aurl\u4e3a\u7a7a");
                    } else if (!CollectionUtil.isEmpty(skeletonUpdater.skeletonGroups)) {
                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u5f00\u59cb\u5339\u914d");
                        // Groups are tried in map iteration order. The first key found inside the
                        // url decides the outcome, except that a regex with no match lets the loop
                        // move on to the next group.
                        for (Map.Entry<String, SkeletonGroup> entry : skeletonUpdater.skeletonGroups.entrySet()) {
                            if (entry == null) {
                                continue;
                            }
                            // The cache is created on first use and holds at most 16 bitmaps,
                            // because LruCache counts each entry as one by default.
                            if (skeletonUpdater.bitmapCache == null) {
                                skeletonUpdater.bitmapCache = new LruCache<>(16);
                            }
                            String key = entry.getKey();
                            // Keys match by substring. Example: key "detail" matches a url
                            // containing "/detail?id=7".
                            if (!TextUtils.isEmpty(key) && url.contains(key)) {
                                // A cached bitmap for the key is delivered at once and skips the
                                // regex and file lookup.
                                Bitmap cached = skeletonUpdater.bitmapCache.get(key);
                                if (cached != null) {
                                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6210\u529f\u83b7\u53d6\u7f13\u5b58\u9aa8\u67b6\u5c4f");
                                    resultCallback.onResult(cached);
                                    break load;
                                }
                                skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u5339\u914d\u5230\u5bf9\u5e94\u914d\u7f6e");
                                SkeletonGroup group = entry.getValue();
                                if (group == null) {
                                    resultCallback.onResult(null);
                                    break load;
                                }
                                String rege = group.getRege();
                                if (TextUtils.isEmpty(rege)) {
                                    resultCallback.onResult(null);
                                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6b63\u5219\u4e3a\u7a7a");
                                    break load;
                                }
                                if (CollectionUtil.isEmpty(group.getRoutes())) {
                                    resultCallback.onResult(null);
                                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u5f85\u5339\u914d\u5185\u5bb9\u4e3a\u7a7a");
                                    break load;
                                }
                                // An invalid pattern throws PatternSyntaxException out of run.
                                Matcher matcher = Pattern.compile(rege).matcher(url);
                                skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1arege" + rege);
                                // find takes the first match anywhere in the url. Example: pattern
                                // "page/[a-z]+" on "m/page/list?x=1" gives route "page/list",
                                // which must then be a key in the group's routes.
                                if (matcher.find()) {
                                    String route = matcher.group();
                                    // A pattern such as "a*" matches the empty string at the start
                                    // of a url that does not begin with a, which gives an empty
                                    // route.
                                    if (TextUtils.isEmpty(route)) {
                                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6b63\u5219\u5339\u914d\u5185\u5bb9\u4e3a\u7a7a");
                                        resultCallback.onResult(null);
                                        break load;
                                    }
                                    if (!group.getRoutes().containsKey(route)) {
                                        resultCallback.onResult(null);
                                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u672a\u5305\u542b\u6b63\u5219\u5185\u5bb9");
                                        break load;
                                    }
                                    SkeletonModel model = (SkeletonModel) group.getRoutes().get(route);
                                    if (model == null) {
                                        resultCallback.onResult(null);
                                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u5bf9\u5e94\u914d\u7f6e\u5185\u5bb9\u4e3a\u7a7a");
                                        break load;
                                    }
                                    if (TextUtils.isEmpty(model.getId())) {
                                        resultCallback.onResult(null);
                                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u76ee\u6807id\u4e3a\u7a7a");
                                        break load;
                                    }
                                    // The model id names a subdirectory of the skeleton cache
                                    // directory.
                                    File dir = new File(CachePaths.skeletonDir, model.getId());
                                    if (!dir.exists()) {
                                        resultCallback.onResult(null);
                                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u76ee\u6807id\u4e3a\u7a7a");
                                        break load;
                                    }
                                    // listFiles returns null when the path is not a readable
                                    // directory. Only the first entry is used, and listFiles
                                    // guarantees no order, so with several files the one chosen is
                                    // not fixed.
                                    File[] files = dir.listFiles();
                                    if (files != null && files.length != 0) {
                                        File skeletonFile = files[0];
                                        if (!skeletonFile.isFile()) {
                                            skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u76ee\u6807\u8d44\u6e90\u4e0d\u5b58\u5728");
                                            resultCallback.onResult(null);
                                            break load;
                                        }
                                        // If the manager's file-load redirect handles the call,
                                        // the block exits without calling resultCallback here.
                                        if (PatchProxy.proxy(new Object[]{skeletonFile, Integer.valueOf(height), key, resultCallback},
                                            skeletonUpdater, SkeletonManager.changeQuickRedirect, false, 9458,
                                            new Class[]{File.class, Integer.TYPE, String.class, ResultCallback.class},
                                            Void.TYPE).isSupported) {
                                            break load;
                                        }
                                        // Submitted to TaskExecutor with the manager, file,
                                        // height, key and resultCallback, so the bitmap reaches
                                        // the view through that callback.
                                        TaskExecutor.execute(new FileSkeletonTask(skeletonUpdater, skeletonFile, height, key,
                                            resultCallback));
                                        break load;
                                    }
                                    // An empty or unreadable directory reports null.
                                    skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u76ee\u6807\u8d44\u6e90\u4e0d\u5b58\u5728");
                                    resultCallback.onResult(null);
                                    break load;
                                }
                                // This is the only case in which the loop continues to later
                                // groups.
                                skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u6b63\u5219\u672a\u5339\u914d\u5230\u5185\u5bb9");
                            }
                        }
                        // Reached when no key was found in the url, or when the regex of every
                        // matching group found nothing.
                        resultCallback.onResult(null);
                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u672a\u627e\u5230\u5bf9\u5e94\u9aa8\u67b6\u5c4f");
                    } else {
                        // No groups are loaded, so nothing can match.
                        skeletonUpdater.log("\u9aa8\u67b6\u5c4f\uff1a\u914d\u7f6e\u4fe1\u606f\u4e3a\u7a7a");
                        resultCallback.onResult(null);
                    }
                }
            }
        }
        // Every break out of the load block lands here, so the end hook runs on every path past
        // the first redirect that does not throw.
        if (runnableInspect != null) { runnableInspect.sufRunMethod(); }
    }
}
