/*
 * Special-user popup payload: it adds to TotalStationInfo a response with base and mask image
 * URLs, button text, a jump URL and a business code.
 */
package com.ralsavex.module.im.view.popup;

import androidx.annotation.Keep;

public class TotalStationInfoSpecialUserVo extends TotalStationInfo {

    public Response response;

    @Keep
    public static class Response {

        public String baseImageUrl;

        public String maskImageUrl;

        /**
         * Reuses the community Text type, so bold handling works the same way.
         */
        public TotalStationInfoCommunityVo.Response.Text title;

        public TotalStationInfoCommunityVo.Response.Text content;

        public String button;

        public String jumpUrl;

        public String businessCode;

    }
}
