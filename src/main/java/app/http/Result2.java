package app.http;

/**
 * A null error means success; failure always leaves value null.
 */
public class Result2<T>
{
    public T value;
    public Exception error;

    public Result2(T value, Exception error)
    {
        this.value = value;
        this.error = error;
    }

    public static Result2 failure(Exception e)
    {
        return new Result2(null, e);
    }
}
