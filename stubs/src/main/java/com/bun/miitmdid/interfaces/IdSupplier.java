// Stand-in for the MSA OAID SDK's (miit_mdid) IdSupplier, which no registry serves here: the
// device-id answer handed to IIdentifierListener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
