package core.lib.imsdk.client.db.status;

/**
 * 消息发送状态判断
 */
public final class SendStatusChecker {
    /** 发送中 */
    public static final int SENDING = 0;
    /** 发送成功 */
    public static final int SUCCESS = 1;
    /** 发送失败 */
    public static final int FAILED = 2;

    private SendStatusChecker() {
    }

    /**
     * 只有发送成功的消息可以撤回
     */
    public static boolean allowsBackward(int sendStatus) {
        return sendStatus == SUCCESS;
    }
}
