/*
 * Wraps one stored chat message (MessageVo) as a typed in-memory object for the chat screen, and
 * converts it back. convert reads the stored type code and picks the subclass. Each subclass
 * constructor calls this class's constructor, which copies the common columns and turns null into
 * 0 or false. generate rebuilds a MessageVo from the fields, and subclasses override it to add
 * their own columns. The sender lives in a user object that is created on first use and shared by
 * setUserId and setUserName. equals, hashCode and getKey all use the client id, while compareTo
 * orders by time.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.base.bean.IUserBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.ValueParser;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamBellVo;

import core.lib.imsdk.client.db.MessageStore;
import core.lib.imsdk.client.db.id.ClientIdGenerator;
import core.lib.imsdk.client.db.status.MsgTypeChecker;
import core.lib.imsdk.client.db.status.SendStatusChecker;
import core.lib.module.chat.util.parse.risk.SpamBellParser;
import core.lib.module.chat.util.sort.KeyedComparable;
import lib.common.util.helper.AppHelper;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天消息基类
 */
@Keep
public abstract class ChatMsgBase implements KeyedComparable<ChatMsgBase> {
    /**
     * Value written to the stored row by the background update in setShowStatus.
     */
    public static final int SHOW_STATUS_SHOWN = 1;

    /**
     * 用户发信者
     */
    private IUserBaseVo userSender;

    /**
     * 消息对应的DB数据
     */
    private MessageVo messageVo;

    /**
     * Neither the row constructor nor generate touches this flag; only its getter and setter use
     * it.
     */
    private boolean isNewReceive = false;
    /**
     * 聊天内容对应的用户id
     */
    private long targetUid;
    /**
     * 客户端id
     */
    private long clientId;
    /**
     * 服务器id
     */
    private long serverId;
    /**
     * 消息时间戳
     */
    private long time;
    /**
     * 消息类型
     */
    private int type;
    /**
     * 是否接收到的消息
     */
    private boolean isReceived;
    /**
     * 消息发送状态
     */
    private int sendStatus;
    /**
     * 消息已读状态
     */
    private int readStatus;
    /**
     * 消息文本内容
     */
    private String textContent;
    /**
     * 扩展信息内容
     */
    private String supportText;
    /**
     * 信息ID
     */
    private String infoId;
    /**
     * 圈子ID
     */
    private String coterieId;
    /**
     * 是否是原图
     */
    private boolean isOriginal;
    /**
     * 原图大小
     */
    private long originalFileLength;
    /**
     * 是否撤回状态
     */
    private boolean isBackward = false;
    /**
     * 通用订单号唯一标识
     */
    private String commonOrderId;
    /**
     * 触发消息服务器 ID
     */
    private long triggerMsgServerId;
    /**
     * 触发消息客户端ID
     */
    private long triggerMsgClientId;

    /**
     * Copied unchanged from and to the stored row's phash column.
     */
    private String phash;
    /**
     * 消息展示状态，{@link #SHOW_STATUS_SHOWN}表示已展示
     */
    private int showStatus;
    /**
     * 风险提示json
     */
    private String spamBellJson;
    /**
     * 风险提示数据
     */
    private ChatSpamBellVo spamBellVo;

    /**
     * Set by convert(SmMessageVo); a value above 0 makes isSmMsg true.
     */
    private long smSonUid;

    /**
     * Set from the SmMessageVo's lob by convert; generate does not write it back.
     */
    private int smLob;

    protected ChatMsgBase() {
    }

    /**
     * A null messageVo leaves every field at its default. Otherwise targetUid is also used as the
     * sender id, so setUserId creates the sender object here. Wrapper columns pass through
     * valueOf, so null becomes 0 or false. The risk JSON is both kept as text and parsed into
     * spamBellVo.
     */
    protected ChatMsgBase(MessageVo messageVo) {
        this.messageVo = messageVo;
        if (messageVo != null) {
            targetUid = messageVo.getTargetUid();
            setUserId(messageVo.getTargetUid());
            clientId = valueOf(messageVo.getClientId());
            serverId = valueOf(messageVo.getServerId());
            time = valueOf(messageVo.getTime());
            type = valueOf(messageVo.getType());
            isReceived = valueOf(messageVo.getIsReceived());
            sendStatus = valueOf(messageVo.getSendStatus());
            readStatus = valueOf(messageVo.getReadStatus());
            textContent = messageVo.getTextContent();
            supportText = messageVo.getSupportText();
            infoId = messageVo.getInfoId();
            coterieId = messageVo.getCoterieId();
            commonOrderId = messageVo.getOrderId();
            spamBellJson = messageVo.getRiskTipJson();
            spamBellVo = SpamBellParser.parse(messageVo.getRiskTipJson());
            isBackward = valueOf(messageVo.getIsBackward());
            triggerMsgServerId = valueOf(messageVo.getTriggerMsgId());
            triggerMsgClientId = valueOf(messageVo.getTriggerMsgClientId());
            phash = messageVo.getPhash();
            showStatus = valueOf(messageVo.getShowStatus());
        }
    }

