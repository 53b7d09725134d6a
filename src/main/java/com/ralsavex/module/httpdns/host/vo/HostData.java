/*
 * Holds a map from host name to its list of IpData, and is only built through Builder, which drops
 * empty host names and null or invalid IPs. Builder collects IPs per host in a LinkedHashSet, so
 * duplicates are kept once and the first insertion order survives into the final lists. At build
 * time any host left with no valid IP is removed. verify runs an existing instance back through a
 * fresh Builder, so its result is always filtered and never null.
 */
package com.ralsavex.module.httpdns.host.vo;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

@Keep
public class HostData {

    private static final String TAG = "HttpDnsHostData";

    /**
     * Only build creates instances and always passes a new HashMap, so this is never null in
     * practice, though isDataEmpty still checks for null.
     */
    private final Map<String, List<IpData>> mHostMap;

    private HostData(Map<String, List<IpData>> map) {
        this.mHostMap = map;
    }

    /**
     * 校验
     * @param hostData 原始结果
     * @return 校验过的结果
     */
    public static HostData verify(@Nullable HostData hostData) {
        // A null or empty input yields an empty instance rather than null, so callers can use
        // getHostMap without a null check.
        if (hostData == null) {
            return new Builder().build();
        }
        if (hostData.isDataEmpty()) {
            return new Builder().build();
        }

        // Re-adding every entry through a Builder reruns the filtering, so invalid hosts and IPs
        // in the input are absent from the result.
        Builder builder = new Builder();
        for (Map.Entry<String, List<IpData>> entry : hostData.getHostMap().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        
        return builder.build();
    }

    /**
     * Returns the internal map itself, so changes made by a caller are seen by this instance.
     */
    public Map<String, List<IpData>> getHostMap() {
        return mHostMap;
    }

    public boolean isDataEmpty() {
        return mHostMap == null || mHostMap.isEmpty();
    }
    
    @Keep
    public static class Builder {

        private final Map<String, LinkedHashSet<IpData>> mMap;

        public Builder() {
            mMap = new HashMap<>();
        }
        
        /**
         * Filters on the way in: an empty or null host, a null IpData or an invalid one is
         * ignored, and an IpData equal to one already held for that host is kept once.
         */
        public Builder add(String host, IpData ipVo) {
            if (!isHostInvalid(host) && ipVo != null && !ipVo.isInvalid()) {
                getSetFromMap(host).add(ipVo);
            }
            
            return this;
        }
        
        /**
         * Unlike the single add, this does no filtering and creates a set even for an empty host
         * or an empty list, so build must clean up. Example: add("a", [ip1, null, ip1]) holds
         * {ip1, null} until build leaves [ip1].
         */
        public Builder add(String host, List<IpData> ipVoList) {
            if (ipVoList != null) {
                getSetFromMap(host).addAll(ipVoList);
            }
            return this;
        }

        private LinkedHashSet<IpData> getSetFromMap(String host) {
            LinkedHashSet<IpData> set = mMap.get(host);
            if (set != null) {
                return set;
            }
            set = new LinkedHashSet<>();
            mMap.put(host, set);
            return set;
        }

        /**
         * removeInvalid changes mMap in place, so later build calls see the filtered data, and
         * each call returns fresh lists.
         */
        public HostData build() {
            // 将mMap中无效的数据移除
            removeInvalid();
            // 转化为list
            Map<String, List<IpData>> hostMap = new HashMap<>();
            for (Map.Entry<String, LinkedHashSet<IpData>> entry : mMap.entrySet()) {
                hostMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            
            return new HostData(hostMap);
        }

        private void removeInvalid() {
            // Entries are removed through the iterators so the map and sets can shrink during the
            // loop without a ConcurrentModificationException.
            Iterator<Map.Entry<String, LinkedHashSet<IpData>>> iterator = mMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, LinkedHashSet<IpData>> entry = iterator.next();
                String host = entry.getKey();
                // 将host无效的数据移除
                if (isHostInvalid(host)) {
                    iterator.remove();
                    continue;
                }
                // 在ip集合中移除无效的ip
                LinkedHashSet<IpData> set = entry.getValue();
                if (isIpVoSetInvalid(set)) {
                    iterator.remove();
                    continue;
                }
                Iterator<IpData> ipVoIterator = set.iterator();
                while (ipVoIterator.hasNext()) {
                    IpData ipVo = ipVoIterator.next();
                    if (ipVo == null || ipVo.isInvalid()) {
                        ipVoIterator.remove();
                    }
                }
                // 上面的循环中可能将所有的数据删除了，再判断一次
                if (isIpVoSetInvalid(set)) {
                    iterator.remove();
                }
            }
        }

        private boolean isHostInvalid(String host) {
            return host == null || host.length() == 0;
        }

        private boolean isIpVoSetInvalid(LinkedHashSet<IpData> set) {
            return set == null || set.isEmpty();
        }
    }

    @Override
    public String toString() {
        return "HostData{" +
                "HostMap=" + mHostMap +
                '}';
    }
}
