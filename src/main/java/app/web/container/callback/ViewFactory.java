package app.web.container.callback;

import android.content.Context;

/**
 * 根据Context创建实例的工厂接口。
 */
public interface ViewFactory<T> {

    /**
     * 创建实例。
     */
    T create(Context context);
}
