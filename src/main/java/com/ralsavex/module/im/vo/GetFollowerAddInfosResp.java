/*
 * Holds a list of goods items. Each item pairs the poster's user info with the goods details.
 * Goods.isEmpty tells callers when an item lacks the data needed to show it.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * @Description 获取我关注的人发布的商品的返回消息
 */
@Keep
public class GetFollowerAddInfosResp {
    public List<Goods> goodsList;

    @Keep
    public static class Goods {
        public UserInfo userInfo;
        public GoodsInfo goodsInfo;

        /**
         * True when either part is null, or when the goods title or the user nickname is empty by
         * AppHelper's string check. An item with a title but no nickname therefore still counts as
         * empty.
         */
        public boolean isEmpty() {
            return goodsInfo == null
                    || AppHelper.stringUtil().isEmpty(goodsInfo.title, false)
                    || userInfo == null
                    || AppHelper.stringUtil().isEmpty(userInfo.nickName, false);
        }

        @Keep
        public static class UserInfo {
            public String uid;
            public String nickName;
            public String headImg;
        }
        @Keep
        public static class GoodsInfo {
            public String infoId;
            public String title;
            public String pics;
            public long addTime;
            public String metric;
            public String price;
        }
    }


}
