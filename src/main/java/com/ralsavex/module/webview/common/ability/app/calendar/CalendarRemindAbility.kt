package com.ralsavex.module.webview.common.ability.app.calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import app.webview.ability3.JsAbility
import app.webview.ability3.JsBridgeCall
import app.webview.bridge.AbilityMethodForJs
import app.webview.bridge.BridgeField
import app.webview.bridge.JsBridge
import app.util.LogUtil
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.util.TimeZone

/**
 * 日历提醒：把活动写进系统日历，并在开始前 remindTime 分钟提醒
 */
@JsBridge
class CalendarRemindAbility : JsAbility() {

    /**
     * startTime、endTime 为毫秒时间戳，remindTime 为提前提醒的分钟数，noteUrl 写进活动说明
     */
    data class CalendarRemindParam(
        @BridgeField val title: String,
        @BridgeField val startTime: String,
        val endTime: String?,
        val remindTime: String?,
        val noteUrl: String?
    ) : InvokeParam()

    @AbilityMethodForJs(param = CalendarRemindParam::class)
    fun saveCalendarRemind(req: JsBridgeCall<CalendarRemindParam>) {
        val data = req.data
        val start = data.startTime.toLongOrNull()
        // 没有结束时间时，活动在开始时结束
        val end = if (data.endTime.isNullOrEmpty()) start else data.endTime.toLongOrNull()
        val remindMinutes = if (data.remindTime.isNullOrEmpty()) 0 else data.remindTime.toIntOrNull()
        if (start == null || end == null || remindMinutes == null || end < start) {
            req.completeByCodeMsg("-1", "保存日历提醒失败")
            return
        }
        try {
            val resolver = req.jsContainer.context.contentResolver
            val calendarId = findCalendar(resolver) ?: addLocalCalendar(resolver)
            if (calendarId != null) {
                val event = resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, data.title)
                    put(CalendarContract.Events.DESCRIPTION, data.noteUrl.orEmpty())
                    put(CalendarContract.Events.DTSTART, start)
                    put(CalendarContract.Events.DTEND, end)
                    put(CalendarContract.Events.HAS_ALARM, 1)
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                })
                if (event != null) {
                    resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                        put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(event))
                        put(CalendarContract.Reminders.MINUTES, remindMinutes)
                        put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                    })
                    req.completeByCodeMsg("0", "保存日历提醒成功")
                    return
                }
            }
        } catch (e: Exception) {
            // 没有日历权限时写入会抛出 SecurityException
            LogUtil.logError("saveCalendarRemind", e)
        }
        req.completeByCodeMsg("-1", "保存日历提醒失败")
    }

    private fun findCalendar(resolver: ContentResolver): Long? {
        resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0)
                }
            }
        return null
    }

    /**
     * 系统里没有日历账户时，建一个本地日历
     */
    private fun addLocalCalendar(resolver: ContentResolver): Long? {
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val calendar = resolver.insert(uri, ContentValues().apply {
            put(CalendarContract.Calendars.NAME, LOCAL_ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_ACCOUNT)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_ACCOUNT)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }) ?: return null
        return ContentUris.parseId(calendar)
    }

    companion object {
        private const val LOCAL_ACCOUNT = "hunter"
    }
}
