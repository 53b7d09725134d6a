/*
 * Shows a two-button dialog asking whether to cancel the download whose id comes in the
 * "downloadTaskId" extra. Position 1002 cancels that task through DownloadManager and closes the
 * page, 1000 and 1001 only close it, and other positions leave it open. Every close uses the fade
 * transition set in finish.
 */
package com.ralsavex.huntersopentandard.common.webview.apkdownload;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;

import base.lib.download.api.DownloadManager;

/**
 * description: 下载确认页
 */
public class DownloadConfirmActivity extends BaseActivity {
	@Override
	public void finish() {
		super.finish();
		// Set after super.finish, so every close, the back key included, uses the alpha animations
		// instead of the default.
		overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
	}

	@Override
	public void onBackPressed() {
		// 监听系统返回 finish页面
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String downloadTaskId = getIntent().getStringExtra("downloadTaskId");
		DialogManager dialogManager = DialogManager.create();
		dialogManager.setDialogType("titleContentLeftAndRightTwoBtnType");
		DialogBuilder builder = new DialogBuilder<>();
		builder.setTitle("是否取消下载？");
		// The left button reads 否 and the right 是; the callback's 1002 branch is the one that
		// cancels.
		builder.setButtonTexts(new String[]{"否", "是"});
		dialogManager.setParams(builder);

		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setPosition(0);
		dialogManager.setWindowStyle(windowStyle);

		dialogManager.setCallback(new DialogCallback() {
						   @Override
						   public void callback(DialogResult dialogResponse) {
							   switch (dialogResponse.getPosition()) {
								   case 1000:
								   case 1001:
									   finish();
									   break;
								   case 1002:
									   // 点击“是”，取消下载任务
									   DownloadManager.cancel(downloadTaskId);
									   finish();
									   break;
								   default:
									   break;
							   }
						   }
					   }
		);
		dialogManager.show(getSupportFragmentManager());
	}
}
