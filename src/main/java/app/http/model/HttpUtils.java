/*
 * Runs an HttpRequest through HttpUrlExecutor.send and turns the outcome into an HttpResult. A 2xx
 * reply has its headers mapped and its body read fully by readEntity before request.parseResponse
 * builds the result, while any other status is raised as IOException. Timeouts and refused
 * connections go to retryOrFail, which re-runs execute while the request's retryCount lasts; other
 * failures, Errors included, become HttpResult.ofError.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.lego4apm.network.LegoError;

import app.logging2.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

public class HttpUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 执行数据获取
	 * @param request 构造好的参数
	 * @param <T> 返回类型
	 * @return 请求结果
	 */
	public static <T> HttpResult<T> execute(final HttpRequest<T> request) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6199, new Class[]{HttpRequest.class}, HttpResult.class);
		if (proxy.isSupported) {
			return (HttpResult) proxy.result;
		}
		HttpResult<T> result;
		// Stays 0 when send throws, so the 401/403 check below only sees a status that actually
		// arrived.
		int statusCode = 0;
		try {
			AppLogger.debug("HttpUtils", "@@ network Request start");
			// 执行数据查询
			HttpResponse response = HttpUrlExecutor.send(request);
			AppLogger.debug("HttpUtils", "@@ network Request end");
			statusCode = response.getStatusLine().getStatusCode();
			AppLogger.debug("HttpUtils", "@@ network Request statusCode : %d", statusCode);
			// Throwing here sends every non-2xx status, for example 500, to the IOException branch
			// below.
			if (statusCode >= 200 && statusCode <= 299) {
				Map<String, String> map = toHeaderMap(response.getAllHeaders());
				// 产生结果
				HttpEntity entity = response.getEntity();
				result = request.parseResponse(readEntity(entity), map);
				return result;
			} else {
				throw new IOException();
			}
		} catch (SocketTimeoutException e) {
			result = retryOrFail("socket", request, e);
			return result;
		} catch (ConnectTimeoutException e) {
			result = retryOrFail("connection", request, e);
			return result;
		} catch (ConnectException e) {
			result = retryOrFail("connection", request, e);
			return result;
		} catch (MalformedURLException e) {
			result = HttpResult.ofError(e);
			return result;
		} catch (IOException e) {
			if (statusCode == 401 || statusCode == 403) {
				retryOrFail("auth", request, new LegoError("AuthFailureError"));
			}
			result = HttpResult.ofError(e);
			return result;
		} catch (Exception e) {
			result = HttpResult.ofError(e);
			return result;
		} catch (Error errorE) {
			// An Error is wrapped in LegoError so the caller still gets an HttpResult instead of a
			// thrown Error.
			result = HttpResult.ofError(new LegoError(errorE));
			return result;
		}
	}

	public static HttpResult retryOrFail(String type, HttpRequest<?> request, Exception e) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, request, e}, null, changeQuickRedirect, true, 6202, new Class[]{String.class, HttpRequest.class, Exception.class}, HttpResult.class);
		if (proxy.isSupported) {
			return (HttpResult) proxy.result;
		}
		// retryCount lives on the request, so all retry types share one budget: with retryCount 2
		// a request runs at most three times; type is only passed to the debug log.
		int retryCount = request.retryCount;
		if (retryCount > 0) {
			AppLogger.debug("HttpUtils", "@@ network Request retry with error : ", type);
			request.retryCount = retryCount - 1;
			return execute(request);
		} else {
			return HttpResult.ofError(e);
		}
	}

	public static byte[] readEntity(HttpEntity entity) throws IOException, LegoError {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 6200, new Class[]{HttpEntity.class}, byte[].class);
		if (proxy.isSupported) {
			return (byte[]) proxy.result;
		}
		InputStream inputStream;
		int count;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			inputStream = entity.getContent();
			if (inputStream == null) {
				throw new LegoError("servererror");
			}
			// The body is copied in 1024-byte chunks into memory, so the whole reply is held at
			// once.
			byte[] buffer = new byte[1024];
			while ((count = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
			}
			return outputStream.toByteArray();
		} finally {
			try {
				// consumeContent runs on every exit, including the null-content error, and its
				// failure is only logged so it never replaces the result or the first exception.
				entity.consumeContent();
			} catch (IOException e) {
				AppLogger.error(e, "HttpUtils", "@@ Error occured when calling consumingContent ");
			}
			outputStream.close();
		}
	}

	public static Map<String, String> toHeaderMap(Header[] allHeaders) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{allHeaders}, null, changeQuickRedirect, true, 6201, new Class[]{Header[].class}, Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		// A case-insensitive TreeMap lets callers look up content-type or Content-Type alike; for
		// a repeated header name the last value wins.
		Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < allHeaders.length; i++) {
			headerMap.put(allHeaders[i].getName(), allHeaders[i].getValue());
		}
		return headerMap;
	}

}
