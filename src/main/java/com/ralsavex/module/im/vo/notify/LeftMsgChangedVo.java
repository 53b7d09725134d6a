/*
 * Reports that a left message changed, carrying the comment id and its new status as strings.
 */
package com.ralsavex.module.im.vo.notify;

import androidx.annotation.Keep;

@Keep
public class LeftMsgChangedVo {
    private String commentId;   // 留言id
    private String status;      // 留言当前状态

    public String getCommentId() {
        return commentId;
    }

    public String getStatus() {
        return status;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
