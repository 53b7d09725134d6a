// Part of the backend stand-in (see HunterServer): the message center's HTTP side - the system
// messages of each group, the new goods of the users one follows, and the poke (reminder) settings
// with the reasons offered for them. Messages and goods are kept in State as the backend holds them;
// the poke settings saved are kept in State.pokeSettings in the order they came.
package stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageCenter {
    private MessageCenter() {
    }

    /** A system message of a group; subType 1 text, 2 large picture, 3 small picture. */
    public static final class SystemMessage {
        public final long groupId;
        public final long msgId;
        public final long time;
        public final int subType;
        public final String title;
        public final String content;
        public final String image;
        public final String routerUrl;

        public SystemMessage(long groupId, long msgId, long time, int subType, String title, String content, String image, String routerUrl) {
            this.groupId = groupId;
            this.msgId = msgId;
            this.time = time;
            this.subType = subType;
            this.title = title;
            this.content = content;
            this.image = image;
            this.routerUrl = routerUrl;
        }
    }

    /** A goods a followed user put up. */
    public static final class FollowerGoods {
        public final String uid;
        public final String nickName;
        public final String infoId;
        public final String title;
        public final long addTime;

        public FollowerGoods(String uid, String nickName, String infoId, String title, long addTime) {
            this.uid = uid;
            this.nickName = nickName;
            this.infoId = infoId;
            this.title = title;
            this.addTime = addTime;
        }
    }

    /** A poke setting as it was saved. */
    public static final class PokeSetting {
        public final String receiverUid;
        public final String reasonId;
        public final String reason;
        public final String time;
        public final String remindWay;

        PokeSetting(String receiverUid, String reasonId, String reason, String time, String remindWay) {
            this.receiverUid = receiverUid;
            this.reasonId = reasonId;
            this.reason = reason;
            this.time = time;
            this.remindWay = remindWay;
        }
    }

    /** A tip the message center shows on top; priority 1 asks to turn notifications on. */
    public static final class Warn {
        public final String showId;
        public final int priority;
        public final String title;
        public final String content;
        public final String button;
        public final String goUrl;

        public Warn(String showId, int priority, String title, String content, String button, String goUrl) {
            this.showId = showId;
            this.priority = priority;
            this.title = title;
            this.content = content;
            this.button = button;
            this.goUrl = goUrl;
        }
    }

    static void register(HunterServer server) {
        server.on("/zzim/sysmsg/getList", MessageCenter::systemMessages);
        server.on("/zzim/follower/getAddInfos", MessageCenter::followerGoods);
        server.on("/zzim/poke/getTemplates", MessageCenter::pokeReasons);
        server.on("/zzim/poke/setRemind", MessageCenter::setPoke);
        server.on("/zzim/message/getCheatWarn", MessageCenter::topWarn);
        server.on("/zzim/wechat/checkFollow", MessageCenter::checkFollow);
    }

    private static long number(Exchange ex, String name, long fallback) {
        try {
            return Long.parseLong(ex.params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** groupId, beforeTime (0: no limit), pageSize. Answers the group's messages before that time, newest first. */
    static void systemMessages(Exchange ex, State state) throws IOException {
        long groupId = number(ex, "groupId", 0);
        long beforeTime = number(ex, "beforeTime", 0);
        long pageSize = number(ex, "pageSize", 20);
        List<SystemMessage> found = new ArrayList<>();
        for (SystemMessage m : state.systemMessages) {
            if (m.groupId == groupId && (beforeTime <= 0 || m.time < beforeTime)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (SystemMessage m : found.subList(0, (int) Math.min(pageSize, found.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("msgId", m.msgId);
            item.put("type", groupId);
            item.put("time", m.time);
            item.put("readStatus", 0);
            item.put("subType", m.subType);
            item.put("subTitle", m.title);
            item.put("subContent", m.content);
            item.put("subImage", m.image);
            item.put("routerUrl", m.routerUrl);
            answer.add(item);
        }
        ex.envelope(0, answer, null);
    }

    /** pageNum (from 1), pageSize. Answers {goodsList}, newest first. */
    static void followerGoods(Exchange ex, State state) throws IOException {
        long pageNum = Math.max(1, number(ex, "pageNum", 1));
        long pageSize = number(ex, "pageSize", 20);
        List<FollowerGoods> all = new ArrayList<>(state.followerGoods);
        all.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        List<Map<String, Object>> goodsList = new ArrayList<>();
        for (int i = (int) ((pageNum - 1) * pageSize); i < all.size() && i < pageNum * pageSize; i++) {
            FollowerGoods g = all.get(i);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", g.uid);
            user.put("nickName", g.nickName);
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("infoId", g.infoId);
            goods.put("title", g.title);
            goods.put("addTime", g.addTime);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userInfo", user);
            item.put("goodsInfo", goods);
            goodsList.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("goodsList", goodsList);
        ex.envelope(0, answer, null);
    }

    /** No fields. Answers {templateMessages: [{messageId, content}]} from State.pokeReasons (id -> text). */
    static void pokeReasons(Exchange ex, State state) throws IOException {
        List<Map<String, Object>> templates = new ArrayList<>();
        for (Map.Entry<String, String> reason : state.pokeReasons.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("messageId", reason.getKey());
            item.put("content", reason.getValue());
            templates.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("templateMessages", templates);
        ex.envelope(0, answer, null);
    }

    /** receiverUid, reasonId (one of the reasons offered), reason, time, remindWay. Keeps the setting. */
    static void setPoke(Exchange ex, State state) throws IOException {
        String receiverUid = ex.params.get("receiverUid");
        String reasonId = ex.params.get("reasonId");
        if (receiverUid == null || receiverUid.isEmpty() || reasonId == null || !state.pokeReasons.containsKey(reasonId)) {
            ex.envelope(-1, null, "提醒原因无效");
            return;
        }
        state.pokeSettings.add(new PokeSetting(receiverUid, reasonId, ex.params.get("reason"),
                ex.params.get("time"), ex.params.get("remindWay")));
        ex.envelope(0, null, null);
    }

    /** pushEnabled (1/0). Answers the first tip kept that fits: one asking to turn notifications on only while they are off. */
    static void topWarn(Exchange ex, State state) throws IOException {
        boolean pushEnabled = "1".equals(ex.params.get("pushEnabled"));
        for (Warn w : state.messageCenterWarns) {
            if (w.priority == 1 && pushEnabled) {
                continue;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("showId", w.showId);
            answer.put("priority", w.priority);
            answer.put("title", w.title);
            answer.put("content", w.content);
            answer.put("button", w.button);
            answer.put("goUrl", w.goUrl);
            answer.put("timestamp", System.currentTimeMillis());
            ex.envelope(0, answer, null);
            return;
        }
        ex.envelope(0, null, null);
    }

    /** uid, scene. Answers {isFollow: 1 when the user follows the official account, else 0}. */
    static void checkFollow(Exchange ex, State state) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isFollow", state.wechatFollowers.contains(ex.params.get("uid")) ? 1 : 0);
        ex.envelope(0, answer, null);
    }
}
