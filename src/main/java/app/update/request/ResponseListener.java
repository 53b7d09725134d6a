package app.update.request;

/**
 * 网络请求的结果回调：成功时为响应文本，失败时为异常
 */
public interface ResponseListener {

    void onSuccess(String response);

    void onError(Throwable throwable);
}
