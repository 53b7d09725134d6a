package web.offline.cache;

import app.info.locator.AppContext;
import app.text.StringUtils;

import java.io.File;

/**
 * 本地路径
 */
public class CachePaths {

    /**
     * root 目录
     */
    public static final String ROOT_DIR = StringUtils.appendTwoStrings(
            new StringBuilder().append(AppContext.INSTANCE.getContext().getCacheDir()), File.separator, "webview_offline");

    /**
     * 骨架屏资源目录
     */
    public static final String SKELETON_DIR = StringUtils.concatThreeStrings(ROOT_DIR, File.separator,
            "WebOffLineSkeleton");
    /**
     * 离线化目录
     */
    public static final String PACKAGE_DIR = StringUtils.concatThreeStrings(ROOT_DIR, File.separator,
            "WebOffLinePackage");


    /**
     * Sits directly under the cache directory rather than under ROOT_DIR. All these fields are
     * computed at class load, so AppContext must already hold the context.
     */
    public static final String RESOURCE_DIR = AppContext.INSTANCE.getContext().getCacheDir() + File.separator
            + "WebviewLocalResource";

}
