/*
 * Holds one goods item's data (id, title, description, image URL and URL list, integer and string
 * prices, status, metric) and carries it between Android components as a Parcelable. The image
 * getters fill gaps between the single URL and the URL list. The status helpers compare against
 * STATUS_NORMAL. An instance can be built empty, copied from any IGoodsBaseVo, or rebuilt from a
 * Parcel whose read order mirrors writeToParcel. Several methods first offer the call to Robust's
 * PatchProxy and return a patched result when one is supplied.
 */
package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.prefs.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Extends java.util.Observable, but no method here calls setChanged or notifyObservers, so setting
 * a field notifies no observer by itself.
 */
@Keep
public class GoodsBaseVo extends Observable implements IGoodsBaseVo, Parcelable {

    private long goodsId;

    private String goodsImageUrl;

    /**
     * Can be null or empty. getGoodsImageUrlList fills it in place on first read, so later reads
     * and writeToParcel see the filled list.
     */
    private List<String> goodsImageUrlList;

    private String goodsTitle;

    private String goodsDesc;

    /**
     * Prices and status start at 0, and 0 matches no STATUS_ constant. A new object therefore
     * counts as sold for hasSold and as not normal for isNormalStatus.
     */
    private int goodsPrice = 0;

    private String goodsPrice_f;

    private int goodsOriginalPrice = 0;

    private String goodsOriginalPrice_f;

    private int goodsStatus = 0;

    public String metric;

    /**
     * Status codes run from 1 to 10. Within this class only STATUS_NORMAL is tested.
     */
    public static final int STATUS_NORMAL = 1;

    public static final int STATUS_DEALING = 2;

    public static final int STATUS_DEAL_COMPLETE = 3;

    public static final int STATUS_DELETE_FOR_SOLD = 4;

    public static final int STATUS_DELETE_FOR_NOT_SELL = 5;

    public static final int STATUS_SYSTEM_DELETE = 6;

    public static final int STATUS_OUT_OF_DATE = 7;

    public static final int STATUS_USER_FULLY_DELETE = 8;

    public static final int STATUS_ILLEGAL_CAN_REPUBLIC = 9;

