package app.core.im.base.logic.util.wx;

import android.content.Context;

import com.google.gson.Gson;
import com.ralsavex.module.im.vo.StaticWxPopupVo;

import lib.common.util.helper.AppHelper;

/**
 * 公众号引导弹窗的静态配置（本地缓存的JSON，与模块的其它静态配置同处）；没有时为null
 */
public final class WxPopupHelper {

    private static final String PREFS = "module_cache";
    private static final String KEY = "wx_popup";

    private WxPopupHelper() {
    }

    public static StaticWxPopupVo getWxPopupVo() {
        Context context = AppHelper.appUtil().getContext();
        String json = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, StaticWxPopupVo.class);
    }
}
