/*
 * Models a block of promotion entries: a list of SalesItemVo plus one text field, read from JSON
 * where the list arrives under the key activeContent. Each SalesItemVo holds a content string, an
 * id, a jump address and a tag, and id and tag are taken from the JSON keys promotionId and
 * labelText. Both classes are Serializable with their own fixed serialVersionUID. The nested class
 * is static, so its instances carry no hidden reference to a SalesVo and can be serialized on
 * their own.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SalesVo implements Serializable {

    private static final long serialVersionUID = 5402878198577085671L;


    public static class SalesItemVo implements Serializable {

        private static final long serialVersionUID = 7188246699290526730L;

        private String content;

        @SerializedName("promotionId")
        private String id;

        private String jumpUrl;

        @SerializedName("labelText")
        private String tag;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTag() {
            return tag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "SalesItemVo{" +
                    "id='" + id + '\'' +
                    ", tag='" + tag + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
    /**
     * Null when the JSON has no activeContent key, so check it before iterating.
     */
    @SerializedName(value = "activeContent")
    private ArrayList<SalesItemVo> salesItemVos;

    private String activeText;

    public String getActiveText() {
        return activeText;
    }

    public ArrayList<SalesItemVo> getSalesItemVos() {
        return salesItemVos;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public void setSalesItemVos(ArrayList<SalesItemVo> salesItemVos) {
        this.salesItemVos = salesItemVos;
    }

    /**
     * The list is printed through each element's own toString.
     */
    @Override
    public String toString() {
        return "SalesVo{" +
                "salesItemVos=" + salesItemVos +
                ", activeText='" + activeText + '\'' +
                '}';
    }
}