    public static final int STATUS_ILLEGAL_CANNOT_REPUBLIC = 10;
    /**
     * Static hook that every PatchProxy.proxy call in this class consults. When a call reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsBaseVo() {
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public long getGoodsId() {
        return goodsId;
    }

    /**
     * Prefers goodsImageUrl. When the JSON helper reports it empty, this falls back to the first
     * list entry, or to an empty string when the list is null or empty. Example: a null URL with
     * list [a, b] gives a. It reads the list field directly, so it never creates or changes the
     * list.
     */
    public String getGoodsImageUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String defaultImageUrl = "";
        if (ServiceRegistry.getJsonHelper().isEmpty(goodsImageUrl, false)) {
            if (goodsImageUrlList != null && goodsImageUrlList.size() != 0) {
                defaultImageUrl = goodsImageUrlList.get(0);
            }
            return defaultImageUrl;
        }
        return goodsImageUrl;
    }

    public List<String> getGoodsImageUrlList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        // A null list is replaced by a one-element list holding goodsImageUrl, or an empty string
        // when that URL is empty. The new list is stored in the field, so the list is never empty
        // afterwards.
        if (goodsImageUrlList == null) {
            goodsImageUrlList = new ArrayList<>();
            if (!ServiceRegistry.getJsonHelper().isEmpty(goodsImageUrl, false)) {
                goodsImageUrlList.add(goodsImageUrl);
            } else {
                goodsImageUrlList.add("");
            }
        } else if (goodsImageUrlList.size() == 0) {
            // An existing empty list gets goodsImageUrl added as is, even when it is null. The
            // list set through the setter or the copy constructor is the same object, so the
            // caller's list grows too.
            goodsImageUrlList.add(goodsImageUrl);
        }
        return goodsImageUrlList;
    }

    public int getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public String getGoodsOriginalPrice_f() {
        return goodsOriginalPrice_f;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsPrice_f() {
        return goodsPrice_f;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getMetric() {
        return metric;
    }

    public boolean hasSold() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 70, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any status other than STATUS_NORMAL counts as sold, including 0 and the delete and
        // illegal codes. For example, status 3 gives true and status 1 gives false.
        return getGoodsStatus() != STATUS_NORMAL;
    }

    public boolean isNormalStatus(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 73, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return getGoodsStatus() == STATUS_NORMAL;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public void setGoodsImageUrlList(List<String> goodsImageUrlList) {
        this.goodsImageUrlList = goodsImageUrlList;
    }

    public void setGoodsOriginalPrice(int goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public void setGoodsOriginalPrice_f(String goodsOriginalPrice_f) {
        this.goodsOriginalPrice_f = goodsOriginalPrice_f;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPrice_f(String goodsPrice_f) {
        this.goodsPrice_f = goodsPrice_f;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 69, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format. The Parcel constructor reads the same eleven values
        // in the same order, so any change must be made in both places or every later field is
        // misread.
        dest.writeLong(goodsId);
        dest.writeString(goodsImageUrl);
        // A null list is written with a marker that createStringArrayList turns back into null, so
        // null survives the round trip.
        dest.writeStringList(goodsImageUrlList);
        dest.writeString(goodsTitle);
        dest.writeString(goodsDesc);
        dest.writeInt(goodsPrice);
        dest.writeString(goodsPrice_f);
        dest.writeInt(goodsOriginalPrice);
        dest.writeString(goodsOriginalPrice_f);
        dest.writeInt(goodsStatus);
        dest.writeString(metric);
    }

    /**
     * Android rebuilds instances through this Creator. createFromParcel tries the untyped patch
     * hook, then the typed one, and only then calls the Parcel constructor. newArray likewise
     * returns a patched array when one is supplied.
     */
    public static final Parcelable.Creator<GoodsBaseVo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 76, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 74, new Class[]{Parcel.class}, GoodsBaseVo.class);
            return typedResult.isSupported ? (GoodsBaseVo) typedResult.result : new GoodsBaseVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 75, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[]) proxyResult.result : new GoodsBaseVo[size];
        }
    };

    /**
     * Copies every field that IGoodsBaseVo exposes. metric stays null because it is not part of
     * the copy, and a null argument leaves all defaults. With a GoodsBaseVo source, the source's
     * getters may first fill its list, and the copy then shares that list object.
     */
    public GoodsBaseVo(IGoodsBaseVo goods) {
        if (goods != null){
            this.goodsId = goods.getGoodsId();
            this.goodsImageUrl = goods.getGoodsImageUrl();
            this.goodsImageUrlList = goods.getGoodsImageUrlList();

            this.goodsTitle = goods.getGoodsTitle();
            this.goodsDesc = goods.getGoodsDesc();

            this.goodsPrice = goods.getGoodsPrice();
            this.goodsPrice_f = goods.getGoodsPrice_f();

            this.goodsOriginalPrice = goods.getGoodsOriginalPrice();
            this.goodsOriginalPrice_f = goods.getGoodsOriginalPrice_f();

            this.goodsStatus = goods.getGoodsStatus();
        }

    }

    /**
     * Reads values strictly in writeToParcel order. A mismatch shifts every field after it.
     */
    public GoodsBaseVo(Parcel source) {
        this.goodsId = source.readLong();
        this.goodsImageUrl = source.readString();
        this.goodsImageUrlList = source.createStringArrayList();
        this.goodsTitle = source.readString();
        this.goodsDesc = source.readString();
        this.goodsPrice = source.readInt();
        this.goodsPrice_f = source.readString();
        this.goodsOriginalPrice = source.readInt();
        this.goodsOriginalPrice_f = source.readString();
        this.goodsStatus = source.readInt();
        this.metric = source.readString();
    }
}
