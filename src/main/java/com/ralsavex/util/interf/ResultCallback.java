package com.ralsavex.util.interf;

/**
 * 一次异步操作的结果
 */
public interface ResultCallback<T> {
    void onComplete(T result);
}
