package web.offline.cache;

import app.common.web.offline.base.util.AppContextHolder;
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
            new StringBuilder().append(AppContextHolder.context.getCacheDir()), File.separator, "webview_offline");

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
     * computed at class load, so AppContextHolder.context must already be set.
     */
    public static final String RESOURCE_DIR = AppContextHolder.context.getCacheDir() + File.separator
            + "WebviewLocalResource";

}
