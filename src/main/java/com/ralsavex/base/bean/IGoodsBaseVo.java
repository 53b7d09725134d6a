package com.ralsavex.base.bean;

import java.util.List;

/**
 * 商品基础信息
 */
public interface IGoodsBaseVo {
    long getGoodsId();

    String getGoodsImageUrl();

    List<String> getGoodsImageUrlList();

    String getGoodsTitle();

    String getGoodsDesc();

    int getGoodsPrice();

    String getGoodsPrice_f();

    int getGoodsOriginalPrice();

    String getGoodsOriginalPrice_f();

    int getGoodsStatus();
}