    /**
     * Picks the subclass from the stored type code. A null type becomes 0, which, like any
     * unlisted code, falls to default and returns null. Example: type 2 builds ChatMsgImage, while
     * type 0 or 13 gives null.
     */
    @Nullable
    public static ChatMsgBase convert(MessageVo dbChatMsg) {
        ChatMsgBase msg = null;
        if (dbChatMsg == null) {
            return null;
        }

        switch (dbChatMsg.getType() == null ? 0 : dbChatMsg.getType()) {
            case 1:
                msg = new ChatMsgText(dbChatMsg);
                break;
            case 2:
                msg = new ChatMsgImage(dbChatMsg);
                break;
            case 4:
                msg = new ChatMsgVideo(dbChatMsg);
                break;
            case 3:
                msg = new ChatMsgFace(dbChatMsg);
                break;
            case 5:
                msg = new ChatMsgLocation(dbChatMsg);
                break;
            case 6:
                msg = new ChatMsgGoodsInfo(dbChatMsg);
                break;
            case 7:
                msg = new ChatMsgType7(dbChatMsg);
                break;
            case 8:
                msg = new ChatMsgType8(dbChatMsg);
                break;
            case 9:
                msg = new ChatMsgVoice(dbChatMsg);
                break;
            case 10:
                msg = new ChatMsgType10(dbChatMsg);
                break;
            case 11:
                msg = new ChatMsgType11(dbChatMsg);
                break;
            case 12:
                msg = new ChatMsgModifyEvaluation(dbChatMsg);
                break;
            case 999:
                msg = new ChatMsgServicePrompt(dbChatMsg);
                break;
            case 998:
                msg = new ChatMsgCommunicationPrompt(dbChatMsg);
                break;
            case 1001:
                msg = new ChatMsgGuide(dbChatMsg);
                break;
            case 1002:
                msg = new ChatMsgDial(dbChatMsg);
                break;
            case 1003:
                msg = new ChatMsgRiskTip(dbChatMsg);
                break;
            case 1004:
                msg = new ChatMsgSimpleText(dbChatMsg);
                break;
            case 1005:
                msg = new ChatMsgType1005(dbChatMsg);
                break;
            case 1006:
                msg = new ChatMsgType1006(dbChatMsg);
                break;
            case 1007:
                msg = new ChatMsgVoiceGuide(dbChatMsg);
                break;
            case 995:
                msg = new ChatMsgCommon(dbChatMsg);
                break;
            case 996:
                msg = new ChatMsgRich(dbChatMsg);
                break;
            case 1011:
                msg = new ChatMsgType1011(dbChatMsg);
                break;
            case 1010:
                msg = new ChatMsgType1010(dbChatMsg);
                break;
            case 994:
                msg = new ChatMsgCardItem(dbChatMsg);
                break;
            case 997:
                msg = new ChatMsgLink(dbChatMsg);
                break;
            case 101:
                msg = new ChatMsgOrder(dbChatMsg);
                break;
            default:
                break;
        }
        // Copies the stored code into the type field after construction. A null type never reaches
        // this line because it yields no subclass, so the unboxing into setType cannot meet null.
        // Subclasses that override getType still report their own fixed code.
        if (msg != null) {
            msg.setType(dbChatMsg.getType());
        }
        return msg;
    }

    /**
     * Turns the SmMessageVo into a plain MessageVo, converts that, then adds the son uid, lob and
     * sender name. A null or unconvertible input returns null.
     */
    @Nullable
    public static ChatMsgBase convert(SmMessageVo smMsg) {
        if (smMsg == null) {
            return null;
        }
        MessageVo mainMsg = smMsg.generate();
        ChatMsgBase result = convert(mainMsg);
        if (mainMsg != null && result != null) {
            result.setSmSonUid(ValueParser.toLong(smMsg.getSonUid()));
            result.setSmLob(ValueParser.toInt(smMsg.getLob()));
            result.setUserName(mainMsg.getFromName());
        }
        return result;
    }

    /**
     * @param msg   用于更新结构的msg
     * @param uid   对方的用户id，同时写入target字段
     * @param goods 如果为空，则不更新商品相关字段
     */
    @NonNull
    public static ChatMsgBase addBaseParams(@NonNull ChatMsgBase msg, long uid, ChatGoodsVo goods) {
        // Fills a message built in memory with a new client id, the other side's uid as both
        // sender and target, the current time and received set to true. Goods fields are set only
        // when goods is not null, with the goods id turned into text.
        msg.setClientId(ClientIdGenerator.next());
        msg.setUserId(uid);
        msg.setTargetUid(uid);
        msg.setTime(System.currentTimeMillis());
        msg.setReceived(true);
        if (goods != null) {
            msg.setInfoId(String.valueOf(goods.getGoodsId()));
            msg.setCoterieId(goods.getCoterieId());
        }
        return msg;
    }

