/*
 * Holds a poke id and its content so they can be passed between Android components as a
 * Parcelable. writeToParcel writes the two strings, and the Parcel constructor reads them back in
 * the same order. CREATOR rebuilds instances and arrays from a parcel.
 */
package com.ralsavex.module.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 点击制造小手
 */
@Keep
public class CreatePokeMessageVo implements Parcelable {

    /**小手Id*/
    private String pokeId;

    /**小手内容*/
    private String pokeContent;

    /**
     * Reads pokeId and then pokeContent. This order must match writeToParcel, or the two values
     * come back swapped.
     */
    protected CreatePokeMessageVo(Parcel in) {
        pokeId = in.readString();
        pokeContent = in.readString();
    }

    public static final Creator<CreatePokeMessageVo> CREATOR = new Creator<CreatePokeMessageVo>() {
        @Override
        public CreatePokeMessageVo createFromParcel(Parcel in) {
            return new CreatePokeMessageVo(in);
        }

        @Override
        public CreatePokeMessageVo[] newArray(int size) {
            return new CreatePokeMessageVo[size];
        }
    };

    public String getPokeContent() {
        return pokeContent;
    }

    public String getPokeId() {
        return pokeId;
    }

    public void setPokeContent(String pokeContent) {
        this.pokeContent = pokeContent;
    }

    public void setPokeId(String pokeId) {
        this.pokeId = pokeId;
    }

    @Override
    public String toString() {
        return "CreatePokeMessageVo{" +
                "pokeId='" + pokeId + '\'' +
                ", pokeContent='" + pokeContent + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must stay pokeId then pokeContent to match the Parcel constructor.
        parcel.writeString(pokeId);
        parcel.writeString(pokeContent);
    }
}
