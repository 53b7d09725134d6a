package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A coloured text of a goods detail (its freight line).
 */
@Keep
public class ColorTextVo implements Serializable {
}
