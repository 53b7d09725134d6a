package app.base.store;

/**
 * FileOperations.readAsync delivers its Boolean result through this callback.
 */
@Deprecated
public interface Callback2<T> {

    void onComplete(T result);
}
