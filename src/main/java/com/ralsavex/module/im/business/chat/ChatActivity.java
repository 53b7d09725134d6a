package com.ralsavex.module.im.business.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ralsavex.base.page.CheckLoginBaseActivity;

import app.base.event.core.AnalyticsEvent;
import app.base.event.core.AnalyticsTracker;
import app.base.module.im.R;
import lib.common.util.helper.AppHelper;

/**
 * Hosts a single ChatFragment that gets the first say on back presses and activity results.
 */
public class ChatActivity extends CheckLoginBaseActivity {

    protected ChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(AppHelper.getResHelper().getColor(R.color.normal_bg_color)));
        showChatFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void ensureChatFragment() {
        super.ensureChatFragment();
        // Recreates the fragment when it was never created or is no longer attached, e.g. after
        // the container lost it.
        if (chatFragment == null || !chatFragment.isAdded()) {
            showChatFragment();
        }
    }

    /**
     * 初始化Fragment
     */
    protected void showChatFragment() {
        chatFragment = new ChatFragment();
        // The fragment reads the same extras the activity was started with.
        chatFragment.setArguments(getIntent().getExtras());
        // replace keeps at most one ChatFragment in the container; commitAllowingStateLoss lets
        // this run even after state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_container,
                        chatFragment)
                .commitAllowingStateLoss();
    }


    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent intent) {
        super.onActivityResult(requestCode , resultCode , intent);
        // Results are forwarded only while the fragment has no cancel callback.
        if(chatFragment != null && !chatFragment.hasCancelCallback()) {
            chatFragment.handleSelectionResult(requestCode, resultCode, intent, chatFragment.getPresenter().getChatInfo().userInfo.getUserId());
        }
        // Logged for every result that carries an intent, whatever the request code or whether the
        // fragment handled it.
        if(intent != null) {
            AnalyticsEvent messageEvent = AnalyticsTracker.getInstance().newEvent();
            messageEvent.setModule("main");
            messageEvent.setPageType("ApiBradge");
            messageEvent.setAction("chatOrderModifyAddress");
            messageEvent.putExtras(intent.getExtras());
            messageEvent.putParam("chatOrderRequestCode",String.valueOf(requestCode));
            messageEvent.putParam("chatOrderResultCode",String.valueOf(resultCode));
            messageEvent.build();
            messageEvent.send(null);
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed the press; only otherwise does the activity
        // close.
        if (chatFragment == null || !chatFragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
