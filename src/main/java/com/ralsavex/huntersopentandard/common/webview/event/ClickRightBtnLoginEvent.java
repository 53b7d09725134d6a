package com.ralsavex.huntersopentandard.common.webview.event;

import com.ralsavex.huntersopentandard.common.login.event.LoginPendingEvent;

/**
 * A click on the title bar's right button held back until the user has logged in.
 */
public class ClickRightBtnLoginEvent extends LoginPendingEvent {
}