    /**
     * Builds a new MessageVo from the current fields rather than returning the held messageVo. A
     * client id of 0 or less gets a fresh id here without updating the field, so calling generate
     * twice on such a message gives two different ids. Only the base columns listed below are
     * written; subclasses override this to add theirs.
     */
    public MessageVo generate() {
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(getTargetUid());
        messageVo.setClientId(getClientId() > 0 ? getClientId() : ClientIdGenerator.next());
        messageVo.setServerId(getServerId());
        messageVo.setTime(getTime());
        messageVo.setType(getType());
        messageVo.setIsReceived(isReceived());
        messageVo.setSendStatus(getSendStatus());
        messageVo.setReadStatus(getReadStatus());
        messageVo.setTextContent(getTextContent());
        messageVo.setSupportText(getSupportText());
        messageVo.setInfoId(getInfoId());
        messageVo.setCoterieId(getCoterieId());
        messageVo.setOrderId(getCommonOrderId());
        // Only the JSON form of the risk tip is stored; the row constructor parses it back into
        // spamBellVo.
        messageVo.setRiskTipJson(getSpamBellJson());
        messageVo.setTriggerMsgId(getTriggerMsgServerId());
        messageVo.setTriggerMsgClientId(getTriggerMsgClientId());
        messageVo.setPhash(getPhash());
        messageVo.setShowStatus(getShowStatus());
        return messageVo;
    }

    public boolean isNewReceive() {
        return isNewReceive;
    }

    public void setNewReceive(boolean newReceive) {
        isNewReceive = newReceive;
    }

    public long getClientId() {
        return clientId;
    }

