/*
 * Hosts the QR scanning screen by placing a ScanFunCodeFragment in the activity's content view.
 * The Route annotation registers this activity with the router as the qrCodeReader page.
 */
package com.ralsavex.huntersopentandard.business.media.scan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

@Route(action = "jump", pageType = "qrCodeReader", tradeLine = "core")
public class ScanActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScanFunCodeFragment scanQRCodeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,3946,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);

        // When the activity is recreated, super.onCreate restores the earlier fragment. The
        // fragment is looked up first and added only when absent, so a second scanner is never
        // stacked on top. commitAllowingStateLoss lets the add go ahead even after state was
        // saved.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof ScanFunCodeFragment) {
            scanQRCodeFragment = (ScanFunCodeFragment) restored;
        } else {
            scanQRCodeFragment = new ScanFunCodeFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanQRCodeFragment).commitAllowingStateLoss();
        }
    }
}
