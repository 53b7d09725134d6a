/*
 * Mutable value object for one Bluetooth device: a display name, a hardware address and an int
 * bond state that BlueDeviceAdapter compares with the BluetoothDevice bond constants. Equality and
 * hashing use only the device name. @Keep stops the class from being removed or renamed when the
 * code is shrunk.
 */
package com.ralsavex.huntersopentandard.print.vo;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class BlueDeviceInfo {

    String deviceName;
    String deviceHardwareAddress;
    int connectState;

    public BlueDeviceInfo(String name, String deviceHardwareAddress, int connectState){
        this.deviceName = name;
        this.deviceHardwareAddress = deviceHardwareAddress;
        this.connectState = connectState;
    }

    /**
     * Two entries are equal when their names match, even if their addresses or states differ, so
     * lookups such as List.contains treat same-named devices as one. A null deviceName on this
     * object makes equals and hashCode throw NullPointerException.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        BlueDeviceInfo info = (BlueDeviceInfo)obj;
        return info!= null && deviceName.equals(info.deviceName);
    }

    public int getConnectState() {
        return connectState;
    }

    public String getDeviceHardwareAddress() {
        return deviceHardwareAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int hashCode() {
        return deviceName.hashCode();
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setDeviceHardwareAddress(String deviceHardwareAddress) {
        this.deviceHardwareAddress = deviceHardwareAddress;
    }

    /**
     * The name drives hashCode, so renaming an entry that is held in a HashSet or HashMap changes
     * its bucket.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
