// Part of the backend stand-in (see HunterServer): a goods' quick-reply settings as the seller keeps
// them - the questions with the answers offered, the answer selected and the custom texts - and the
// check of a text against the banned words. Settings live in State.quickReplies, saved as they come.
package stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QuickReply {
    private QuickReply() {
    }

    /** One question: the answers offered (with their default texts), the selected one and the custom texts by answer. */
    public static final class Subject {
        public final String tips;
        public final List<String> answers;
        public final List<String> defaultAnswers;
        public final List<String> customAnswers = new ArrayList<>();
        public String selectAnswer;

        public Subject(String tips, List<String> answers, List<String> defaultAnswers, String selectAnswer) {
            this.tips = tips;
            this.answers = new ArrayList<>(answers);
            this.defaultAnswers = new ArrayList<>(defaultAnswers);
            for (int i = 0; i < answers.size(); i++) {
                customAnswers.add("");
            }
            this.selectAnswer = selectAnswer;
        }
    }

    /** A goods' settings: its card and its questions in order. */
    public static final class Setting {
        public final String title;
        public final String pic;
        public final String isLimit;
        public final List<Subject> subjects = new ArrayList<>();

        public Setting(String title, String pic, String isLimit) {
            this.title = title;
            this.pic = pic;
            this.isLimit = isLimit;
        }
    }

    static void register(HunterServer server) {
        server.on("/zzim/quickReply/get", QuickReply::get);
        server.on("/zzim/quickReply/set", QuickReply::set);
        server.on("/zzim/quickReply/checkText", QuickReply::checkText);
    }

    private static String bannedIn(String text, State state) {
        for (String word : state.bannedWords) {
            if (text != null && text.contains(word)) {
                return "\u201c" + word + "\u201d\u4e3a\u8fdd\u7981\u8bcd\uff0c\u8bf7\u4fee\u6539";
            }
        }
        return null;
    }

    /** infoId. Answers the goods card, the questions as kept and isLimit. */
    static void get(Exchange ex, State state) throws IOException {
        Setting setting = state.quickReplies.get(String.valueOf(ex.params.get("infoId")));
        if (setting == null) {
            ex.envelope(-1, null, "\u5546\u54c1\u4e0d\u5b58\u5728");
            return;
        }
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("title", setting.title);
        goods.put("picUrl", setting.pic);
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Subject s : setting.subjects) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tips", s.tips);
            item.put("answers", s.answers);
            item.put("defaultAnswers", s.defaultAnswers);
            item.put("customAnswers", s.customAnswers);
            item.put("selectAnswer", s.selectAnswer);
            subjects.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("goodsInfo", goods);
        answer.put("subject", subjects);
        answer.put("isLimit", setting.isLimit);
        ex.envelope(0, answer, null);
    }

    /**
     * infoId, count, question{i}, answer{i}, customAnswer{i}. A custom text with a banned word is
     * refused with a message (nothing kept); else each question keeps its selected answer and that
     * answer's custom text.
     */
    static void set(Exchange ex, State state) throws IOException {
        Setting setting = state.quickReplies.get(String.valueOf(ex.params.get("infoId")));
        if (setting == null) {
            ex.envelope(-1, null, "\u5546\u54c1\u4e0d\u5b58\u5728");
            return;
        }
        int count = Integer.parseInt(ex.params.getOrDefault("count", "0"));
        for (int i = 0; i < count; i++) {
            String banned = bannedIn(ex.params.get("customAnswer" + i), state);
            if (banned != null) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("message", banned);
                ex.envelope(0, answer, null);
                return;
            }
        }
        for (int i = 0; i < count; i++) {
            for (Subject s : setting.subjects) {
                if (!s.tips.equals(ex.params.get("question" + i))) {
                    continue;
                }
                String selected = ex.params.get("answer" + i);
                s.selectAnswer = selected;
                int index = s.answers.indexOf(selected);
                if (index >= 0) {
                    String custom = ex.params.get("customAnswer" + i);
                    s.customAnswers.set(index, custom == null ? "" : custom);
                }
            }
        }
        ex.envelope(0, new LinkedHashMap<>(), null);
    }

    /** text. Answers the tip for a banned word in it, or no tip. */
    static void checkText(Exchange ex, State state) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String tip = bannedIn(ex.params.get("text"), state);
        if (tip != null) {
            answer.put("tip", tip);
        }
        ex.envelope(0, answer, null);
    }
}
