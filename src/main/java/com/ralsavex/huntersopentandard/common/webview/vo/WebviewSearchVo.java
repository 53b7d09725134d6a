/*
 * Holds search parameters: a keyword, a price range, city, category, sort type, service ids, list
 * type and a source field. Defaults give an instance built without these values definite ones: -1
 * for both price bounds, "0" for city, category and sort, and 0 for list type.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

@Keep
public class WebviewSearchVo {

    /**
     * Both bounds start at -1, so a bound that was never set differs from an explicit price of 0;
     * check for it before building a range.
     */
    private int endPrice = -1;
    private String keyWorld;
    private int startPrice = -1;
    /**
     * from has a getter but no setter, so only deserialization or reflection can fill it.
     */
    private String from;
    /**
     * 城市的id
     */
    private String cityId = "0";
    /**
     * 品类的 id
     */
    private String cateId = "0";

    private String sortType = "0";

    private String serviceIds;
    private int listType = 0;

    public String getCateId() {
        return cateId;
    }

    public String getCityId() {
        return cityId;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public String getFrom() {
        return from;
    }

    public String getKeyWorld() {
        return keyWorld;
    }

    public int getListType() {
        return listType;
    }

    public String getServiceIds() {
        return serviceIds;
    }

    public String getSortType() {
        return sortType;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }

    public void setKeyWorld(String keyWorld) {
        this.keyWorld = keyWorld;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setServiceIds(String serviceIds) {
        this.serviceIds = serviceIds;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }
}
