/*
 * Holds one log tag, produced by Logger2 from this class.
 */
package lego.config;

import app.log.Logger2;

public class LogTags {
    public static final String TAG = Logger2.tagOf(LogTags.class);
}
