/*
 * A serializable record of an activity pop-up: a numeric target page, a picture, an icon and a
 * jump URL. It has plain accessors and a toString that prints all four fields.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 活动弹窗
 */
@Keep
public class ActivityPopWinVo implements Serializable {
    /**
     * 目标页面
     */
    private int activityTargetPage;
    /**
     * 图片
     */
    private String pic;
    /**
     * 图标
     */
    private String icon;
    /**
     * 跳转url
     */
    private String url;
    /**
     * A fixed id keeps serialized forms readable across builds only while it stays unchanged.
     * Adding fields without changing it still allows old data to load.
     */
    private static final long serialVersionUID = 4412793911719260531L;

    public int getActivityTargetPage() {
        return activityTargetPage;
    }

    public String getIcon() {
        return icon;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityTargetPage(int activityTargetPage) {
        this.activityTargetPage = activityTargetPage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ActivityPopWinVo{");
        // The int target page is printed inside single quotes, like the string fields, for example
        // activityTargetPage='3'.
        builder.append("activityTargetPage='").append(activityTargetPage).append('\'');
        builder.append(", pic='").append(pic).append('\'');
        builder.append(", icon='").append(icon).append('\'');
        builder.append(", url='").append(url).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
