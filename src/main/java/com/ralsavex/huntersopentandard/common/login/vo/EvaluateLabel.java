/*
 * Holds one evaluation label, passed between screens as a Parcel or a Java serialized object.
 * Fields are package-private with plain getters and setters, and the only derived value is
 * isPositive.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 评价标签数据
 *
 */
@Keep
public class EvaluateLabel implements Parcelable, Serializable, Cloneable {

    /**
     * Fixed id for Java serialization; data written under another id fails to deserialize.
     */
    private static final long serialVersionUID = 7657220617504168913L;
    long labelId;
    int sexAttribute;
    int propertyAttribute;// 0:正向 1负向
    int identityAttribute;
    /**
     * Starts as an empty string, but a Parcel that carried null restores it as null.
     */
    String content = "";
    int type;
    String text;
    int num;
    int count;

    @Override
    protected Object clone() {
        EvaluateLabel evaluateLabel;
        try {
            evaluateLabel = (EvaluateLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            evaluateLabel = new EvaluateLabel();
        }
        return evaluateLabel;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getIdentityAttribute() {
        return identityAttribute;
    }

    public long getLabelId() {
        return labelId;
    }

    public int getNum() {
        return num;
    }

    public int getPropertyAttribute() {
        return propertyAttribute;
    }

    public int getSexAttribute() {
        return sexAttribute;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * True for property 0 only, so a new label, whose int fields start at 0, counts as positive;
     * any other value counts as not positive.
     */
    public boolean isPositive() {
        return propertyAttribute == 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIdentityAttribute(int identityAttribute) {
        this.identityAttribute = identityAttribute;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPropertyAttribute(int propertyAttribute) {
        this.propertyAttribute = propertyAttribute;
    }

    public void setSexAttribute(int sexAttribute) {
        this.sexAttribute = sexAttribute;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(labelId);
        dest.writeInt(sexAttribute);
        dest.writeInt(propertyAttribute);
        dest.writeInt(identityAttribute);
        dest.writeString(content);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeInt(num);
    }

    public EvaluateLabel() {
        super();
    }

    public EvaluateLabel(Parcel in) {
        super();
        labelId = in.readLong();
        sexAttribute = in.readInt();
        propertyAttribute = in.readInt();
        identityAttribute = in.readInt();
        content = in.readString();
        count = in.readInt();
        type = in.readInt();
        text = in.readString();
        num = in.readInt();
    }

    /**
     * Lets Android rebuild labels, or arrays of them, from a Parcel.
     */
    public static final Creator<EvaluateLabel> CREATOR = new Creator<EvaluateLabel>() {

        @Override
        public EvaluateLabel createFromParcel(Parcel in) {
            return new EvaluateLabel(in);
        }

        @Override
        public EvaluateLabel[] newArray(int size) {
            return new EvaluateLabel[size];
        }
    };
}
