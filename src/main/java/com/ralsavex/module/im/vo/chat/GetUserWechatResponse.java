package com.ralsavex.module.im.vo.chat;

/**
 * The user's WeChat card answer, the data of the "chatSelectCard" dialog.
 */
public class GetUserWechatResponse {
}
