/*
 * Holds one page of praise results: the praise items, a hasMore flag and an optional tip. The
 * tip's text and link are exposed as "" when the tip object is absent.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.PraisesItemVo;

import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 点赞信息的请求结果
 */
@Keep
public class GetPraiseListVo {

    private String hasMore;

    private List<PraisesItemVo> praises;

    /**
     * 点赞信息加关注的导流
     */
    private InteractPraiseTip interactPriseTip;

    /**
     * 是否还有更多
     */
    public boolean canLoadMore() {
        // Only the exact string "1" means more pages. Null, empty or any other value gives false.
        return !AppHelper.stringUtil().isEmpty(hasMore, false)
                && "1".equals(hasMore);
    }

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public List<PraisesItemVo> getPraises() {
        return praises;
    }

    public void setPraises(List<PraisesItemVo> praises) {
        this.praises = praises;
    }

    /**
     * Returns "" when there is no tip object, otherwise the tip's own text.
     */
    public String getInteractPriceTipText(){
        return interactPriseTip == null ? "" : interactPriseTip.getText();
    }

    public String getInteractPriceTipUrl(){
        return interactPriseTip == null ? "" : interactPriseTip.getUrl();
    }
}
