/*
 * Holds the goods data shared into a chat (title, picture, prices, id, seller flag, metric) plus
 * an optional hunter and button, and passes them between components as a Parcelable. Both nested
 * types are Parcelable too, so the whole object travels in one parcel. The write order in
 * writeToParcel must match the read order in the parcel constructor field for field, and the same
 * holds inside each nested type. isValid is the check that a share has a usable goods id.
 */
package com.ralsavex.module.im.vo.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

@Keep
public class ChatGoodsShareParams implements Parcelable {
    /**
     * A share counts as valid only when the object exists and its goods id is not empty by the
     * helper's check; other fields are not examined.
     */
    public static boolean isValid(ChatGoodsShareParams params) {
        return params != null && !AppHelper.getStringUtil().isEmpty(params.getInfoId(), false);
    }

    /**
     * 商品标题
     */
    private String infoTitle;
    /**
     * 商品图片
     */
    private String infoPic;
    /**
     * 商品卖价
     */
    private String infoPrice;

    /**
     * 商品卖价,格式化后
     */
    private String infoPrice_f;
    /**
     * 商品id
     */
    private String infoId;

    /**
     * 是否是卖家
     */
    private boolean imSeller;

    /**
     * 商品宝贝埋点标示
     */
    private String metric;

    /**
     * 猎手标识
     */
    private Hunter hunter;
    /**
     * 按钮
     */
    private ComBtn comBtn;

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoPic() {
        return infoPic;
    }

    public String getInfoPrice() {
        return infoPrice;
    }

    public String getInfoPrice_f() {
        return infoPrice_f;
    }

    public String getInfoId() {
        return infoId;
    }

    public boolean isImSeller() {
        return imSeller;
    }

    public String getMetric() {
        return metric;
    }

    public Hunter getHunter() {
        return hunter;
    }

    public ComBtn getComBtn() {
        return comBtn;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoPic(String infoPic) {
        this.infoPic = infoPic;
    }

    public void setInfoPrice(String infoPrice) {
        this.infoPrice = infoPrice;
    }

    public void setInfoPrice_f(String infoPrice_f) {
        this.infoPrice_f = infoPrice_f;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setImSeller(boolean imSeller) {
        this.imSeller = imSeller;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setHunter(Hunter hunter) {
        this.hunter = hunter;
    }

    public void setComBtn(ComBtn comBtn) {
        this.comBtn = comBtn;
    }

    public ChatGoodsShareParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infoTitle);
        dest.writeString(this.infoPic);
        dest.writeString(this.infoPrice);
        dest.writeString(this.infoPrice_f);
        dest.writeString(this.infoId);
        // Parcel stores the boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.imSeller ? (byte) 1 : (byte) 0);
        dest.writeString(this.metric);
        // The button is written before the hunter, the reverse of their declaration order; the
        // reader follows this order, not the declarations.
        dest.writeParcelable(this.comBtn, flags);
        dest.writeParcelable(this.hunter, flags);
    }

    /**
     * Mirrors writeToParcel exactly; any mismatch makes later fields read the wrong values.
     */
    protected ChatGoodsShareParams(Parcel in) {
        this.infoTitle = in.readString();
        this.infoPic = in.readString();
        this.infoPrice = in.readString();
        this.infoPrice_f = in.readString();
        this.infoId = in.readString();
        this.imSeller = in.readByte() != 0;
        this.metric = in.readString();
        // Each nested value is read with its own class loader so its CREATOR can be found; a null
        // written earlier comes back as null.
        this.comBtn = in.readParcelable(ComBtn.class.getClassLoader());
        this.hunter = in.readParcelable(Hunter.class.getClassLoader());
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a parcel.
     */
    public static final Creator<ChatGoodsShareParams> CREATOR = new Creator<ChatGoodsShareParams>() {
        @Override
        public ChatGoodsShareParams createFromParcel(Parcel source) {
            return new ChatGoodsShareParams(source);
        }

        @Override
        public ChatGoodsShareParams[] newArray(int size) {
            return new ChatGoodsShareParams[size];
        }
    };

    @Keep
    public static class Hunter implements Parcelable {
        public String jumpUrl;
        /**
         * 猎手等级
         */
        public String grade;

        public Hunter() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes jumpUrl then grade; the parcel constructor reads them in this same order.
            dest.writeString(this.jumpUrl);
            dest.writeString(this.grade);
        }

        protected Hunter(Parcel in) {
            this.jumpUrl = in.readString();
            this.grade = in.readString();
        }

        public static final Creator<Hunter> CREATOR = new Creator<Hunter>() {
            @Override
            public Hunter createFromParcel(Parcel source) {
                return new Hunter(source);
            }

            @Override
            public Hunter[] newArray(int size) {
                return new Hunter[size];
            }
        };
    }

    @Keep
    public static class ComBtn implements Parcelable {
        public String text;
        public String jumpUrl;

        public ComBtn() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes jumpUrl before text, the reverse of the field declarations; the parcel
            // constructor matches this order.
            dest.writeString(this.jumpUrl);
            dest.writeString(this.text);
        }

        protected ComBtn(Parcel in) {
            // Reading order must stay jumpUrl then text to match writeToParcel, or the two strings
            // swap.
            this.jumpUrl = in.readString();
            this.text = in.readString();
        }

        public static final Creator<ComBtn> CREATOR = new Creator<ComBtn>() {
            @Override
            public ComBtn createFromParcel(Parcel source) {
                return new ComBtn(source);
            }

            @Override
            public ComBtn[] newArray(int size) {
                return new ComBtn[size];
            }
        };
    }
}
