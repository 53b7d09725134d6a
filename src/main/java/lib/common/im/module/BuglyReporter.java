package lib.common.im.module;

import com.dortefen.lib.log.core.api.Logger;

/**
 * 异常数据上报：标签、编号及成对的键值，写入日志
 */
public final class BuglyReporter {
    private BuglyReporter() {
    }

    public static void report(String tag, String code, String... keyValues) {
        StringBuilder sb = new StringBuilder(tag).append(' ').append(code);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Logger.log(sb.toString());
    }
}
