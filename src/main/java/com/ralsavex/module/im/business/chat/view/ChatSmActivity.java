package com.ralsavex.module.im.business.chat.view;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavex.base.page.CheckLoginBaseActivity;
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;

import app.base.module.im.R;

/**
 * Hosts the sub-merchant chat page (ChatSmFragment, opened with the route's extras); the page
 * gets the first say on back presses and the pickers' results.
 */
public class ChatSmActivity extends CheckLoginBaseActivity {

    private ChatSmFragment chatFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatFragment = new ChatSmFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, chatFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (chatFragment != null && !chatFragment.hasCancelCallback()) {
            chatFragment.handlePickerResult(requestCode, resultCode, intent,
                    chatFragment.getPresenter().getChatState().targetUser.getUserId());
        }
    }

    @Override
    public void onBackPressed() {
        if (chatFragment == null || !chatFragment.onBackPressedDispatch()) {
            super.onBackPressed();
        }
    }
}
