/*
 * Runs each start request on one background thread, one at a time and in arrival order, so
 * subclasses do their work in onHandleIntent away from the main thread. onCreate starts the thread
 * and builds the handler on its looper; onStart wraps each intent in a message; the handler passes
 * it to onHandleIntent; onDestroy stops the looper. The handler and looper are null until onCreate
 * runs, so onStart needs onCreate first.
 */
package com.dortefen.lego.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * 使用Service的Base类.
 */
public abstract class BaseService extends Service {
    public String serviceName;
    /**
     * Volatile because they are written in onCreate and read by callers on other threads.
     */
    public volatile ServiceHandler handler;
    public volatile Looper looper;

    public BaseService(final String name) {
        this.serviceName = name;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final HandlerThread thread = new HandlerThread("Service[" + serviceName + "]");
        thread.start();

        // getLooper waits until the new thread has prepared its looper, so the handler is never
        // built on a null looper.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // quit drops messages not yet delivered, so intents still queued at this point are not
        // handled.
        this.looper.quit();
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        final Message msg = this.handler.obtainMessage();
        // startId is stored in arg1, but handleMessage reads only obj.
        msg.arg1 = startId;
        msg.obj = intent;
        this.handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }

    public abstract void onHandleIntent(Intent intent);

    @NBSInstrumented
    public final class ServiceHandler extends Handler {
        public transient NBSRunnableInspect inspector = new NBSRunnableInspect();
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // The inspector calls wrap each onHandleIntent call, before and after.
            if (inspector != null) {
                inspector.preRunMethod();
            }
            onHandleIntent((Intent) msg.obj);
            if (inspector != null) {
                inspector.sufRunMethod();
            }
        }
    }

}
