/*
 * Pairs a host name with the list of AddressVo entries for it, as a plain serializable holder
 * whose list stays null until setIps is called.
 */
package com.ralsavex.huntersopentandard.common.network.dns.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 域名信息
 */
public class HostVo implements Serializable {
    private static final long serialVersionUID = -7643819396657027940L;
    private String host;
    private ArrayList<AddressVo> ips;

    public HostVo() {
    }

    public String getHost() {
        return host;
    }

    public ArrayList<AddressVo> getIps() {
        return ips;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIps(ArrayList<AddressVo> ips) {
        this.ips = ips;
    }
}
