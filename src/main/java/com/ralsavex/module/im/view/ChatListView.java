/*
 * Chat message list that can jump to its bottom on the next adapter data change. setScrollToBottom
 * arms a one-shot flag; handleDataChanged switches the transcript mode to always-scroll around the
 * superclass's handling, then restores the previous mode and clears the flag. onSizeChanged logs
 * the old and new sizes before its superclass handling.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dortefen.lib.log.core.api.Logger;

/**
  * <p>
  * 聊天页消息内容列表。
  * <p/>
 */
public class ChatListView extends ListView {

    /**
     * 下次数据更新时是否滚动到列表底部。比如发送消息后，滚动到底部。
     */
    private boolean scrollToBottom = false;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void handleDataChanged() {
        // Saved so the configured mode can be restored after this one update.
        int transcriptMode = getTranscriptMode();

        if (scrollToBottom) {
            // Must be set before super.handleDataChanged, because that is where ListView reads the
            // transcript mode and, with ALWAYS_SCROLL, moves to the last item whatever the current
            // position.
            setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
        super.handleDataChanged();

        if (scrollToBottom) {
            // Restoring the mode and clearing the flag limit the forced scroll to a single data
            // change; later updates follow the list's own mode.
            setTranscriptMode(transcriptMode);
            scrollToBottom = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.debug("ChatListView -> onSizeChanged " + w + " " + h + " " + oldw + " " + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        updateScrollPosition(w, h, oldw, oldh);
    }

    private void updateScrollPosition(int w, int h, int oldw, int oldh) {
        // 高度变小时以最后一个可见 item 为锚点，否则以第一个可见 item 为锚点，查找其对应的子 View
        boolean smaller = h < oldh;
        int anchorPos = 0;

        if (smaller) {
            anchorPos = getLastVisiblePosition();
        } else {
            anchorPos = getFirstVisiblePosition();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null && getPositionForView(view) == anchorPos) {
                break;
            }
        }
    }

    /**
     * 下次数据更新时是否滚动到列表底部。比如发送消息后，滚动到底部。
     */
    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }
}
