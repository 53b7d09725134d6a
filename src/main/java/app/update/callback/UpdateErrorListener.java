package app.update.callback;

import com.ralsavex.module.renew.entity.UpdateError;

/**
 *  更新错误统一处理入口类
 *
 */

public interface UpdateErrorListener {
    /**
     * 更新过程中的错误信息
     *
     * @param error 更新过程中的错误信息
     */
    void onError(UpdateError error);
}
