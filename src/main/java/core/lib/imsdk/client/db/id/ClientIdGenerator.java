package core.lib.imsdk.client.db.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 生成本地消息的客户端id：以毫秒时间戳为基数，单调递增，进程内不重复
 */
public final class ClientIdGenerator {
    private static final AtomicLong LAST = new AtomicLong();

    private ClientIdGenerator() {
    }

    public static long next() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST.get();
            long id = Math.max(now, last + 1);
            if (LAST.compareAndSet(last, id)) {
                return id;
            }
        }
    }

    public static long nextId() {
        return next();
    }
}
