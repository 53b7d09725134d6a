/*
 * Seven placement choices for a pop-up dialog. The declaration order fixes each constant's
 * ordinal().
 */
package com.ralsavex.huntersopentandard.common.ui.custompopwindow.client;

public enum DialogPosition {
    GRAVITY_POSITION_MIDDLE, //在中间位置
    GRAVITY_POSITION_BOTTOM, //在底部位置
    GRAVITY_POSITION_ALL,
    GRAVITY_POSITION_TOP, //在顶部位置
    GRAVITY_POSITION_BOTTOM_BOTTOM,
    GRAVITY_POSITION_MIDDLE_ONLY_BG,
    GRAVITY_POSITION_BOTTOM_NO_SLIDER,

}
