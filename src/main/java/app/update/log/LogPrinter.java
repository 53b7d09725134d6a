/*
 * Turns a message and an optional Throwable into Android log output. printLog merges the two,
 * using stackTraceOf to render the trace as text, then hands the result to writeLog in pieces of
 * at most 4000 characters. Each method first gives PatchProxy, through the shared static
 * changeQuickRedirect, the chance to take over the call.
 */
package app.update.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 打印Log戳
 *
 */

public class LogPrinter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String stackTraceOf(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 7021, new Class[]{Throwable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The trace is collected in memory; 256 is only the starting capacity, and the buffer
        // grows as needed.
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        throwable.printStackTrace(pw);
        pw.flush();

        return sw.toString();
    }

    public void printLog(int priority, String tag, String msg,
                         Throwable throwable) {

        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, msg, throwable}, this, changeQuickRedirect, false, 7020, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty message counts as null. With no throwable there is nothing to print, so the
        // method returns. With only a throwable, the trace becomes the message. With both, the
        // trace follows the message on a new line.
        if (msg != null && msg.length() == 0) msg = null;

        if (msg == null) {
            if (throwable == null) return;
            else msg = stackTraceOf(throwable);
        } else {
            if (throwable != null) {
                msg = msg + "\n" + stackTraceOf(throwable);
            }
        }

        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, msg}, this, changeQuickRedirect, false, 7022, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        int i = 0;
        String line;
        // Log最多打印这么多
        int len = 4000;
        // Example: 9000 characters gives chunkCount 2, so the loop writes 0-4000 and 4000-8000 and
        // the line after it writes 8000-9000. Text under 4000 characters goes out in one call.
        int chunkCount = msg.length() / len;
        if (chunkCount > 0) {
            for (; i < chunkCount; i++) {
                line = msg.substring(len * i, len * (i + 1));
                { writeLog(priority, tag, line); }
            }
            line = msg.substring(len * i, msg.length());
            { writeLog(priority, tag, line); }
        } else {
            { writeLog(priority, tag, msg); }
        }

    }

    public final void writeLog(int priority, @NonNull String tag, @NonNull String msg) {

        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, msg}, this, changeQuickRedirect, false, 7023, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // ASSERT priority goes through Log.wtf; every other priority is passed straight to
        // Log.println.
        if (priority ==Log.ASSERT) {
            Log.wtf(tag, msg);
        } else {
            Log.println(priority, tag, msg);
        }
    }
}
