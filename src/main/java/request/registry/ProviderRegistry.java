/*
 * Static map from an Api interface to the ApiService class that RequestHub.resolve builds for it;
 * a missing key makes resolve try the interface class itself.
 */
package request.registry;

import com.meituan.robust.ChangeQuickRedirect;

import request.core.Api;
import request.core.ApiService;

import java.util.HashMap;

/**
 * 注册的 provider
 */
public class ProviderRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HashMap<Class<? extends Api>, Class<? extends ApiService>> providers = new HashMap<>();
}
