package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Goods a page shares; its presence marks a goods share (the mini-program share of a goods page).
 */
@Keep
public class GoodsDetailVo implements Serializable {
}
