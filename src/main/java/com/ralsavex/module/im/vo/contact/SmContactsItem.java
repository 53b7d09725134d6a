/*
 * Builds the conversation-list preview for a contact whose latest message is an SmMessageVo,
 * turning that message and any draft into either a styled Spanned (spanCache) or a plain string
 * cut to 30 characters (content). The constructor converts the message with ChatMsgBase.convert
 * and reports a null result. It then picks one preview source in priority order: draft, recalled
 * message, multi-click risk tip, last risk-tip section, and finally a switch on the message type.
 * That last step runs only while spanCache is still null. Labels are filled later by setters that
 * split '|'-joined strings, and check downcasts any ContactsItem whose type code is 3.
 */
package com.ralsavex.module.im.vo.contact;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRich;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLink;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import lib.common.im.module.BuglyReporter;
import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class SmContactsItem extends ContactsItem{
    /**
     * userLabel的分隔符
     */
    private final static String USER_LABEL_SEPARATOR = "|";
    /**
     * 转换为正则表达式后的分隔符
     */
    private final static String USER_LABEL_SEPARATOR_REGEX = "\\|";
    /**
     *  content及提示文字的最大长度
     */
    private final static int CONTENT_MAX_LENGTH = 30;
    /**
     * Filled only by setUserLabels or setUserLabelString, never by the constructor; null means
     * there are no labels.
     */
    private List<String> userLabels;
    /**
     * Filled only by setHeadIdLabels from a '|'-separated string; it is null when that string is
     * empty.
     */
    private List<String> headIdLabels;
    /**
     * 预览的字符串
     */
    private String content;
    /**
     * 草稿
     */
    private String draft;
    /**
     * 富文本字符串的缓存
     */
    private Spanned spanCache;
    /**
     * 消息实体
     */
    private ChatMsgBase chatMsgBase;

    /**
     * The superclass constructor runs first, before the report below reads getUid and the other
     * inherited getters.
     */
    public SmContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        this.draft = contactsVo.getDraft();

        SmMessageVo smMessageVo = contactsVo.getLatestSmMessage();
        // A null result is treated as an anomaly: it is reported below, and the preview can then
        // come only from the draft.
        chatMsgBase = ChatMsgBase.convert(smMessageVo);

        if (chatMsgBase == null) {
            try {
                // The report carries the contact's uid, unread count, sticky-top state and time,
                // plus the message's client id and type; the literal "EMPTY" is sent for those two
                // when there is no message at all.
                BuglyReporter.report("bugly", "2328053",
                        "toUid", String.valueOf(getUid()),
                        "unread", String.valueOf(getUnreadCount()),
                        "isStickyTop", String.valueOf(isStickyTop()),
                        "stickyTopOperationTime", String.valueOf(getStickyTopOperationTime()),
                        "time", String.valueOf(getTime()),
                        "msgClientId", smMessageVo == null ? "EMPTY" : String.valueOf(smMessageVo.getClientId()),
                        "msgType", smMessageVo == null ? "EMPTY" : String.valueOf(smMessageVo.getType())
                );
            } catch (Exception e) {
                // A failure while reporting is only logged at verbose level, so building the
                // preview always continues.
                Logger.v("exception", e);
            }
        }

        // 按优先级选择渲染的消息内容
        // 优先级1，草稿
        if (!AppHelper.getStringUtil().isEmpty(draft, false)) {
            // 草稿
            setSpanCache(getRiskTipStyle("草稿", draft));
        }
        // 优先级2，撤回消息
        else if (chatMsgBase != null && chatMsgBase.isBackward()) {
            // Recalled messages get no title, so getRiskTipStyle returns the resource text
            // unstyled and untruncated. The text is chosen by whether the message was received or
            // sent.
            setSpanCache(getRiskTipStyle("",
                    AppHelper.getAppUtil().getString(chatMsgBase.isReceived() ? StringRes.chat_backward_receiver_text : StringRes.chat_backward_sender_text)));
        }
        // 优先级3，多次点击风险提示
        else if (chatMsgBase != null && chatMsgBase.getSpamBellVo() != null
                && chatMsgBase.getSpamBellVo().getSpamMsgMultiClick() != null) {
            ChatSpamMsgMultiClickVo spamMultiClick = chatMsgBase.getSpamBellVo().getSpamMsgMultiClick();
            if (spamMultiClick != null) {
                // A missing or empty title falls back to "风险提示"; the tip is still cut to 30
                // characters inside getRiskTipStyle.
                String title = (AppHelper.getStringUtil().isEmpty(spamMultiClick.getTitle(), false)) ? "风险提示"
                        : spamMultiClick.getTitle();
                setSpanCache(getRiskTipStyle(title, spamMultiClick.getTip()));
            }
        }
        // 优先级4，风险提示
        else if (chatMsgBase != null && chatMsgBase.getSpamBellVo() != null
                && chatMsgBase.getSpamBellVo().getSpamMsg() != null) {
            ChatSpamMsgVo spamMsgVo = chatMsgBase.getSpamBellVo().getSpamMsg();
            List<ChatInfoRiskTipVo> sections = null;
            if (spamMsgVo != null) {
                // An empty section list is turned into null, so getItem below is never asked for
                // index -1. Only the last section is previewed.
                sections = AppHelper.getListUtil().isEmpty(spamMsgVo.getSections())? null : spamMsgVo.getSections();
            }
            ChatInfoRiskTipVo chatInfoRiskTipVo = null;
            if (sections != null) {
                chatInfoRiskTipVo = AppHelper.getListUtil().getItem(sections, sections.size() - 1);
            }
            // When there is no usable section, spanCache stays null, so the message-type switch
            // below still runs. For example, a spam message with an empty section list is
            // previewed as an ordinary message.
            if (chatInfoRiskTipVo != null) {
                String title = (AppHelper.getStringUtil().isEmpty(chatInfoRiskTipVo.getTitle(), false)) ? "风险提示"
                        : chatInfoRiskTipVo.getTitle();
                setSpanCache(getRiskTipStyle(title, chatInfoRiskTipVo.getTip()));
            }
        }

        // 优先级5，消息类
        if (getSpanCache() == null && chatMsgBase != null) {
            // Each case sets either spanCache (styled, with a title) or content (plain text). When
            // a type-specific check returns null, nothing is set and both fields stay null.
            switch (chatMsgBase.getType()) {
                case 101: {
                    // Only the exact text "交易成功" becomes the fixed plain preview "[订单消息]交易成功". Any
                    // other text is shown styled under the 订单消息 title.
                    if ("交易成功".equals(chatMsgBase.getTextContent())) {
                        setContent("[订单消息]交易成功");
                    } else {
                        // 订单消息
                        setSpanCache(getRiskTipStyle("订单消息", chatMsgBase.getTextContent()));
                    }
                }
                break;
                case 999: {
                    // 服务提示
                    ChatMsgServicePrompt chatMsgServicePrompt = ChatMsgServicePrompt.check(chatMsgBase);
                    // check returns null when the message is not a service prompt, and then no
                    // preview is set.
                    if (chatMsgServicePrompt != null) {
                        setSpanCache(getRiskTipStyle("服务提示", chatMsgServicePrompt.getTitle()));
                    }
                }
                break;
                case 995: {
                    ChatMsgCommon chatMsgCommon = ChatMsgCommon.check(chatMsgBase);
                    if (chatMsgCommon != null) {
                        // Without a prefix, the title is shown as plain content. With a prefix,
                        // the prefix becomes the styled title and the message title becomes the
                        // tip.
                        if (AppHelper.getStringUtil().isNullOrEmpty(chatMsgCommon.getMsgPrefix(), false)) {
                            setContent(chatMsgCommon.getTitle());
                        } else {
                            setSpanCache(getRiskTipStyle(chatMsgCommon.getMsgPrefix(), chatMsgCommon.getTitle()));
                        }
                    }
                }
                break;
                case 996: {
                    ChatMsgRich chatMsgRich = ChatMsgRich.check(chatMsgBase);
                    if (chatMsgRich != null) {
                        // The formatted text is passed as the title with an empty tip, so it is
                        // not truncated. If that text is empty, the result is an empty
                        // SpannedString.
                        setSpanCache(getRiskTipStyle(chatMsgRich.getTextContentFormatted(), ""));
                    }
                }
                break;
                case 997: {
                    ChatMsgLink chatMsgLink = ChatMsgLink.check(chatMsgBase);
                    if (chatMsgLink != null) {
                        // Same handling as the rich-text case: the formatted text is the
                        // untruncated title.
                        setSpanCache(getRiskTipStyle(chatMsgLink.getTextContentFormatted(), ""));
                    }
                }
                break;
                default:
                    // Any other type falls back to the formatted text through setContent. For
                    // example, a 45-character text keeps only its first 30 characters.
                    setContent(chatMsgBase.getTextContentFormatted());
            }
        }
    }

    public ChatMsgBase getChatMsgBase() {
        return chatMsgBase;
    }

    /**
     * Replacing the message does not rebuild content or spanCache, which keep the preview computed
     * in the constructor.
     */
    public void setChatMsgBase(ChatMsgBase chatMsgBase) {
        this.chatMsgBase = chatMsgBase;
    }

    /**
     * 3 is the code that check compares against to recognise this subclass.
     */
    @Override
    public int getType() {
        return 3;
    }

    /**
     * 类型检查
     */
    @Nullable
    public static SmContactsItem check(ContactsItem item) {
        // The cast is chosen by type code rather than instanceof. Null, or any other code, returns
        // null.
        if (item != null && 3 == item.getType()) {
            return (SmContactsItem) item;
        }
        return null;
    }

    /**
     * 获取风险提示样式的字符串
     */
    private Spanned getRiskTipStyle(String title, String tip) {
        // An empty title skips styling and truncation and wraps the tip as it is, with null
        // becoming "".
        if (AppHelper.getStringUtil().isEmpty(title, false)) {
            return new SpannedString((null == tip)?"":tip);
        }
        if (null == tip) {
            tip = "";
        } else if (tip.length() > CONTENT_MAX_LENGTH) {
            tip = tip.substring(0, CONTENT_MAX_LENGTH);
        }
        try {
            // The title and tip fill the risk_tip_display_style resource, which Html.fromHtml
            // parses. A NullPointerException, for example from a null app helper or context, falls
            // back to plain text: title "草稿" with tip "hi" gives "[草稿]hi".
            String html = AppHelper.getAppUtil().getContext().getString(StringRes.risk_tip_display_style, title, tip);
            return Html.fromHtml(html);
        } catch (NullPointerException e) {
            return new SpannedString("[" + title + "]" + tip);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Equal only when ContactsItem.equals holds as well; then labels, draft, content, the
        // cached Spanned and the message must all match.
        if (o instanceof SmContactsItem && super.equals(o)) {
            SmContactsItem other = (SmContactsItem) o;
            boolean isUserLabelsEqual = AppHelper.getListUtil().isEqual(this.getUserLabels(), other.getUserLabels());
            boolean isDraftEqual = AppHelper.getStringUtil().isEqual(this.getDraft(), other.getDraft());
            boolean isContentEqual = AppHelper.getStringUtil().isEqual(this.getContent(), other.getContent());
            // An identity check first makes two null caches equal. A null cache against a non-null
            // one is unequal.
            boolean isSpanCacheEqual = this.getSpanCache() == other.getSpanCache()
                    || (this.getSpanCache() != null
                    && this.getSpanCache().equals(other.getSpanCache()));
            boolean isChatMsgBaseEqual = this.getChatMsgBase() == other.getChatMsgBase()
                    || (this.getChatMsgBase() != null
                    && this.getChatMsgBase().equals(other.getChatMsgBase()));
            result = isUserLabelsEqual && isDraftEqual && isContentEqual
                    && isSpanCacheEqual && isChatMsgBaseEqual;
        }
        return result;
    }

    public List<String> getUserLabels() {
        return userLabels;
    }

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    public String getContent() {
        return content;
    }

    public String getDraft() {
        return draft;
    }

    public Spanned getSpanCache() {
        return spanCache;
    }

    public void setUserLabels(List<String> userLabels) {
        this.userLabels = userLabels;
    }

    public void setUserLabelString(String userLabelString) {
        if (AppHelper.getStringUtil().isEmpty(userLabelString, false)) {
            userLabels = null;
        } else {
            // The separator is escaped because split takes a regex, and a bare "|" would split
            // between every character. "a|b|c" gives [a, b, c]; "||" gives an empty array, which
            // stores null. The ArrayList copy lets the stored list be resized.
            String[] labels = userLabelString.split(USER_LABEL_SEPARATOR_REGEX);
            userLabels = AppHelper.getListUtil().isArrayEmpty(labels) ? null : new ArrayList<>(Arrays.asList(labels));
        }
    }

    public void setHeadIdLabels(String headIdString) {
        if (AppHelper.getStringUtil().isEmpty(headIdString, false)) {
            headIdLabels = null;
        } else {
            String[] labels = headIdString.split(USER_LABEL_SEPARATOR_REGEX);
            headIdLabels = AppHelper.getListUtil().isArrayEmpty(labels) ? null : new ArrayList<>(Arrays.asList(labels));
        }
    }

    /**
     * Null becomes "" and longer text keeps its first 30 chars, so content is never null once set.
     * A 31-character string loses its last character.
     */
    public void setContent(String content) {
        if (content == null) {
            content = "";
        } else if (content.length() > CONTENT_MAX_LENGTH) {
            content = content.substring(0, CONTENT_MAX_LENGTH);
        }
        this.content = content;
    }

    /**
     * Only stores the value; the draft-first priority is applied once, in the constructor.
     */
    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Stored as given, with no truncation. The constructor treats null here as "no styled preview
     * yet".
     */
    public void setSpanCache(Spanned spanCache) {
        this.spanCache = spanCache;
    }
}
