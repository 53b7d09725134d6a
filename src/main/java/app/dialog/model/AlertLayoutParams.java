package app.dialog.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 弹窗布局参数及其默认值
 */
public class AlertLayoutParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = true;
    /** 是否显示标题 */
    public boolean showTitle = true;
    /** 是否显示关闭按钮 */
    public boolean showCloseButton = true;
    /** 是否显示图标 */
    public boolean showIcon = true;
    /** 是否显示底部分隔线 */
    public boolean showDivider = true;

    /**
     * Int fields left unset start at 0; only maxLines starts at -1.
     */
    public int iconRes;
    public int buttonStyle;
    public int maxLines = -1;
    public int messageGravity;
    /** 弹窗位置：0 中间，1 底部，3 顶部，7 全屏，8 右侧 */
    public int position;
    /** 弹窗样式及布局类型（0 为默认） */
    public int style;
    public int layoutType;
    /** 弹窗宽高，0 为布局自身的大小 */
    public int width;
    public int height;
    /** 与 canceledOnTouchOutside 同义，二者都为 true 时点外部关闭 */
    public boolean cancelOnTouchOutside = true;
    public boolean fullScreen;
    /** Dim the window behind the dialog, and the dialog window's background colour (0: transparent). */
    public boolean needBackgroundMask;
    public int windowBgColor;
    /** 弹窗窗口的软键盘模式（WindowManager.LayoutParams.SOFT_INPUT_*，0 为默认） */
    public int softInputMode;
}
