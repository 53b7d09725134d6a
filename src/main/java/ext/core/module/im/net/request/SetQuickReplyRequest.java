package ext.core.module.im.net.request;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import request.core.ApiService;

/**
 * 保存商品的快捷回复：每个问题所选的回答及自定义回答
 */
public class SetQuickReplyRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/quickReply/set";
    }

    public SetQuickReplyRequest setInfoId(String infoId) {
        if (hub != null) {
            hub.addParam("infoId", infoId);
        }
        return this;
    }

    public SetQuickReplyRequest setReplies(List<String> questions, List<String> answers, List<String> customAnswers) {
        if (hub != null) {
            hub.addParam("count", String.valueOf(questions.size()));
            for (int i = 0; i < questions.size(); i++) {
                hub.addParam("question" + i, questions.get(i));
                hub.addParam("answer" + i, answers.get(i));
                hub.addParam("customAnswer" + i, customAnswers.get(i));
            }
        }
        return this;
    }

    /**
     * The replies in one text (for comparing settings): a JSON array of {question, answer, customAnswer}, one per question,
     * in order.
     */
    public static String buildReplyText(List<String> questions, List<String> answers, List<String> customAnswers) {
        List<Map<String, String>> replies = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("question", questions.get(i));
            reply.put("answer", i < answers.size() ? answers.get(i) : "");
            reply.put("customAnswer", i < customAnswers.size() ? customAnswers.get(i) : "");
            replies.add(reply);
        }
        return new Gson().toJson(replies);
    }
}