    public long getServerId() {
        return serverId;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public String getCommonOrderId() {
        return commonOrderId;
    }

    /**
     * The sender getters return 0 or an empty string until a sender object exists.
     */
    public long getUserId() {
        return userSender == null ? 0 : userSender.getUserId();
    }

    public String getUserPortrait() {
        return userSender == null ? "" : userSender.getUserIconUrl();
    }

    public String getUserName() {
        return userSender == null ? "" : userSender.getUserName();
    }

    public String getInfoId() {
        return infoId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * Preview text. The base form returns the raw text, and subclasses override it.
     */
    public String getTextContentFormatted() {
        return textContent;
    }

    public String getSupportText() {
        return supportText;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public long getOriginalFileLength() {
        return originalFileLength;
    }

    public void setOriginalFileLength(long originalFileLength) {
        this.originalFileLength = originalFileLength;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * The row this object was built from, or null for messages built in memory; generate never
     * returns this instance.
     */
    public final MessageVo getMessageVo() {
        return messageVo;
    }

    public void setClientId(long cliendId) {
        this.clientId = cliendId;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    /**
     * A null argument keeps the current sender instead of clearing it.
     */
    public void setUserInfo(IUserBaseVo userInfoVo) {
        if (userInfoVo != null) {
            this.userSender = userInfoVo;
        }
    }

    /**
     * Creates a UserBaseVo on first use, so setUserId and setUserName write into the same sender
     * object. After setUserInfo they write into the object passed there.
     */
    public void setUserId(long userId) {
        if (userSender == null) {
            userSender = new UserBaseVo();
        }
        userSender.setUserId(userId);
    }

    public void setUserName(String name) {
        if (userSender == null) {
            userSender = new UserBaseVo();
        }
        userSender.setUserName(name);
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTextContent(String content) {
        this.textContent = content;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public final boolean isBackward() {
        return isBackward;
    }

    public void setBackward(boolean backward) {
        isBackward = backward;
    }

    /**
     * True only for a sent (not received) text message of type 1 that is already withdrawn and at
     * most 240000 ms old. Example: with time 1000000, a check at 1200000 gives a gap of 200000, so
     * true; at 1300000 the gap is 300000, so false.
     */
    public final boolean isBackwardAndEdit() {
        return !isReceived() && isBackward() && System.currentTimeMillis() - getTime() <= 240000L && getType() == 1;
    }

    /**
     * 判断是否支持撤回
     */
    public final boolean canBackward() {
        // All six checks must pass: sent by this side, not yet withdrawn, a type MsgTypeChecker
        // accepts, the msgBackward A/B value exactly "1", at most 120000 ms since time, and a send
        // status SendStatusChecker accepts. Because && short-circuits, the A/B lookup only runs
        // when the field checks before it pass.
        return !isReceived() && !isBackward()
                && MsgTypeChecker.supportsBackward(getType())
                && "1".equals(com.ralsavex.base.abtest.AbTestManager.getInstance().getValue("msgBackward"))
                && System.currentTimeMillis() - getTime() <= 120000L
                && SendStatusChecker.allowsBackward(getSendStatus());
    }

    /**
     * 判断是否是普通消息
     */
    public boolean isNormalMag() {
        // True for codes 1 to 5, which convert maps to text, image, face, video and location.
        return getType() == 2
                || getType() == 5
                || getType() == 3
                || getType() == 1
                || getType() == 4;
    }

    public String getPhash() {
        return phash;
    }

    public void setPhash(String phash) {
        this.phash = phash;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
        // The field takes the given value at once, but the stored row is updated later on the io
        // scheduler. The row is looked up by the client id read at call time and, if found,
        // written with SHOW_STATUS_SHOWN whatever value was passed. If no row has that id, nothing
        // is written.
        rx.Observable.just(getClientId()).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long clientId) {
                MessageVo messageVo = MessageStore.getInstance().queryByClientId(clientId);
                if (messageVo != null) {
                    messageVo.setShowStatus(SHOW_STATUS_SHOWN);
                    MessageStore.getInstance().update(messageVo, false, false);
                }
            }
        });
    }

    /**
     * True only after a son uid above 0 has been set, as convert(SmMessageVo) does.
     */
    public boolean isSmMsg() {
        return smSonUid > 0L;
    }

    public long getSmSonUid() {
        return smSonUid;
    }

    public int getSmLob() {
        return smLob;
    }

    public void setSmSonUid(long smSonUid) {
        this.smSonUid = smSonUid;
    }

    public void setSmLob(int smLob) {
        this.smLob = smLob;
    }

    public String getSpamBellJson() {
        return spamBellJson;
    }

    /**
     * Stores the object and the JSON as given, without checking that they match; a null JSON
     * becomes an empty string.
     */
    public void setSpamBell(ChatSpamBellVo showBellVo, String jsonObj) {
        spamBellVo = showBellVo;
        if (jsonObj == null) {
            spamBellJson = "";
        } else {
            spamBellJson = jsonObj;
        }
    }

    public ChatSpamBellVo getSpamBellVo() {
        return spamBellVo;
    }

    /**
     * Keeps the JSON in step by serialising the object, or sets an empty string for null.
     */
    public void setSpamBellVo(ChatSpamBellVo spamBellVo) {
        this.spamBellVo = spamBellVo;
        if (spamBellVo == null) {
            this.spamBellJson = "";
        } else {
            this.spamBellJson = AppHelper.json().toJson(spamBellVo);
        }
    }

    /**
     * Parses the JSON so spamBellVo follows it; the JSON itself is stored unchanged, null
     * included.
     */
    public void setSpamBellJson(String spamBellJson) {
        this.spamBellJson = spamBellJson;
        this.spamBellVo = SpamBellParser.parse(spamBellJson);
    }

    public long getTriggerMsgServerId() {
        return triggerMsgServerId;
    }

    public void setTriggerMsgServerId(long triggerMsgServerId) {
        this.triggerMsgServerId = triggerMsgServerId;
    }

    public long getTriggerMsgClientId() {
        return triggerMsgClientId;
    }

    public void setTriggerMsgClientId(long triggerMsgClientId) {
        this.triggerMsgClientId = triggerMsgClientId;
    }

    @Override
    public long getKey() {
        // The client id is the key, matching equals and hashCode.
        return getClientId();
    }

    @Override
    public int compareTo(@Nullable ChatMsgBase another) {
        // A null argument sorts before this message.
        if (another == null) {
            return 1;
        }

        // Orders by time only. The long difference is mapped to 1, -1 or 0 rather than cast to
        // int, since a cast could flip the sign for large gaps. Two messages with equal time
        // compare as 0 even when their client ids differ, so compareTo and equals can disagree.
        long result = getTime() - another.getTime();
        if (result > 0) {
            return 1;
        } else if (result < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when both are ChatMsgBase, of any subclass, with the same client id; two messages
        // whose client id is still 0 are therefore equal.
        return (obj instanceof ChatMsgBase && ((ChatMsgBase) obj).clientId == this.clientId);
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the client id, the same result as Long.hashCode, so
        // equal client ids give equal hashes.
        return (int) (clientId ^ (clientId >>> 32));
    }

    /**
     * The valueOf overloads turn a null wrapper from the row into 0 or false, so the constructor
     * unboxes without a NullPointerException.
     */
    protected int valueOf(Integer num) {
        if (num == null) {
            return 0;
        }
        return num;
    }

    protected long valueOf(Long num) {
        if (num == null) {
            return 0;
        }
        return num;
    }

    protected boolean valueOf(Boolean bool) {
        if (bool == null) {
            return false;
        }
        return bool;
    }
}
