package request.core;

/**
 * interface 的接口
 */
public interface Api {

}
