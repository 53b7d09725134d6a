package com.ralsavex.module.im.business.poke.view;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 提醒设置页：PokeSettingPresenter 通过它更新界面
 */
public interface PokeSettingView {

    /**
     * true 为系统消息提醒，false 为电话提醒
     */
    void setMessageSelected(boolean messageSelected);

    void setReasonWithIcon(String text, Drawable drawable);

    void setTimeText(String timeStr);

    void setSendeeText(String sendee);

    /**
     * 原因、时间、接收人都有时才可发送
     */
    void updateSendEnabled();

    void setReasonText(String reason);

    FragmentActivity getHostActivity();

    Fragment getPageFragment();
}
