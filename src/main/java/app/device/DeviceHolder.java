/*
 * Returns one of three kinds of device id, chosen by privacy consent and by whether generation is
 * allowed. resolveUniqueId returns a stored incognito id until the privacy policy is granted.
 * After that it tries the in-memory uniqueId, then a persisted one, then a temporary id when not
 * generating, and last builds an MD5 fingerprint from a hardware or secure id plus build values.
 * Results are cached in the instance fields and in ServiceLocator preferences, so later calls
 * return the same value. Each method first asks the Robust PatchProxy hook and returns the hook's
 * result when it is supported.
 */
package app.device;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy;

import app.common.lang.text.StringBuilders;
import app.module.base.startup.hooks.DeviceIdPreparer;
import app.module.base.system.SystemModule;
import app.module.base.system.info.BuildInfoReader;
import app.module.base.system.info.DeviceInfo;
import app.module.base.system.info.HardwareIdReader;
import app.module.base.system.info.SecureIdReader;
import app.contract.KeyValueStore;
import app.info.locator.PreferenceStore;
import app.contract.SecureIdSource;
import app.contract.ValueSource;
import app.info.locator.DefaultValueSource;
import app.info.locator.RandomService;
import app.info.locator.SecureIdService;
import app.info.locator.ServiceLocator;
import app.info.locator.StringChecker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Resolves the device's unique id: an incognito id while the privacy policy is not agreed to,
 * otherwise a stored id or a newly generated MD5 fingerprint of device and build values.
 */
public class DeviceHolder {
    /**
     * Robust redirect passed to this class's PatchProxy.proxy calls; when a call reports
     * isSupported, its result replaces the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The one holder, the same instance as DeviceIdentifier.deviceHolder. */
    public static final DeviceHolder instance = DeviceIdentifier.deviceHolder;
    /**
     * Incognito id cached after its first lookup or creation; null means it has not yet been
     * loaded from preferences.
     */
    public String incognitoId;
    /**
     * Random id from getRandomId, kept only in memory for the lifetime of this instance.
     */
    public String randomId;
    /**
     * Resolved unique id; empty means not yet resolved, and the cache check in resolveUniqueId
     * returns it as soon as it is non-empty.
     */
    public String uniqueId = "";

