package core.lib.imsdk.client.db.status;

/**
 * 消息类型判断
 */
public final class MsgTypeChecker {
    private MsgTypeChecker() {
    }

    /**
     * 普通消息（文本、图片、表情、位置、视频）支持撤回
     */
    public static boolean supportsBackward(int type) {
        return type >= 1 && type <= 5;
    }
}
