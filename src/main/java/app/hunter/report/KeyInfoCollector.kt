/*
 * Fetches one device-info value for key through owner.buildDeviceInfo, then counts down the shared
 * latch so a caller can wait for a whole batch. For get_crash_reports, a Code 0 reply stores Data
 * in owner.deviceUid. Every other key appends a {k, v} object to the shared strArray.
 */
package app.hunter.report

import android.content.Context

import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONObject

class KeyInfoCollector(
    val key: String,
    val owner: IosReportUploader,
    val uuid: String,
    val context: Context,
    val strArray: JSONArray,
    val countDownLatch: CountDownLatch
) : Runnable {
    override fun run() {
        if (key == "get_crash_reports") {

            val json =
                owner.buildDeviceInfo(uuid, key, " {\"TempPath\":\"${context.filesDir}/panicFull/\"}")

            val jsonObject = JSONObject(json)
            if (jsonObject.has("Code")) {
                if (jsonObject.getInt("Code") == 0) {
                    owner.deviceUid = jsonObject.getString("Data")
                }
            }
        } else {

            val json = owner.buildDeviceInfo(uuid, key, "")
            val jsonObject = JSONObject()
            jsonObject.put("k", key)
            jsonObject.put("v", json)
            // Several collectors share strArray, and JSONArray is not thread-safe, so appends are
            // serialized on owner.
            synchronized(owner) {

                strArray.put(jsonObject)
            }
        }
        countDownLatch.countDown()
    }
}
