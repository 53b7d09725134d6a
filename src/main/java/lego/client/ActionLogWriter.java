/*
 * Turns an action-log event into an intent carrying action 292 for LegoSendAndWriteService.
 * logAction checks its arguments and folds alternating key/value strings into a map. It then hands
 * off to writeActionLog, which adds the page and action types, flattens line breaks and serializes
 * the map to JSON. Delivery goes through LegoService.startServiceSafely, which drops the intent
 * unless LegoManager has been initialized.
 */
package lego.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log.Logger2;

import com.dortefen.lego.service.LegoSendAndWriteService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionLogWriter {

  public static final String TAG = Logger2.tagOf(ActionLogWriter.class);
  
  /**
   * @param keyValues 按key, value成对传入的字段
   */
  public static void logAction(Context context, String pageType, String actionType, String... keyValues) {
    if (context == null) {
      return;
    }
    if (TextUtils.isEmpty(pageType)) {
      return;
    }
    if (TextUtils.isEmpty(actionType)) {
      return;
    }
    // An odd count leaves a key without a value, so the whole event is dropped rather than cut
    // short; ("a", "1", "b") has length 3 and returns here.
    if (keyValues.length % 2 != 0) {
      return;
    }

    Map<String, String> params = new HashMap<>();

    for (int i = 0; i < keyValues.length - 1; i+=2) {
      String key_i = keyValues[i];
      String value_i = keyValues[i+1];
      // Null keys and values become empty strings; because the map keeps one entry per key, a
      // repeated key keeps only its last value.
      if (key_i == null) {
        key_i = "";
      }
      if (value_i == null) {
        value_i = "";
      }
      params.put(key_i, value_i);
    }

    // 写入log
    writeActionLog(context, pageType, actionType, "-", params);
  }

  /**
   * 写入log
   *
   * @param cateId 信息的分类ID
   * @param dataPool 可自定义的其它字段，选填
   */
  public static void writeActionLog(Context context, String pageType, String actionType, String cateId, Map<String, String>dataPool) {

    String dataPoolStr = "";
    if (dataPool == null) {
      // A passed-in map is changed in place: the two type keys below overwrite any entries of the
      // same name, and line breaks in the values are rewritten.
      dataPool = new HashMap<String, String>();
    }

    // 将pageType和actionType添加到dataPool字段
    dataPool.put("actionlog_pagetype", pageType);
    dataPool.put("actionlog_actiontype", actionType);

    //替换一些非法字符
    for (Map.Entry<String, String> entry : dataPool.entrySet()) {
      if (entry == null) {
        continue;
      }
      String value = entry.getValue();
      if (value != null) {
        // Both \n and \r become spaces, so "a\r\nb" is stored as "a  b".
        value = value.replace('\n', ' ').replace('\r', ' ');
        entry.setValue(value);
      }
    }

    if (!dataPool.isEmpty()) {
      JSONObject jsonObject = new JSONObject(dataPool);
      dataPoolStr = jsonObject.toString();
    }
    Logger2.debug(TAG, "writeLog startService");
    Intent intent = new Intent(context, LegoSendAndWriteService.class);
    intent.putExtra("actionlog_pagetype", pageType);
    intent.putExtra("actionlog_actiontype", actionType);
    intent.putExtra("lego_cateid", cateId);
    intent.putExtra("actionlog_datapool", dataPoolStr);
    // 292 selects the write-action-log branch of LegoService.handleIntent.
    intent.putExtra("action_name", 292);
    LegoService.startServiceSafely(context, intent);
  }

}
