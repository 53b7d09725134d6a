package request.core;

/**
 * 请求
 */
public interface Request2 {

}
