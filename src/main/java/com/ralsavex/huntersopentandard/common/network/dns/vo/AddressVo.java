/*
 * Holds one address entry for a host, with its port and weight, and HostVo groups a list of these
 * under one host name; Gson fills the address from the JSON key "ip".
 */
package com.ralsavex.huntersopentandard.common.network.dns.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 地址信息
 */
public class AddressVo implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6226102253273048849L;
    /**
     * The JSON key is "ip", so the field can be renamed freely, but changing this annotation
     * breaks parsing of existing payloads.
     */
    @SerializedName("ip")
    private String address;
    /**
     * The port is kept as the raw string and is never parsed here.
     */
    private String port;
    /**
     * 权重
     */
    private int weight;

    public AddressVo() {
    }

    public AddressVo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getPort() {
        return port;
    }

    public int getWeight() {
        return weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "AddressVo{" +
                "address='" + address + '\'' +
                ", port='" + port + '\'' +
                ", weight=" + weight +
                '}';
    }
}
