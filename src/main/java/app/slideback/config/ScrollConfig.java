/*
 * Holds the swipe-back tuning values in one shared instance that SwipeBackTouchHandler reads
 * whenever it needs them, so a change to a public field affects later drags. With the defaults, a
 * 1080-pixel view needs a 360-pixel drag (1080 × closeRatio) to count as back.
 */
package app.slideback.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollConfig {

    /**
     * 判定滑动的边缘宽度
     * 默认边缘50
     */
    public int edgeWidth = 50;
    /**
     * 用户滑动超过半开关比例 松手后自动关闭
     */
    public float closeRatio = 0.33333334f;

    /**
     * 自动滑动动画时长
     */
    public long animDuration = 300;

    public float slideRatio = 0.2f;

    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollConfig() {
    }

    public static ScrollConfig getInstance() {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5239, new Class[0], ScrollConfig.class);
        if (result.isSupported) {
            return (ScrollConfig) result.result;
        }
        return InstanceHolder.instance;

    }

    /**
     * Java initializes this holder, and so creates the instance, only when getInstance first
     * touches it.
     */
    public static class InstanceHolder {
        //redirect
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ScrollConfig instance = new ScrollConfig();
    }
}
