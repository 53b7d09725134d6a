package com.ralsavex.uilib.zzplaceholder;

import androidx.annotation.DrawableRes;

import com.ralsavex.uilib.R;

/**
 * Text and icon of each placeholder state. A 0 icon shows none.
 */
public class PlaceHolderVo implements IPlaceHolderVo {
    public String loadingText;
    public String emptyText;
    public String errorText;
    @DrawableRes
    public int loadingIconRes = 0;
    @DrawableRes
    public int emptyIconRes = R.drawable.zz_place_holder_empty;
    @DrawableRes
    public int errorIconRes = R.drawable.zz_place_holder_error;

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
