/*
 * Carries a location chat message: longitude, latitude, zoom, place name, place details and a map
 * image URL, all kept as strings. The MessageVo constructor and generate copy the same six fields
 * in opposite directions, so a message round-trips unchanged. check downcasts a ChatMsgBase whose
 * type is 5, the value getType returns here.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.ralsavex.im.sdk.db.bean.MessageVo;

import lib.common.im.module.StringRes;
import lib.common.util.helper.AppHelper;

@Keep
public class ChatMsgLocation extends ChatMsgBase {
    private String lon;
    private String lat;
    private String zoom;
    private String locationName;
    private String locationInfo;
    private String mapImgUrl;

    protected ChatMsgLocation(MessageVo msgVo) {
        super(msgVo);
        // With a null msgVo, every location field stays null.
        if (msgVo == null) {
            return;
        }
        lon = msgVo.getLocationLon();
        lat = msgVo.getLocationLat();
        zoom = msgVo.getLocationZoom();

        locationName = msgVo.getLocationName();
        locationInfo = msgVo.getLocationInfo();
        mapImgUrl = msgVo.getMapImgUrl();
    }

    @Nullable
    public static ChatMsgLocation check(ChatMsgBase base) {
        if (base != null && base.getType() == 5) {
            return (ChatMsgLocation) base;
        }
        return null;
    }

    @Override
    public MessageVo generate() {
        MessageVo msgVo = super.generate();
        msgVo.setLocationLon(lon);
        msgVo.setLocationLat(lat);
        msgVo.setLocationZoom(zoom);
        msgVo.setLocationName(locationName);
        msgVo.setLocationInfo(locationInfo);
        msgVo.setMapImgUrl(mapImgUrl);
        return msgVo;
    }

    public String getLat() {
        return lat;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLon() {
        return lon;
    }

    public String getMapImgUrl() {
        return mapImgUrl;
    }

    @Override
    public String getTextContentFormatted() {
        // The preview shows a fixed string, not the place name.
        return AppHelper.getResourceHelper().getString(StringRes.location_message_content);
    }

    @Override
    public int getType() {
        return 5;
    }

    public String getZoom() {
        return zoom;
    }
}
