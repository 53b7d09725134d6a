package com.ralsavex.module.im.business.chatSm.presenter;

import android.os.Bundle;

import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.List;

public interface ChatSmPresenter {

    void init(Bundle arguments);

    void onViewReady();

    boolean isReady();

    UserSessionHolder getChatState();

    UserSessionHolder getSessionInfo();

    void loadHistory(boolean latest);

    boolean sendText(int source, String text);

    void sendImages(List<ImageViewVo> images, boolean isOriginal);

    void sendShotPhotos(List<String> photos);

    void sendVideo(VideoVo videoVo);

    void sendLocation(VillageVo villageVo, int mapZoomLevel, String mapThumbnail);

    void sendFace(ChatFaceGroupVo group, ChatFaceVo face);

    void sendGoods(ChatGoodsShareParams params);

    void onResultExtras(Bundle extras);

    void onItemClick(int type, int position, Object data);

    void onBlockChanged(boolean blocked);

    void onContactCardSelected(int position, String isActive);

    void onCaptchaResult(int resultCode);

    void reconnectIm();

    void saveDraft(String draft);

    boolean onBackPressed();

    void onStart();

    void onPause();

    void onStop();

    void destroy();
}
