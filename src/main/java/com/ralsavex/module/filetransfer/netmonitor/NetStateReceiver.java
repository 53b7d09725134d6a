package com.ralsavex.module.filetransfer.netmonitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import app.upload.netmonitor.NetworkListener;

/**
 * The listeners told of network changes; FileTransferService adds itself while bound.
 */
public class NetStateReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ArrayList<NetworkListener> listeners;
}