    /**
     * Resolves without generation, so before a real id exists this returns the persisted temporary
     * id instead of building a fingerprint.
     */
    public String getUniqueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveUniqueId(false);
    }

    /**
     * Returns the same value as getUniqueId, including its temporary and incognito forms.
     */
    public String getDeviceId() {
        return getUniqueId();
    }

    /**
     * With generate true this also runs DeviceIdPreparer and, when nothing is stored, builds and
     * persists the fingerprint id; with false it never builds one.
     */
    public String resolveUniqueId(boolean generate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(generate ? (byte) 1 : (byte) 0)}, this,
                DeviceHolder.changeQuickRedirect, false, 5804, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ChangeQuickRedirect changeQuickRedirect = SystemModule.changeQuickRedirect;
        boolean agreed = ZZPrivacyPolicy.INSTANCE.isGranted();
        String generated = null;
        // Before consent no stored or hardware id is read; only the incognito id is returned, and
        // uniqueId is left untouched.
        if (!agreed) {
            PatchProxyResult incognitoResult = PatchProxy.proxy(new Object[0], this, DeviceHolder.changeQuickRedirect,
                    false, 5808, new Class[0], String.class);
            String incognito;
            if (incognitoResult.isSupported) {
                incognito = (String) incognitoResult.result;
            } else {
                if (this.incognitoId == null) {
                    PreferenceStore preferences = ServiceLocator.preferences;
                    String string = preferences.getString("INCOGNITO_DEVICE_ID", null);
                    if (string == null) {
                        String seed = getRandomId();
                        // The random id is 32 hex chars, so substring(10) keeps the last 22,
                        // giving incognito_ followed by 22 hex chars; the else branch covers a
                        // seed of 10 chars or fewer.
                        string = "incognito_" + (seed.length() > 10 ? seed.substring(10) : seed);
                        preferences.putString("INCOGNITO_DEVICE_ID", string);
                    }
                    this.incognitoId = string;
                }
                incognito = this.incognitoId;
            }
            return incognito;
        }
        if (generate) {
            DeviceIdPreparer.INSTANCE.prepare();
        }
        KeyValueStore stringChecker = ServiceLocator.stringChecker;
        // A non-empty cached id skips all storage reads and generation.
        String current = uniqueId;
        if (!((StringChecker) stringChecker).isEmpty(current, false)) {
            return uniqueId;
        }
        PreferenceStore preferences = ServiceLocator.preferences;
        // Current preferences win; an id found only in legacy preferences is copied into the
        // current store so the next lookup finds it there.
        if (preferences.contains("RALSAVEX_UNIQUE_ID")) {
            uniqueId = preferences.getString("RALSAVEX_UNIQUE_ID", "");
        } else {
            PreferenceStore legacyPreferences = ServiceLocator.legacyPreferences;
            if (legacyPreferences.contains("RALSAVEX_UNIQUE_ID")) {
                preferences.putString("RALSAVEX_UNIQUE_ID",
                        uniqueId = legacyPreferences.getString("RALSAVEX_UNIQUE_ID", ""));
            }
        }
        String restored = uniqueId;
        if (((StringChecker) stringChecker).isEmpty(restored, false)) {
            if (!generate) {
                // Without generation a temporary id is handed out and kept apart from the real one
                String string = preferences.getString("RALSAVEX_UNIQUE_ID_TEMP", "");
                if (((StringChecker) stringChecker).isEmpty(string, false)) {
                    // Example: not_get_imei followed by the 32-char random id; it is stored so
                    // later calls return the same temporary id.
                    string = StringBuilders.of("not_get_imei").append(getRandomId()).toString();
                    preferences.putString("RALSAVEX_UNIQUE_ID_TEMP", string);
                }
                // uniqueId is not set here, so a later call with generate true still builds and
                // stores the real id.
                return string;
            }
            PatchProxyResult generatedResult = PatchProxy.proxy(new Object[0], this, DeviceHolder.changeQuickRedirect,
                    false, 5805, new Class[0], String.class);
            if (generatedResult.isSupported) {
                generated = (String) generatedResult.result;
            } else {
                // Base id chain: hardware id, then alternate hardware id, then secure id, then a
                // random UUID, then a timestamp string; each later step runs only when the earlier
                // result is empty.
                PatchProxyResult baseIdResult = PatchProxy.proxy(new Object[0], this, DeviceHolder.changeQuickRedirect,
                        false, 5800, new Class[0], String.class);
                String baseId;
                if (baseIdResult.isSupported) {
                    baseId = (String) baseIdResult.result;
                } else {
                    PatchProxyResult hardwareIdResult = PatchProxy.proxy(new Object[0], this,
                            DeviceHolder.changeQuickRedirect, false, 5799, new Class[0], String.class);
                    if (hardwareIdResult.isSupported) {
                        baseId = (String) hardwareIdResult.result;
                    } else {
                        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                        baseId = HardwareIdReader.INSTANCE.readId(
                                ((DefaultValueSource) ServiceLocator.valueSource).value());
                    }
                    if (TextUtils.isEmpty(baseId)) {
                        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                        HardwareIdReader reader = HardwareIdReader.INSTANCE;
                        ValueSource source;
                        ValueSource valueSource = source = ServiceLocator.valueSource;
                        baseId = reader.readAlternateId(((DefaultValueSource) source).value());
                        if (TextUtils.isEmpty(baseId)) {
                            PatchProxyResult secureIdResult = PatchProxy.proxy(new Object[0], this,
                                    DeviceHolder.changeQuickRedirect, false, 5801, new Class[0], String.class);
                            if (secureIdResult.isSupported) {
                                baseId = (String) secureIdResult.result;
                            } else {
                                SecureIdService service;
                                SecureIdService lockedService = service = ServiceLocator.secureIds;
                                // Reads the secure id while holding the service's monitor, so the
                                // read doesn't overlap with other code synchronized on the same
                                // service.
                                synchronized (service) {
                                    PatchProxyResult readResult = PatchProxy.proxy(new Object[0], lockedService,
                                            SecureIdService.changeQuickRedirect, false, 5469, new Class[0],
                                            String.class);
                                    if (readResult.isSupported) {
                                        baseId = (String) readResult.result;
                                    } else {
                                        baseId = SecureIdReader.INSTANCE.read(
                                                ((DefaultValueSource) valueSource).value());
                                    }
                                }
                                // This one fixed value is treated like an empty id and replaced by
                                // a random UUID.
                                if (TextUtils.isEmpty(baseId) || "9774d56d682e549c".equals(baseId)) {
                                    baseId = UUID.randomUUID().toString();
                                }
                            }
                            // Reached only when a patched secure-id result is empty, since the
                            // unpatched path always ends with a non-empty id.
                            if (TextUtils.isEmpty(baseId)) {
                                // Last resort: timestamps plus a random number from 0 to 999
                                StringBuilder builder = StringBuilders.of("").append(System.currentTimeMillis())
                                        .append('-').append(SystemClock.elapsedRealtime()).append('-');
                                RandomService random = ServiceLocator.random;
                                // Bounds 0 and 999 go to the patch. Unpatched, Math.random() in
                                // [0,1) times 999 plus 0.5 truncates to 0..999; for example,
                                // 0.9995 gives 999.4995 and then 999, making an id like
                                // millis-elapsed-999.
                                Object[] args = {new Integer(0), new Integer(999)};
                                ChangeQuickRedirect randomRedirect = RandomService.changeQuickRedirect;
                                Class[] types = new Class[2];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                PatchProxyResult randomResult = PatchProxy.proxy(args, random, randomRedirect, false,
                                        5625, types, intType);
                                baseId = builder.append(randomResult.isSupported
                                        ? ((Integer) randomResult.result).intValue()
                                        : (int) (Math.random() * 999 + 0 + 0.5)).toString();
                            }
                        }
                    }
                }
                PatchProxyResult buildInfoResult = PatchProxy.proxy(new Object[0], this,
                        DeviceHolder.changeQuickRedirect, false, 5807, new Class[0], String.class);
                String buildInfo;
                if (buildInfoResult.isSupported) {
                    buildInfo = (String) buildInfoResult.result;
                } else {
                    // Joins build fields with dashes, as
                    // BOARD-hardware-arm64-v8a-DEVICE-ID-tags-display-PRODUCT, so the fingerprint
                    // changes if any of them changes.
                    String board = Build.BOARD;
                    DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                    BuildInfoReader buildReader = BuildInfoReader.INSTANCE;
                    buildInfo = board + "-" + buildReader.hardware() + "-arm64-v8a-" + Build.DEVICE + "-" + Build.ID
                            + "-" + buildReader.tags() + "-" + buildReader.display() + "-" + Build.PRODUCT;
                }
                SecureIdSource secureIds = ServiceLocator.secureIds;
                // The fingerprint joins the base id, the build string and a fixed suffix with
                // underscores; only its MD5 is kept.
                String fingerprint = baseId + "_" + buildInfo + "_02:00:00:00:00:00_02:00:00:00:00:00";
                PatchProxyResult hashResult = PatchProxy.proxy(new Object[]{fingerprint}, this,
                        DeviceHolder.changeQuickRedirect, false, 5806, new Class[]{String.class}, String.class);
                if (hashResult.isSupported) {
                    generated = (String) hashResult.result;
                } else {
                    MessageDigest instance;
                    try {
                        // If MD5 is unavailable the stack trace is printed and generated stays
                        // null.
                        instance = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        instance = null;
                    }
                    if (instance != null) {
                        instance.update(fingerprint.getBytes(), 0, fingerprint.length());
                        byte[] digest = instance.digest();
                        StringBuilder builder = new StringBuilder();
                        // Each byte becomes two hex digits: value & 0xff maps -1 to 255 and then
                        // ff, and values up to 15 get a leading zero, so 10 becomes 0a; 16 bytes
                        // give 32 chars, which are then uppercased.
                        for (byte value : digest) {
                            int unsigned = value & 0xff;
                            if (unsigned <= 15) {
                                builder.append("0");
                            }
                            builder.append(Integer.toHexString(unsigned));
                        }
                        generated = builder.toString().toUpperCase();
                        if (generated.length() > 64) {
                            generated = generated.substring(0, 64);
                        }
                    }
                }
            }
            // Whatever was generated becomes uniqueId, but only a non-empty result is persisted
            // under RALSAVEX_UNIQUE_ID.
            uniqueId = generated;
            if (!((StringChecker) ServiceLocator.stringChecker).isEmpty(generated, false)) {
                ServiceLocator.preferences.putString("RALSAVEX_UNIQUE_ID", uniqueId);
            }
        }
        return uniqueId;
    }

    /**
     * Lazily creates a dashless lowercase UUID, 36 chars minus 4 dashes leaving 32 hex chars,
     * reused for the temporary and incognito ids; it isn't persisted itself, though the ids
     * derived from it are.
     */
    public final String getRandomId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(randomId)) {
            randomId = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "");
        }
        return randomId;
    }
}
