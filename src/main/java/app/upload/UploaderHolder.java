/*
 * Process-wide holder for the current UploadHandler, kept in an AtomicReference so threads can
 * swap it atomically.
 */
package app.upload;

import java.util.concurrent.atomic.AtomicReference;

public class UploaderHolder
{
    public static UploaderHolder instance = new UploaderHolder();
    public final AtomicReference<UploadHandler> uploader = new AtomicReference<>();
}
