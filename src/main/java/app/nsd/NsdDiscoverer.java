package app.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.ralsavex.huntertools.QualityInspectionTools;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Discovers the phones that offer a Wi-Fi check on the local network, resolves each one and hands
 * the whole list of resolved services to QualityInspectionTools.onDiscoveryDevice each time it
 * changes. Only names of the form "key@..." are taken, the form onDiscoveryDevice parses.
 */
public class NsdDiscoverer {

    /** The code names no type: iPhones announce Wi-Fi pairing under this one, as "MAC@address". */
    static final String SERVICE_TYPE = "_apple-mobdev2._tcp";

    public NsdDiscoverer(Context context) {
        CopyOnWriteArrayList<NsdServiceInfo> services = new CopyOnWriteArrayList<>();
        // The literal is the value of Context.NSD_SERVICE.
        NsdManager nsdManager = (NsdManager) context.getSystemService("servicediscovery");
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, new NsdManager.DiscoveryListener() {
            @Override
            public void onServiceFound(NsdServiceInfo info) {
                if (!info.getServiceName().contains("@")) {
                    return;
                }
                nsdManager.resolveService(info, new NsdManager.ResolveListener() {
                    @Override
                    public void onServiceResolved(NsdServiceInfo resolved) {
                        services.add(resolved);
                        QualityInspectionTools.INSTANCE.onDiscoveryDevice(services);
                    }

                    @Override
                    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                    }
                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
                for (NsdServiceInfo service : services) {
                    if (service.getServiceName().equals(info.getServiceName())) {
                        services.remove(service);
                    }
                }
                QualityInspectionTools.INSTANCE.onDiscoveryDevice(services);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }
        });
    }
}
