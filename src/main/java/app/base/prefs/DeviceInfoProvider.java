/*
 * Supplies device identity, screen and network facts through the BuildInfo interface: getVersion
 * yields a persistent device id, getVersionCode the display width, and isDebug and isTablet
 * network checks. Every method first offers its call to PatchProxy with the static
 * changeQuickRedirect and returns the patched result when isSupported is set; otherwise it runs
 * its own code. Ids are cached in instance fields and persisted through the PrefsEditor instances
 * held by ServiceRegistry. The random id behind both fallback ids is generated once per instance.
 */
package app.base.prefs;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;
import com.ralsavex.util.interf.NetState;

import app.base.store.BuildInfo;
import app.sub.core.DeviceUtil;
import app.sub.core.NetworkUtil;
import app.text.StringUtils;

import java.util.UUID;

@SuppressLint({"MissingPermission"})
@Deprecated
public final class DeviceInfoProvider implements BuildInfo {

    // Hook handed to every PatchProxy call; when a result comes back with isSupported false, the
    // method's own code runs.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Cached after the first lookup, so the prefs store is read once per instance.
    public String incognitoId;
    // Starts empty so that the first call to getVersion with consent goes to the stores; it is
    // only ever set from the RALSAVEX_UNIQUE_ID key, never from the temporary id.
    public String uniqueId = "";
    // Filled lazily by generateRandomId and then reused, so the incognito and temporary ids made
    // by one instance share it.
    public String randomId;

