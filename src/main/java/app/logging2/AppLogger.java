/*
 * Formats log messages: each level method first calls PatchProxy.proxy, then, only while enabled
 * is true, builds the text through buildMessage and discards it; the throwable argument of warn
 * and error is not used. enabled starts false, so until it is set no formatting happens.
 */
package app.logging2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

import app.text.StringUtils;

/**
 * Log message formatting; messages are only built while enabled and are not written anywhere.
 */
@SuppressWarnings("unused")
public class AppLogger {

	public static boolean enabled;
	public static boolean verbose = true;
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String buildMessage(String tag, String format, Object ... args) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 6180, new Class[]{String.class, String.class, Object[].class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String msg;
		// Varargs calls with no extra arguments pass an empty array, not null, so they still go
		// through String.format; tag HttpUtils, format "code %d" and argument 200 give HttpUtils:
		// code 200.
		if (format != null && args != null) {
			try {
				msg = String.format(format, args);
			} catch (Exception e) {
				// A format that does not match its arguments, such as %d with a string, is caught
				// and reported in the message instead of thrown.
				msg = "buildMessage String.format() EXCEPTION:" + e + ", FORMAT=" + format;
			}
		} else {
			// With a null format or null args the text joins format, " : " and
			// Arrays.toString(args), which gives "null" for null args.
			msg = StringUtils.newBuilderTwoStrings(format, " : ").append(Arrays.toString(args)).toString();
		}

		if (tag == null) {
			// A null tag becomes empty, so the result starts with ": ".
			tag = "";
		}
		return String.format("%s: %s", tag, msg);
	}

	public static void debug(String tag, String format, Object ... args) {
		if (PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 6174, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (enabled) {
			buildMessage(tag, format, args);
		}
	}

	public static void warn(Throwable throwable, String tag, String format, Object ... args) {
		if (PatchProxy.proxy(new Object[]{throwable, tag, format, args}, null, changeQuickRedirect, true, 6176, new Class[]{Throwable.class, String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (enabled) {
			buildMessage(tag, format, args);
		}
	}

	public static void info(String tag, String format, Object ... args) {
		if (PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 6178, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (enabled) {
			buildMessage(tag, format, args);
		}
	}

	public static void error(Throwable throwable, String tag, String format, Object ... args) {
		if (PatchProxy.proxy(new Object[]{throwable, tag, format, args}, null, changeQuickRedirect, true, 6179, new Class[]{Throwable.class, String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (enabled) {
			buildMessage(tag, format, args);
		}
	}

	public static void trace(String tag, String format, Object ... args) {
		if (PatchProxy.proxy(new Object[]{tag, format, args}, null, changeQuickRedirect, true, 6177, new Class[]{String.class, String.class, Object[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (enabled) {
			buildMessage(tag, format, args);
		}
	}

	/**
	 * Return a tag to pass into log calls so they include a recognisable prefix followed by the
	 * simple name of the class.
	 */
	public static String tagFor(Class klass) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{klass}, null, changeQuickRedirect, true, 6181, new Class[]{Class.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// getSimpleName drops the package, and is empty for an anonymous class.
		return StringUtils.newBuilderWithString("58_").append(klass.getSimpleName()).toString();
	}

}
