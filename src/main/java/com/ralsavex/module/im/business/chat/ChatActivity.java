/*
 * Hosts the chat screen as a single ChatFragment placed in the layout's container, created with
 * the launching intent's extras as its arguments. Activity results go first to the fragment,
 * unless it reports a cancel callback, and then, whenever there is an intent, are forwarded as an
 * "ApiBradge" request carrying the extras plus the request and result codes. Back presses are
 * handled by the fragment first and only fall through to the activity when it declines.
 */
package com.ralsavex.module.im.business.chat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ralsavex.base.page.CheckLoginBaseActivity;

import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.base.module.im.R;
import lib.common.util.helper.AppHelper;

public class ChatActivity extends CheckLoginBaseActivity {

    protected ChatFragment chatFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    protected void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(AppHelper.getResHelper().getColor(R.color.normal_bg_color)));
        // Runs on every onCreate, so after recreation a new fragment replaces any one the fragment
        // manager restored.
        showChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Rebuilds the fragment only when there is none or it is not attached, so calling this
     * repeatedly does not stack fragments.
     */
    protected void ensureChatFragment() {
        if (chatFragment == null || !chatFragment.isAdded()) {
            showChatFragment();
        }
    }

    /**
     * 初始化Fragment
     */
    protected void showChatFragment() {
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        // replace drops whatever is in the container, and commitAllowingStateLoss lets this run
        // even after state has been saved, at the cost of the transaction possibly being lost.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_container,
                        chatFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent intent) {
        super.onActivityResult(requestCode , resultCode , intent);
        if(chatFragment != null && !chatFragment.hasCancelCallback()) {
            // Passes the current chat partner's user id along with the result, read through the
            // fragment's presenter.
            chatFragment.handleSelectionResult(requestCode, resultCode, intent, chatFragment.getPresenter().getChatInfo().userInfo.getUserId());
        }
        if(intent != null) {
            ApiRequest messageEvent = ApiDispatcher.getInstance().newRequest();
            messageEvent.module = "main";
            messageEvent.controller = "ApiBradge";
            messageEvent.action = "chatOrderModifyAddress";
            // Copies the extras into a new Bundle so the added code keys do not modify the
            // intent's own extras; missing extras become an empty Bundle.
            messageEvent.params = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
            messageEvent.params.putString("chatOrderRequestCode",String.valueOf(requestCode));
            messageEvent.params.putString("chatOrderResultCode",String.valueOf(resultCode));
            messageEvent.send(null);
        }

    }

    @Override
    public void onBackPressed() {
        // onBackPressedDispatch returning true means the fragment consumed the press and the
        // activity stays.
        if (chatFragment == null || !chatFragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
