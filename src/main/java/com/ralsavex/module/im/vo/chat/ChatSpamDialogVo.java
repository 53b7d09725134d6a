package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

/**
 * 风险提示对话框数据
 */
@Keep
public class ChatSpamDialogVo {
}
