/*
 * Empty marker type that UploadRequest.parseResponse checks for being set.
 */
package app.http;

public class MultipartMode
{
}
