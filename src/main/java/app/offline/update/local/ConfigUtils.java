package app.offline.update.local;

import com.ralsavex.module.zzwebresource.entity.OfflineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Business-id lookups over config lists.
 */
public class ConfigUtils {

    /**
     * The business ids of the configs, in order; a null array gives an empty list.
     */
    public static List<String> getBizIds(OfflineConfig[] configs) {
        List<String> ids = new ArrayList<>();
        if (configs != null) {
            for (OfflineConfig config : configs) {
                ids.add(config.getBizid());
            }
        }
        return ids;
    }

    /**
     * Position of the first config with this business id, -1 if none.
     */
    public static int indexOf(List<? extends OfflineConfig> configs, String bizid) {
        for (int i = 0; i < configs.size(); i++) {
            if (bizid != null && bizid.equals(configs.get(i).getBizid())) {
                return i;
            }
        }
        return -1;
    }
}
