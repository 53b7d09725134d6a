package com.ralsavex.module.im.business.chat.presenter;

import android.os.Bundle;

import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.List;

/**
 * The chat page's logic: the conversation with one user, its messages and what is sent.
 */
public interface ChatPresenter {

    void init(Bundle bundle);

    void loadData();

    UserSessionHolder getSession();

    UserSessionHolder getChatInfo();

    boolean isReady();

    void loadHistory(boolean latest);

    /**
     * @return whether the text was sent (an empty text is not)
     */
    boolean sendText(int source, String text);

    void sendImages(List<ImageViewVo> images, boolean isOriginal);

    void sendPhotos(List<String> photos);

    void sendVideo(VideoVo videoVo, boolean fromAlbum);

    void sendLocation(VillageVo locationInfo, int mapZoomLevel, String mapCapturePath);

    void sendFace(ChatFaceGroupVo group, ChatFaceVo face);

    void sendGoodsShare(ChatGoodsShareParams params);

    void handleExtraResult(Bundle extras);

    void onItemAction(int type, int position, Object data);

    void onBlockChanged(boolean blocked);

    void onContactCardClick(String status);

    void onPokeConfirmed(ChatMsgBase chatMsg);

    void onCaptchaResult(int resultCode);

    void dialPrivatePhone();

    /**
     * The voice button: the page confirms, then opens the call.
     */
    void onVoiceClick();

    void reconnect();

    void saveDraft(String draft);

    boolean onBackPressed();

    void onStart();

    void onPause();

    void onStop();

    void destroy();
}
