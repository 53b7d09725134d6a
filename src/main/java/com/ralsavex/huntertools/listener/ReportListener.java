package com.ralsavex.huntertools.listener;

/**
 * 上报测试结果监听
 */
public interface ReportListener {
    /**
     * 结果上报成功
     *
     * @param reportId
     */
    void onSuccess(String reportId);

    /**
     * 结果上报失败
     *
     * @param errorMessage
     */
    void onFailed(String errorMessage);
}
