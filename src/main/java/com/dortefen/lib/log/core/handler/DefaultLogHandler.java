package com.dortefen.lib.log.core.handler;

import com.dortefen.lib.log.core.api.LogConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Appends records, one line each, to log/app.log under the temporary directory (the app's cache
 * directory on Android). Writing runs on one background thread, in the order records arrive.
 */
public class DefaultLogHandler implements LogConfig.Handler {

    private final File file = new File(new File(System.getProperty("java.io.tmpdir"), "log"), "app.log");
    private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "log-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void handle(int level, String tag, String message) {
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " " + tag + ": " + message + "\n";
        writer.execute(new Runnable() {
            @Override
            public void run() {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    return;
                }
                try (Writer out = new FileWriter(file, true)) {
                    out.write(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
