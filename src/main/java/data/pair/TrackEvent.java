/*
 * Pairs an event name with its string parameter map, keeping the very map passed in.
 */
package data.pair;

import java.util.Map;

/**
 * 对Map传入进行包装类
 */

public class TrackEvent {

    public final String name;
    public final Map<String, String> params;

    public TrackEvent(String name, Map<String, String> value) {
        this.name = name;
        this.params = value;
    }

}
