package lib.common.web.resource.ability.callback;

/**
 * The answer of a web-resource step (for example whether a skeleton was shown).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
