/*
 * Models one socket message: a command in CMD, a success flag, message text, a report code, report
 * text and a list of CheckVo rows. The nested CMD, Data, DeviceListItem and Properties types are
 * inner classes, not static ones, so creating one needs an enclosing SocketResponse instance. Each
 * toString first asks PatchProxy whether a patch takes over, then falls back to string
 * concatenation.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

@Keep
public class SocketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field CMD has the type of the inner class CMD, which has its own String field also named
     * CMD. Java keeps field names and type names apart.
     */
    public CMD CMD;
    public String InspectionReprot;
    public String Message;
    /**
     * ReportCode is an int and Success a boolean, so they default to 0 and false when never set.
     */
    public int ReportCode;
    public boolean Success;
    public ArrayList<CheckVo> TestingItems;

    @Keep
    public class CMD {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String CMD;
        public String Device;
        public String ID;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5193, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "CMD{CMD='" + this.CMD + '\'' + ", Device='" + this.Device + '\'' + ", ID='" + this.ID + '\'' + '}';
        }
    }

    @Keep
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Data carries a device list and its own TestingItems list, separate from the outer
         * TestingItems field.
         */
        public ArrayList<DeviceListItem> DeviceList;
        public ArrayList<CheckVo> TestingItems;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5194, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Data{TestingItems=" + this.TestingItems + ", DeviceList=" + this.DeviceList + '}';
        }
    }

    @Keep
    public class DeviceListItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Properties here is the inner class below, not java.util.Properties, which is not
         * imported.
         */
        public Properties Properties;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5195, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "DeviceListItem{Properties=" + this.Properties + '}';
        }
    }

    @Keep
    public class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String SerialNumber;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5196, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return "Properties{SerialNumber='" + this.SerialNumber + '\'' + '}';
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5192, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only CMD, Success and Message are printed. The report text, code and testing items are
        // left out.
        return "SocketResponse{CMD=" + this.CMD + ", Success=" + this.Success + ", Message='" + this.Message + '\'' + '}';
    }
}
