package app.privacy.scene.db;

/**
 * 简单Callback
 */
public interface PermissionGrantCallback<T> {
    /**
     * 结果接收
     */
    void accept(T t);
}
