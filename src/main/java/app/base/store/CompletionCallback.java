/*
 * Single-method callback for a result of type T; CallbackAction feeds it untyped values.
 */
package app.base.store;

@Deprecated
public interface CompletionCallback<T> {

    void onComplete(T result);
}
