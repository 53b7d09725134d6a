package api.router;

/**
 * @Description API 结果回调。结果以 JSON 传回，按 resultType 解析后在主线程回调
 */
@Deprecated
public abstract class ApiCallback<T> {

    /**
     * Type the JSON result of the response is decoded to.
     */
    public final Class<T> resultType;

    public ApiCallback(Class<T> resultType) {
        this.resultType = resultType;
    }

    /**
     * @param reqCode  response code: 0 success, 1 the target method threw, 3 the result could not be converted
     * @param response the decoded result, null when the api answered no data or failed
     */
    public abstract void onResult(int reqCode, T response);
}
