// Stand-in for the MSA OAID SDK's (miit_mdid) MdidSdkHelper, which no registry serves here. It
// answers as on a device without OAID support: InitSdk hands its listener an IdSupplier that is not
// supported, with empty ids, and returns INIT_INFO_RESULT_OK (the answer went to the listener).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {

    /** InitSdk's code when the answer has gone to the listener. */
    private static final int INIT_INFO_RESULT_OK = 1008610;

    private static long globalTimeout;

    private MdidSdkHelper() {
    }

    /** Takes the app's certificate; a non-empty one counts as set. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static void setGlobalTimeout(long timeoutMs) {
        globalTimeout = timeoutMs;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new UnsupportedIdSupplier());
        }
        return INIT_INFO_RESULT_OK;
    }

    private static final class UnsupportedIdSupplier implements IdSupplier {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public boolean isLimited() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    }
}
