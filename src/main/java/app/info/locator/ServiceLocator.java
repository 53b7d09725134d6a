package app.info.locator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import framework.core.module.storage.prefs.PrefStore;
import lib.common.util.helper.DisplayUtil;
import lib.common.util.helper.FileHelper;
import lib.common.util.helper.ListUtil;
import lib.common.util.helper.ParseUtil;
import lib.common.util.helper.StringUtil;
import lib.common.util.helper.UrlUtil;

/**
 * The app's shared helpers, one object of each kind, under the names the code reads them by.
 * Interface fields are static and final; they are first read after the Application has started.
 */
public interface ServiceLocator {
    AppContext appContext = AppContext.INSTANCE;
    AppContext context = AppContext.INSTANCE;
    AppContext app = AppContext.INSTANCE;
    AppContext APP = AppContext.INSTANCE;
    AppContext appUtil = AppContext.INSTANCE;
    AppContext activityProvider = AppContext.INSTANCE;
    AppContext instance = AppContext.INSTANCE;
    AppContext provider = AppContext.INSTANCE;
    AppContext resources = AppContext.INSTANCE;
    AppContext resourceUtil = AppContext.INSTANCE;
    AppContext valueSource = AppContext.INSTANCE;
    AppContext COLOR = AppContext.INSTANCE;

    StringUtil stringUtil = StringUtil.get();
    StringUtil strings = StringUtil.get();
    StringUtil stringChecker = StringUtil.get();
    StringUtil keyValueStore = StringUtil.get();
    StringUtil store = StringUtil.get();
    StringUtil textUtil = StringUtil.get();
    StringUtil textChecker = StringUtil.get();
    StringUtil captchaUrlChecker = StringUtil.get();
    StringUtil urlChecker = StringUtil.get();
    StringUtil ENVIRONMENT = StringUtil.get();

    ListUtil listUtil = ListUtil.get();
    ListUtil listHelper = ListUtil.get();
    ListUtil collections = ListUtil.get();

    ParseUtil sizeParser = ParseUtil.get();

    DisplayUtil dpConverter = DisplayUtil.get();
    DisplayUtil dimension = DisplayUtil.get();
    DisplayUtil dimens = DisplayUtil.get();
    DisplayUtil densityUtil = DisplayUtil.get();
    DisplayUtil dimenUtil = DisplayUtil.get();
    DisplayUtil screen = DisplayUtil.get();
    DisplayUtil deviceUtil = DisplayUtil.get();
    DisplayUtil screenInfo = DisplayUtil.get();
    DisplayUtil screenHelper = DisplayUtil.get();
    DisplayUtil immersion = DisplayUtil.get();
    DisplayUtil componentRegistry = DisplayUtil.get();
    DisplayUtil deviceInfo = DisplayUtil.get();
    DisplayUtil screenRegistry = DisplayUtil.get();

    NavigationBarHelper windowHelper = NavigationBarHelper.get();
    NavigationBarHelper navigationBar = NavigationBarHelper.get();
    NavigationBarHelper navigationBarHelper = NavigationBarHelper.get();

    ClipboardManagerImpl clipboard = ClipboardManagerImpl.get();
    ClipboardManagerImpl clipboardManager = ClipboardManagerImpl.get();

    PreferenceStore preferences = PreferenceStore.get();
    PreferenceStore sp = PreferenceStore.get();
    PreferenceStore prefs = PreferenceStore.get();
    PreferenceStore appPrefs = PreferenceStore.get();
    PreferenceStore cachePrefs = PreferenceStore.get();
    PreferenceStore legacyPreferences = PreferenceStore.get();
    PrefStore prefStore = new PrefStore(AppContext.INSTANCE.getContext());

    SecureIdService secureIds = new SecureIdService();
    RandomService random = new RandomService();

    ModuleDispatcher moduleDispatcher = ModuleDispatcher.get();
    ModuleDispatcher appEvents = ModuleDispatcher.get();

    FileHelper fileHelper = FileHelper.get();

    UrlUtil urls = UrlUtil.get();
    UrlUtil buttonText = UrlUtil.get();

    /** Service implementations by interface. */
    static Services getInstance() {
        return Services.get();
    }

    /** The app's event bus. */
    static Bus getDefault() {
        return Bus.DEFAULT;
    }

    /**
     * EventBus.getDefault(), but a subscriber with no @Subscribe method (a plain ServiceSubscriber)
     * registers with nothing to receive instead of being refused.
     */
    final class Bus {
        static final Bus DEFAULT = new Bus();

        public void register(Object subscriber) {
            for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        EventBus.getDefault().register(subscriber);
                        return;
                    }
                }
            }
        }

        public void unregister(Object subscriber) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
