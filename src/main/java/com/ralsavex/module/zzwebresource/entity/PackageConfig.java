package com.ralsavex.module.zzwebresource.entity;

import java.util.List;

/**
 * An offline package: the group's id and version, where its zip is downloaded from, and the pages
 * it covers, each given as host and path ("m.example.com/shop"); a request whose host and path
 * start with one of them is answered from the unpacked package.
 */
public class PackageConfig extends OfflineConfig {
    public String url;
    public List<String> paths;

    @Override
    public String toString() {
        return "{bizid=" + bizid + ", ver=" + ver + ", url=" + url + ", paths=" + paths + "}";
    }
}
