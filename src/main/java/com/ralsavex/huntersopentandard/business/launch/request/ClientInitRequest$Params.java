/*
 * Holds the device details for a client init request as package-private strings, filled through a
 * fluent builder: create() returns an empty instance and each setter stores one value and returns
 * the same object, so calls can be chained. Fields that are never set stay null.
 */
package com.ralsavex.huntersopentandard.business.launch.request;

import androidx.annotation.Keep;

@Keep
public class ClientInitRequest$Params {
    String osVersion;
    String uniqueid;
    String diskSize;
    String deviceToken;
    String imei;
    String oaid;
    String oaidRaw;
    String androidId;

    public static ClientInitRequest$Params create() {
        return new ClientInitRequest$Params();
    }

    /**
     * The setters do no validation or trimming. Passing null simply clears the field.
     */
    public ClientInitRequest$Params setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public ClientInitRequest$Params setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
        return this;
    }

    public ClientInitRequest$Params setDiskSize(String diskSize) {
        this.diskSize = diskSize;
        return this;
    }

    public ClientInitRequest$Params setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public ClientInitRequest$Params setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public ClientInitRequest$Params setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public ClientInitRequest$Params setOaidRaw(String oaidRaw) {
        this.oaidRaw = oaidRaw;
        return this;
    }

    public ClientInitRequest$Params setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }
}
