package lib.common.util.helper;

import android.os.IBinder;

import java.util.Collection;

import app.device.DeviceHolder;
import app.info.locator.AppContext;
import app.info.locator.PreferenceStore;
import app.util.LogUtil;

/**
 * The shared helpers, one object of each kind, under the accessor names the code calls.
 */
public final class AppHelper {
    private static final AppHelper INSTANCE = new AppHelper();

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    // The app: its Application, the activity in front, resources and app facts.
    public static AppContext app() { return AppContext.INSTANCE; }
    public static AppContext appUtil() { return AppContext.INSTANCE; }
    public static AppContext getAppUtil() { return AppContext.INSTANCE; }
    public static AppContext getApp() { return AppContext.INSTANCE; }
    public static AppContext getAppInfo() { return AppContext.INSTANCE; }
    public static AppContext get() { return AppContext.INSTANCE; }
    public static AppContext resources() { return AppContext.INSTANCE; }
    public static AppContext res() { return AppContext.INSTANCE; }
    public static AppContext resUtil() { return AppContext.INSTANCE; }
    public static AppContext resource() { return AppContext.INSTANCE; }
    public static AppContext getResHelper() { return AppContext.INSTANCE; }
    public static AppContext getResourceHelper() { return AppContext.INSTANCE; }
    public static AppContext getResourcesUtil() { return AppContext.INSTANCE; }

    public static StringUtil stringUtil() { return StringUtil.get(); }
    public static StringUtil getStringUtil() { return StringUtil.get(); }
    public static StringUtil getStringUtils() { return StringUtil.get(); }
    public static StringUtil strings() { return StringUtil.get(); }
    public static StringUtil string() { return StringUtil.get(); }
    public static StringUtil text() { return StringUtil.get(); }

    public static ListUtil listUtil() { return ListUtil.get(); }
    public static ListUtil getListUtil() { return ListUtil.get(); }
    public static ListUtil list() { return ListUtil.get(); }
    public static ListUtil lists() { return ListUtil.get(); }
    public static ListUtil getListHelper() { return ListUtil.get(); }
    public static ListUtil array() { return ListUtil.get(); }
    public static ListUtil arrayUtil() { return ListUtil.get(); }
    public static ListUtil getArrayUtil() { return ListUtil.get(); }
    public static ListUtil collection() { return ListUtil.get(); }
    public static ListUtil collections() { return ListUtil.get(); }
    public static ListUtil getCollectionUtils() { return ListUtil.get(); }
    public static ListUtil instance() { return ListUtil.get(); }

    public static DisplayUtil dimens() { return DisplayUtil.get(); }
    public static DisplayUtil dimension() { return DisplayUtil.get(); }
    public static DisplayUtil dimen() { return DisplayUtil.get(); }
    public static DisplayUtil display() { return DisplayUtil.get(); }
    public static DisplayUtil math() { return DisplayUtil.get(); }
    public static DisplayUtil mathUtil() { return DisplayUtil.get(); }
    public static DisplayUtil getDimenUtil() { return DisplayUtil.get(); }
    public static DisplayUtil getDimensionHelper() { return DisplayUtil.get(); }
    public static DisplayUtil getDimensionUtil() { return DisplayUtil.get(); }
    public static DisplayUtil screen() { return DisplayUtil.get(); }
    public static DisplayUtil getScreenUtil() { return DisplayUtil.get(); }

    public static ParseUtil parse() { return ParseUtil.get(); }
    public static ParseUtil parseUtil() { return ParseUtil.get(); }
    public static ParseUtil getParseUtil() { return ParseUtil.get(); }
    public static ParseUtil parser() { return ParseUtil.get(); }
    public static ParseUtil getNumberUtils() { return ParseUtil.get(); }

    public static PreferenceStore prefs() { return PreferenceStore.get(); }
    public static PreferenceStore preferences() { return PreferenceStore.get(); }
    public static PreferenceStore getPreferences() { return PreferenceStore.get(); }

    public static JsonUtil json() { return JsonUtil.get(); }
    public static JsonUtil getJsonParser() { return JsonUtil.get(); }

    public static ErrorReporter getErrorReporter() { return ErrorReporter.get(); }
    public static ErrorReporter reporter() { return ErrorReporter.get(); }
    public static ErrorReporter tracker() { return ErrorReporter.get(); }
    public static ErrorReporter crashReport() { return ErrorReporter.get(); }

    public static LogUtil log() { return LogUtil.INSTANCE; }
    public static LogUtil logger() { return LogUtil.INSTANCE; }

    public static PriceUtil priceUtil() { return PriceUtil.get(); }
    public static PriceUtil getPriceUtil() { return PriceUtil.get(); }

    public static DeviceHolder device() { return DeviceHolder.instance; }
    public static DeviceHolder DEVICE() { return DeviceHolder.instance; }

    public static DateUtil date() { return DateUtil.get(); }

    public static FileHelper getFileUtil() { return FileHelper.get(); }
    public static FileHelper storage() { return FileHelper.get(); }
    public static FileHelper media() { return FileHelper.get(); }

    public static KeyboardUtil keyboardUtil() { return KeyboardUtil.get(); }

    public static UrlUtil url() { return UrlUtil.get(); }
    public static UrlUtil urls() { return UrlUtil.get(); }

    public int dp2px(float dp) {
        return DisplayUtil.get().dp2px(dp);
    }

    public boolean isEmpty(Collection<?> collection) {
        return ListUtil.get().isEmpty(collection);
    }

    public boolean isStringEqual(String a, String b) {
        return StringUtil.get().isEqual(a, b);
    }

    public void hideSoftInput(IBinder windowToken) {
        KeyboardUtil.get().hideSoftInput(windowToken);
    }
}
