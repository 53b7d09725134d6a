/*
 * Describes the extra content of a system message: a sub-type that picks a text, large-image or
 * small-image layout, a title, body text, an image URL with its pixel size, a group id, a show
 * count, and router or jump data. Only groupId can be set here; every other field has a getter and
 * no setter. isSupported checks the sub-type against the declared constants. The nested SubActions
 * and SubPair carry four and two strings.
 */
package com.ralsavex.module.im.vo.sysmsg;

import androidx.annotation.Keep;

@Keep
public class SystemMsgExtendVo {
    //关联商品内容类型，文字
    public static final int SUBTYPE_TEXT = 1;
    //关联商品内容类型，大图
    public static final int SUBTYPE_IMAGE_LARGE = 2;
    //关联商品内容类型，小图
    public static final int SUBTYPE_IMAGE_SMALL = 3;

    // 默认类型
    public static final int SUBTYPE_DEFAULT = 0;

    //默认系统消息分组
    public static final String DEFAULT_GROUP_ID = "100";

    private int showCount; //消息配置显示次数，0：根据消息类型展示【系统消息-纯文本】【红点提示消息-附带关联商品】，1：【快捷消息-不可关闭】
    private String groupId; //分组id（仅对纯文本、附带商品消息有用），根据网络配置显示

    private int subType; //附带商品内容类型
    private String subTitle; //属于标题（多在大图和小图时有用，
    private String subContent; //内容（多在和文字内容展示  以及小图展示时有用）
    private String subImage; //图片Url（多在大图展示内容时有用）

    private int subImageWidth; //图片宽像素
    private int subImageHeight; //图片高像素

    private String routerUrl; //路由
    private int jumpType; //跳转类型
    private String jumpKey; //跳转科目key
    private Object jumpValue; //跳转的params

    /**
     * True only for subType 0 through 3, which covers SUBTYPE_DEFAULT and the three content types;
     * 2 passes, while 4 or -1 fails. This is a range test, so it stays correct only while these
     * constants are contiguous.
     */
    public boolean isSupported() {
        return subType >= SUBTYPE_DEFAULT && subType <= SUBTYPE_IMAGE_SMALL;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getSubType() {
        return subType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public int getSubImageWidth() {
        return subImageWidth;
    }

    public int getSubImageHeight() {
        return subImageHeight;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public Object getJumpValue() {
        return jumpValue;
    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * Fields are package-private with getters only, so nothing in this class fills them.
     */
    public static class SubActions {
        String first;
        String second;
        String third;
        String fourth;

        public String getThird() {
            return third;
        }

        public String getFourth() {
            return fourth;
        }

        public String getSecond() {
            return second;
        }

        public String getFirst() {
            return first;
        }
    }

    public static class SubPair {
        String first;
        String second;

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }

}
