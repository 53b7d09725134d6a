package shared.base.infra.channel.record;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.LogUtil;

/**
 * Records where a user came from at each login step: an event code (e.g. "A02_01" login,
 * "A02_14" phone change) with its value. The last value of each code is kept.
 */
public final class ChannelRecorder {

    public static final ChannelRecorder INSTANCE = new ChannelRecorder();

    public final Map<String, String> records = new LinkedHashMap<>();

    private ChannelRecorder() {
    }

    public synchronized void record(String code, String value) {
        records.put(code, value);
        LogUtil.logFormat("channel record %s=%s", code, value);
    }
}
