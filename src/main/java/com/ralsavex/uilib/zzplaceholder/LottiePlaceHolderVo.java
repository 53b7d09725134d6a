package com.ralsavex.uilib.zzplaceholder;

/**
 * Placeholder texts and icons plus the button text of the empty and error states; an empty button
 * text hides the button.
 */
public class LottiePlaceHolderVo extends PlaceHolderVo {
    public String emptyButtonText;
    public String errorButtonText;
}
