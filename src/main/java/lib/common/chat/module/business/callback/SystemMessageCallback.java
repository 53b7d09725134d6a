package lib.common.chat.module.business.callback;

/**
 * 承载系统消息页的Activity收到页面事件（如 0：点击了第position条消息）
 */
public interface SystemMessageCallback {
    void onFragmentEvent(int event, int position);
}
