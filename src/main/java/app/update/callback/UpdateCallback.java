package app.update.callback;

/**
 * 更新回调
 */

public interface UpdateCallback {
}
