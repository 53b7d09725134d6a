/*
 * Builds the conversation-list preview for a user contact from a ContactsVo: its draft, its latest
 * MessageVo converted to a ChatMsgBase, and the infoId and coterieId of the conversation. The
 * constructor resolves those ids first and reports a null conversion. It then fills either
 * spanCache (styled, titled text) or content (plain text cut to 30 characters) by the same
 * priority chain as SmContactsItem, with an extra branch for card messages. Images, user labels
 * and coterie labels come in later through setters. check downcasts any ContactsItem whose type
 * code is 1.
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
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRich;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLink;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCardItem;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.module.im.vo.notify.MsgCardInChat;

import lib.common.im.module.BuglyReporter;
import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户通知类型实体
 */
@Keep
public class UserContactsItem extends ContactsItem{
    /**
     * userLabel的分隔符
     */
    public final static String USER_LABEL_SEPARATOR = "|";
    /**
     * 转换为正则表达式后的分隔符
     */
    public final static String USER_LABEL_SEPARATOR_REGEX = "\\|";
    /**
     *  content及提示文字的最大长度
     */
    private final static int CONTENT_MAX_LENGTH = 30;
    /**
     * Filled only by setUserLabels or setUserLabelString; null means there are no labels.
     */
    private List<String> userLabels;
    /**
     * 最终实际渲染的文字
     */
    private Spanned spanCache;
    /**
     * Resolved in the constructor from the contact or its latest message, or set later with
     * setInfoId.
     */
    private String infoId;
    /**
     * Never set by the constructor; only setInfoImage fills it.
     */
    private String infoImage;
    /**
     * Filled by setHeadIdLabels from a '|'-separated string; null when that string is empty.
     */
    private List<String> headIdLabels;
    /**
     * Resolved together with infoId in the constructor.
     */
    private String coterieId;
    /**
     * Only setCoterieImage fills this.
     */
    private String coterieImage;
    /**
     * Only setCoterieLabels fills this; the list is stored as given.
     */
    private List<String> coterieLabels;
    /**
     * 预览的字符串
     */
    private String content;
    /**
     * 草稿
     */
    private String draft;
    /**
     * 消息实体
     */
    private ChatMsgBase chatMsgBase;

