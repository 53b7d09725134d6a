/*
 * Holds a process-wide download file path, empty by default, plus a patch hook field.
 */
package app.download.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Description: 下载配置
 */
public class DownloadConfig {

    // 下载文件路径
    public static String downloadPath = "";
    public static ChangeQuickRedirect changeQuickRedirect;

}
