package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A button of a goods detail (its post button).
 */
@Keep
public class ClickableButtonVo implements Serializable {
}
