/*
 * Pairs a response value with an error, and failure builds a result with a null value.
 */
package app.http;

public class UploadRequestResult<T>
{
    public T value;
    public Exception error;

    public UploadRequestResult(T value, Exception error)
    {
        this.value = value;
        this.error = error;
    }

    public static UploadRequestResult failure(Exception e)
    {
        return new UploadRequestResult(null, e);
    }
}
