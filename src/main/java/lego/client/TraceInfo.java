/*
 * Carries one log record's fields, filled from a Bundle whose keys match those put by
 * ActionLogWriter and LegoService. The worker stamps the version and SDK tag before LogWriter
 * writes the record.
 */
package lego.client;

import android.os.Bundle;

import app.util.LogUtil;

public class TraceInfo {
  public String cookieId;
  /**
   * 用户id
   */
  public String uid;

  public String cityId;

  public String cateId;

  public String dataPool;

  public boolean isOpenClient;

  public String backup;

  public String idPool;

  public String source;

  public String pageType;

  public String actionType;

  public String sdkTag;

  /**
   * 日志格式版本号
   */
  public String version;

  /**
   * Default version and SDK tag; LegoService overwrites both before every write.
   */
  public TraceInfo() {
    this.version = "v1.0.0";
    this.sdkTag = "2,7_lego";
  }

  /**
   * The bundle must not be null. Each string goes through LogUtil.normalize, including the null
   * that Bundle.getString returns for a missing key. isOpenClient is false when its key is absent.
   */
  public static TraceInfo fromBundle(Bundle bundle) {
    TraceInfo traceInfo = new TraceInfo();
    traceInfo.cookieId = LogUtil.normalize(bundle.getString("cookie_id"));
    traceInfo.uid = LogUtil.normalize(bundle.getString("uid"));
    traceInfo.cityId = LogUtil.normalize(bundle.getString("lego_cityid"));
    traceInfo.backup = LogUtil.normalize(bundle.getString("backup"));
    traceInfo.source = LogUtil.normalize(bundle.getString("sourse"));
    traceInfo.idPool = LogUtil.normalize(bundle.getString("idpool"));

    traceInfo.pageType = LogUtil.normalize(bundle.getString("actionlog_pagetype"));
    traceInfo.actionType = LogUtil.normalize(bundle.getString("actionlog_actiontype"));
    traceInfo.cateId = LogUtil.normalize(bundle.getString("lego_cateid"));

    traceInfo.dataPool = LogUtil.normalize(bundle.getString("actionlog_datapool"));
    traceInfo.isOpenClient = bundle.getBoolean("lego_isopenclient", false);
    return traceInfo;
  }

}