    /**
     * Requires a non-null ContactsVo; the superclass constructor runs before any of the steps
     * below.
     */
    public UserContactsItem(@NonNull ContactsVo contactsVo) {
        super(contactsVo);
        this.draft = contactsVo.getDraft();
        MessageVo msgVo = contactsVo.getLatestMessage();
        // A null result is reported below, and the preview can then come only from the draft.
        chatMsgBase = ChatMsgBase.convert(msgVo);
        // 会话中没有infoId和coterieId时，从最新消息中获取
        if (AppHelper.getStringUtil().isEmpty(contactsVo.getInfoId(), false) && AppHelper.getStringUtil().isEmpty(contactsVo.getCoterieId(), false)) {
            // Both ids come from the message only when the contact has neither. If the message is
            // null too, both stay null.
            if (msgVo != null) {
                infoId = msgVo.getInfoId();
                coterieId = msgVo.getCoterieId();
            }
        } else {
            // If either id is non-empty on the contact, both are taken from the contact and the
            // message is ignored. For example, infoId "" with coterieId "c1" keeps infoId "".
            infoId = contactsVo.getInfoId();
            coterieId = contactsVo.getCoterieId();
        }

        // The ids are resolved before this report, so the infoId it sends is the final value.
        // "EMPTY" is sent for the client id and type when there is no message.
        if (chatMsgBase == null) {
            try {
                BuglyReporter.report("bugly", "2328053",
                        "toUid", String.valueOf(getUid()),
                        "unread", String.valueOf(getUnreadCount()),
                        "isStickyTop", String.valueOf(isStickyTop()),
                        "stickyTopOperationTime", String.valueOf(getStickyTopOperationTime()),
                        "time", String.valueOf(getTime()),
                        "infoId", String.valueOf(getInfoId()),
                        "msgClientId", msgVo == null ? "EMPTY" : String.valueOf(msgVo.getClientId()),
                        "msgType", msgVo == null ? "EMPTY" : String.valueOf(msgVo.getType())
                );
            } catch (Exception e) {
                // A reporting failure is only logged at verbose level, so construction always
                // continues.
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
            // Recalled messages get no title, so the resource text is wrapped unstyled and
            // untruncated. Which text is used depends on whether the message was received or sent.
            setSpanCache(getRiskTipStyle("",
                    AppHelper.getAppUtil().getString(chatMsgBase.isReceived() ? StringRes.chat_backward_receiver_text : StringRes.chat_backward_sender_text)));
        }
        // 优先级3，多次点击风险提示
        else if (chatMsgBase != null && chatMsgBase.getSpamBellVo() != null
                && chatMsgBase.getSpamBellVo().getSpamMsgMultiClick() != null) {
            ChatSpamMsgMultiClickVo spamMultiClick = chatMsgBase.getSpamBellVo().getSpamMsgMultiClick();
            if (spamMultiClick != null) {
                // A missing or empty title falls back to "风险提示"; the tip is cut to 30 characters
                // in getRiskTipStyle.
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
                // An empty section list becomes null, so getItem is never asked for index -1. Only
                // the last section is previewed.
                sections = AppHelper.getListUtil().isEmpty(spamMsgVo.getSections())?
                        null : spamMsgVo.getSections();
            }
            ChatInfoRiskTipVo chatInfoRiskTipVo = null;
            if (sections != null) {
                chatInfoRiskTipVo = AppHelper.getListUtil().getItem(sections, sections.size() - 1);
            }
            // Without a usable section, spanCache stays null and the message-type switch below
            // still decides the preview.
            if (chatInfoRiskTipVo != null) {
                String title = (AppHelper.getStringUtil().isEmpty(chatInfoRiskTipVo.getTitle(), false)) ? "风险提示"
                        : chatInfoRiskTipVo.getTitle();
                setSpanCache(getRiskTipStyle(title, chatInfoRiskTipVo.getTip()));
            }
        }

        // 优先级5，消息类
        if (getSpanCache() == null && chatMsgBase != null) {
            // Reached only while spanCache is null. Each case sets spanCache or content; when a
            // type-specific check returns null, both stay null.
            switch (chatMsgBase.getType()) {
                case 101: {
                    // Only the exact text "交易成功" becomes the fixed plain preview "[订单消息]交易成功". Any
                    // other text is styled under the 订单消息 title.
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
                        // Without a prefix, the formatted text is plain content. With a prefix,
                        // the prefix is the styled title and the formatted text is the tip, cut to
                        // 30 characters.
                        if (AppHelper.getStringUtil().isNullOrEmpty(chatMsgCommon.getMsgPrefix(), false)) {
                            setContent(chatMsgCommon.getTextContentFormatted());
                        } else {
                            setSpanCache(getRiskTipStyle(chatMsgCommon.getMsgPrefix(), chatMsgCommon.getTextContentFormatted()));
                        }
                    }
                }
                break;
                case 996: {
                    ChatMsgRich chatMsgRich = ChatMsgRich.check(chatMsgBase);
                    if (chatMsgRich != null) {
                        // The formatted text is the title with an empty tip, so it is never
                        // truncated. An empty text yields an empty SpannedString.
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
                case 994: {
                    // 消息card
                    ChatMsgCardItem chatMsgCardItem = ChatMsgCardItem.check(chatMsgBase);
                    // The prefix comes from the card's msgPrefix field. A card item without a
                    // card, or a non-card message, sets nothing.
                    if (chatMsgCardItem != null && chatMsgCardItem.getMsgCard() != null) {
                        MsgCardInChat msgCardInChat = chatMsgCardItem.getMsgCard();
                        if (AppHelper.getStringUtil().isNullOrEmpty(msgCardInChat.msgPrefix, false)) {
                            setContent(chatMsgCardItem.getTextContentFormatted());
                        } else {
                            setSpanCache(getRiskTipStyle(msgCardInChat.msgPrefix, chatMsgCardItem.getTextContentFormatted()));
                        }
                    }
                }
                break;
                default:
                    // Any other type shows its formatted text through setContent, which keeps only
                    // the first 30 characters.
                    setContent(chatMsgBase.getTextContentFormatted());
            }
        }
    }

    public ChatMsgBase getChatMsgBase() {
        return chatMsgBase;
    }

    /**
     * Replacing the message leaves content and spanCache as the constructor built them.
     */
    public void setChatMsgBase(ChatMsgBase chatMsgBase) {
        this.chatMsgBase = chatMsgBase;
    }

    /**
     * 类型检查
     */
    @Nullable
    public static UserContactsItem check(ContactsItem item) {
        // The cast is chosen by type code rather than instanceof. Null, or any other code, returns
        // null.
        if (item != null && 1 == item.getType()) {
            return (UserContactsItem) item;
        }
        return null;
    }

    /**
     * 获取风险提示样式的字符串
     */
    private Spanned getRiskTipStyle(String title, String tip) {
        // An empty title skips styling and truncation, and a null tip becomes "".
        if (AppHelper.getStringUtil().isEmpty(title, false)) {
            return new SpannedString((null == tip)?"":tip);
        }
        if (null == tip) {
            tip = "";
        } else if (tip.length() > CONTENT_MAX_LENGTH) {
            // Only the tip is cut to 30 characters; the title is passed through whole.
            tip = tip.substring(0, CONTENT_MAX_LENGTH);
        }
        try {
            // A NullPointerException while formatting the resource, for example from a null app
            // helper or context, falls back to the plain form "[title]tip".
            String html = AppHelper.getAppUtil().getContext().getString(StringRes.risk_tip_display_style, title, tip);
            return Html.fromHtml(html);
        } catch (NullPointerException e) {
            return new SpannedString("[" + title + "]" + tip);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Equal only when ContactsItem.equals holds and every listed field matches, including the
        // cached Spanned and the message.
        if (o instanceof UserContactsItem && super.equals(o)) {
            UserContactsItem other = (UserContactsItem) o;
            boolean isUserLabelsEqual = AppHelper.getListUtil().isEqual(this.getUserLabels(), other.getUserLabels());
            boolean isInfoIdEqual = AppHelper.getStringUtil().isEqual(this.getInfoId(), other.getInfoId());
            boolean isInfoImageEqual = AppHelper.getStringUtil().isEqual(this.getInfoImage(), other.getInfoImage());
            boolean isCoterieIdEqual = AppHelper.getStringUtil().isEqual(this.getCoterieId(), other.getCoterieId());
            boolean isCoterieImageEqual = AppHelper.getStringUtil().isEqual(this.getCoterieImage(), other.getCoterieImage());
            boolean isCoterieLabelsEqual = AppHelper.getListUtil().isEqual(this.getCoterieLabels(), other.getCoterieLabels());
            boolean isDraftEqual = AppHelper.getStringUtil().isEqual(this.getDraft(), other.getDraft());
            boolean isContentEqual = AppHelper.getStringUtil().isEqual(this.getContent(), other.getContent());
            // The identity check makes two null values equal; a null against a non-null value is
            // unequal.
            boolean isSpanCacheEqual = this.getSpanCache() == other.getSpanCache()
                    || (this.getSpanCache() != null
                    && this.getSpanCache().equals(other.getSpanCache()));
            boolean isChatMsgBaseEqual = this.getChatMsgBase() == other.getChatMsgBase()
                    || (this.getChatMsgBase() != null
                    && this.getChatMsgBase().equals(other.getChatMsgBase()));
            result = isUserLabelsEqual && isInfoIdEqual && isInfoImageEqual && isCoterieIdEqual
                    && isCoterieImageEqual && isCoterieLabelsEqual && isDraftEqual
                    && isContentEqual && isSpanCacheEqual && isChatMsgBaseEqual;
        }
        return result;
    }

    public List<String> getUserLabels() {
        return userLabels;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public String getCoterieImage() {
        return coterieImage;
    }

    public List<String> getCoterieLabels() {
        return coterieLabels;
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
            // The regex form is needed because split treats a bare "|" as an empty alternation.
            // "a|b" gives [a, b]; "||" gives an empty array, which stores null.
            String[] labels = userLabelString.split(USER_LABEL_SEPARATOR_REGEX);
            userLabels = AppHelper.getListUtil().isArrayEmpty(labels) ? null : new ArrayList<>(Arrays.asList(labels));
        }
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoImage(String infoImage) {
        this.infoImage = infoImage;
    }

    /**
     * Parses the same '|'-separated format as setUserLabelString into headIdLabels.
     */
    public void setHeadIdLabels(String infoIcon) {
        if (AppHelper.getStringUtil().isEmpty(infoIcon, false)) {
            headIdLabels = null;
        } else {
            String[] labels = infoIcon.split(USER_LABEL_SEPARATOR_REGEX);
            headIdLabels = AppHelper.getListUtil().isArrayEmpty(labels) ? null : new ArrayList<>(Arrays.asList(labels));
        }
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setCoterieImage(String coterieImage) {
        this.coterieImage = coterieImage;
    }

    public void setCoterieLabels(List<String> coterieLabels) {
        this.coterieLabels = coterieLabels;
    }

    /**
     * Null becomes "" and text over 30 characters keeps its first 30, so content is never null
     * once set.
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
     * Only stores the draft; the draft-first preview priority is applied once, in the constructor.
     */
    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Stored as given, with no truncation; the constructor treats null as "no styled preview yet".
     */
    public void setSpanCache(Spanned spanCache) {
        this.spanCache = spanCache;
    }

}
