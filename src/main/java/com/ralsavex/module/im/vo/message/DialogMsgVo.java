/*
 * Builds a dialog prompt from a system message whose original content is a small XML document with
 * k, v and title elements. createInstance parses the XML once and keeps the message. getTargetPage
 * maps k to a local page type through two parallel arrays, and getMsgId reads the id from the
 * stored message.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.im.sdk.db.bean.SystemMessageVo;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// IM对话框提示框显示的对象
@Keep
public class DialogMsgVo {
    public static final String TAG = "DialogMsgVo";
    public static final int TYPE_MY_BUYED = -1;
    public static final int TYPE_MY_SELLED = -2;
    public static final int TYPE_LEFT_MESSAGE = -3;
    public static final int TYPE_MY_VOUCHER = -4;
    public static final int TYPE_ORDER_DETAIL = 5;
    public static final int TYPE_PRIVATE_MESSAGE = -6;
    // 网页
    public static final int TYPE_WEBSITE = -7;
    // 搜索页面
    public static final int TYPE_SEARCH = -8;
    // 村页面
    public static final int TYPE_VILLAGE = -9;
    // 服务端的 k 与本地页面类型按下标一一对应
    public static final String[] SERVER_K = new String[]{"buyed","selled", "lmsg", "coupon", "order", "msg", "h5", "search", "village"};
    /**
     * Must stay in the same order as SERVER_K: index 4, "order", maps to TYPE_ORDER_DETAIL, and so
     * on.
     */
    public static final int[] LOCAL_K = new int[]{TYPE_MY_BUYED, TYPE_MY_SELLED, TYPE_LEFT_MESSAGE, TYPE_MY_VOUCHER, TYPE_ORDER_DETAIL, TYPE_PRIVATE_MESSAGE, TYPE_WEBSITE, TYPE_SEARCH, TYPE_VILLAGE};

    public String k;
    public String v;

    /**
     * Kept so that getMsgId can read the id; only createInstance sets it.
     */
    private SystemMessageVo systemMessageVo;

    private String title;

    /**
     * Returns null for a null message or for any exception while parsing, so callers get either a
     * parsed object or nothing.
     */
    public static DialogMsgVo createInstance(SystemMessageVo messageVo) {
        if (messageVo != null) {
            final DialogMsgVo vo = new DialogMsgVo();
            vo.systemMessageVo = messageVo;
            try {
                XmlPullParser xmlpp = XmlPullParserFactory.newInstance().newPullParser();
                // If the original content is null, the exception is thrown inside the try and is
                // caught below, so the result is null.
                xmlpp.setInput(new ByteArrayInputStream(messageVo.getOriginalContent().getBytes()), "utf-8");
                int eventType = xmlpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tag = xmlpp.getName();
                            // A repeated element overwrites the earlier value, so the last k, v or
                            // title wins; any other tag is ignored.
                            if (tag.equals("k")) {
                                vo.k = xmlpp.nextText();
                            } else if (tag.equals("v")) {
                                vo.v = xmlpp.nextText();
                            }else if (tag.equals("title")) {
                                vo.title = xmlpp.nextText();
                            }
                            break;
                    }
                    // nextText has already moved the parser to the end tag of the element, so
                    // next() carries on after it.
                    eventType = xmlpp.next();
                }
            } catch (Exception exception) {
                Logger.log(TAG + " -> createInstance error. " + exception);
                return null;
            }
            return vo;
        }
        return null;
    }

    public String getDialogTitle(){
        return title;
    }

    public String getK() {
        return k;
    }

    /**
     * A null id in the message becomes 0.
     */
    public long getMsgId() {
        Long result = systemMessageVo.getMsgId();
        return result == null ? 0 : result;
    }

    public int getTargetPage() {
        // The linear search is bounded by both array lengths; for example, k "h5" matches index 6
        // and returns TYPE_WEBSITE, -7.
        for (int i = 0; i < SERVER_K.length && i < LOCAL_K.length; i++) {
            if (SERVER_K[i].equals(k)) {
                return LOCAL_K[i];
            }
        }
        // 0 means k is null or not in the list; no page type uses 0.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getV() {
        return v;
    }
}
