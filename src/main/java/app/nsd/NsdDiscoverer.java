package app.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class NsdDiscoverer {

    public NsdDiscoverer(Context context) {
        new CopyOnWriteArrayList<>();
        // The literal is the value of Context.NSD_SERVICE.
        NsdManager nsdManager = (NsdManager) context.getSystemService("servicediscovery");
    }
}