    @Override
    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13524, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : DeviceUtil.INSTANCE.getBrand();
    }

    @Override
    public String getVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13508, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, this, changeQuickRedirect, false, 13509, new Class[]{Boolean.TYPE}, String.class);
        if (proxy2.isSupported) {
            return (String) proxy2.result;
        }
        // Without privacy consent, an incognito id is returned instead of the stored unique id; it
        // is kept under INCOGNITO_DEVICE_ID so it survives restarts.
        if (!ZZPrivacyPolicy.INSTANCE.isGranted()) {
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13542, new Class[0], String.class);
            if (proxy3.isSupported) {
                return (String) proxy3.result;
            }
            if (this.incognitoId == null) {
                PrefsEditor prefsEditor = (PrefsEditor) ServiceRegistry.lenientMarker;
                String key = "INCOGNITO_DEVICE_ID";
                String deviceId = prefsEditor.getString(key, null);
                if (deviceId == null) {
                    deviceId = generateRandomId();
                    // The random id is 32 hex characters, so dropping the first 10 leaves 22,
                    // giving incognito_ followed by 22 hex digits; the length check only matters
                    // if a patch returns a shorter id.
                    deviceId = StringUtils.newBuilderWithString("incognito_").append(deviceId.length() > 10 ? deviceId.substring(10) : deviceId).toString();
                    prefsEditor.putString(key, deviceId);
                }
                this.incognitoId = deviceId;
            }
            return this.incognitoId;
        } else if (!ServiceRegistry.getJsonHelper().isEmpty(this.uniqueId, false)) {
            return this.uniqueId;
        } else {
            // With consent and no cached id, the lenient store is read first; the strict store is
            // the fallback, and its value is copied into the lenient one so the next lookup finds
            // it directly.
            PrefsEditor prefsEditor = (PrefsEditor) ServiceRegistry.lenientMarker;
            String result = "";
            // Copy the id over from the other store when this one lacks it
            if (prefsEditor.contains("RALSAVEX_UNIQUE_ID")) {
                this.uniqueId = prefsEditor.getString("RALSAVEX_UNIQUE_ID", result);
            } else if (((PrefsEditor) ServiceRegistry.strictMarker).contains("RALSAVEX_UNIQUE_ID")) {
                PrefsEditor strictMarker = (PrefsEditor) ServiceRegistry.strictMarker;
                this.uniqueId = strictMarker.getString("RALSAVEX_UNIQUE_ID", result);
                prefsEditor.putString("RALSAVEX_UNIQUE_ID", this.uniqueId);
            }
            // When neither store has a unique id, a temporary id prefixed with not_get_imei is
            // made once and persisted; it is not cached in uniqueId, so each call re-reads it
            // until a real id appears.
            if (ServiceRegistry.getJsonHelper().isEmpty(this.uniqueId, false)) {
                result = prefsEditor.getString("RALSAVEX_UNIQUE_ID_TEMP", result);
                if (ServiceRegistry.getJsonHelper().isEmpty(result, false)) {
                    result = StringUtils.newBuilderWithString("not_get_imei").append(generateRandomId()).toString();
                    prefsEditor.putString("RALSAVEX_UNIQUE_ID_TEMP", result);
                }
            } else {
                result = this.uniqueId;
            }
            return result;
        }
    }

    @Override
    public boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13533, new Class[0], Boolean.TYPE);
        // True only when getNetworkState reports Wi-Fi.
        return proxy.isSupported ? (boolean) proxy.result : getNetworkState() == NetState.NET_WIFI;
    }

    @Override
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13523, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : DeviceUtil.INSTANCE.getChannel();
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13528, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A second patch point may supply the whole size array; only its first element is used.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13527, new Class[0], int[].class);
        if (proxy2.isSupported) {
            return ((int[]) proxy2.result)[0];
        }
        // Width and height in pixels stay at 0 if the lookup throws, so callers get 0 rather than
        // an exception.
        int[] screenSize = new int[]{0, 0};
        try {
            Display defaultDisplay = ((WindowManager) ServiceRegistry.getActivityResources().getAppContext().getSystemService("window")).getDefaultDisplay();
            screenSize[0] = defaultDisplay.getWidth();
            screenSize[1] = defaultDisplay.getHeight();
            // For these two brands with the force_fsg_nav_bar global setting on, the navigation
            // bar height is added to the height; the value returned is the width at index 0.
            if (("xiaomi".equalsIgnoreCase(getName()) || "redmi".equalsIgnoreCase(getName())) && Settings.Global.getInt(ServiceRegistry.getActivityResources().getAppContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                screenSize[1] = screenSize[1] + getNavigationBarHeight();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return screenSize[0];
    }

    @Override
    public boolean isTablet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13534, new Class[0], Boolean.TYPE);
        // True for any state except NET_NO, including NET_UNKNOWN.
        return proxy.isSupported ? (boolean) proxy.result : getNetworkState() != NetState.NET_NO;
    }

    public int getNavigationBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13522, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getIdentifier yields 0 when the platform has no such dimen, and the height is then 0.
        int identifier = ServiceRegistry.getActivityResources().getAppContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? ServiceRegistry.getActivityResources().getAppContext().getResources().getDimensionPixelSize(identifier) : 0;
    }

    public NetState getNetworkState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], NetState.class);
        if (proxy.isSupported) {
            return (NetState) proxy.result;
        }
        NetState netState = NetState.NET_UNKNOWN;
        NetworkInfo networkInfo = NetworkUtil.INSTANCE.getActiveNetworkInfo(ServiceRegistry.getActivityResources().getAppContext());
        // A missing active network, or one that is neither connected nor connecting, counts as no
        // network.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return NetState.NET_NO;
        }
        int type = networkInfo.getType();
        // Type 1 maps to Wi-Fi and any other non-zero type to NET_UNKNOWN; only type 0 reaches the
        // subtype switch.
        if (type != 0) {
            return type != 1 ? netState : NetState.NET_WIFI;
        }
        // Map the mobile network subtype to its generation
        switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetState.NET_2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetState.NET_3G;
            case 13:
            case 18:
            case 19:
                return NetState.NET_4G;
            case 20:
                return NetState.NET_5G;
            // Subtypes not listed fall back to NET_UNKNOWN.
            default:
                return netState;
        }
    }

    public final String generateRandomId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13514, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // TextUtils.isEmpty treats null and empty alike, so the UUID is made on first use;
        // lowercasing it and removing the dashes gives 32 hex characters.
        if (TextUtils.isEmpty(this.randomId)) {
            this.randomId = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
        }
        return this.randomId;
    }
}
