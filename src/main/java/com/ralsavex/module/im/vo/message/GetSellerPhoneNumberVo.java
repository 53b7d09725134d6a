/*
 * Read-only holder for a seller phone number and the notice text shown with it.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

@Keep
public class GetSellerPhoneNumberVo {
    String notice;
    String phoneNumber;

    public String getNotice() {
        return notice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
