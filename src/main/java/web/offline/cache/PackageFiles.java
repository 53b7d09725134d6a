package web.offline.cache;

import app.text.StringUtils;

import java.io.File;

/**
 * web offline 相关文件列表
 */
public class PackageFiles {

    /**
     * packageZip 的压缩目录
     */
    public static final String PACKAGE_ZIP_PATH = StringUtils.appendTwoStrings(
            new StringBuilder().append(CachePaths.ROOT_DIR), File.separator, "WebOffLinePackage.zip");

    /**
     * 配置文件
     */
    public static final String CONFIG_PATH = StringUtils.appendThreeStrings(
            new StringBuilder(), CachePaths.PACKAGE_DIR, File.separator , "config.json");

}
