// Stand-in for the MSA OAID SDK's (miit_mdid) IIdentifierListener, which no registry serves here:
// hears the device-id answer of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier idSupplier);
}
