/*
 * Eagerly created singleton whose track method takes a page query and first lets an installed hot
 * patch handle the call, returning early when one does.
 */
package app.tracking2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.zpm.ZPMManager;

public final class ZpmTracker{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ZpmTracker instance=new ZpmTracker();

    public final void track(String pageQuery){
        if(PatchProxy.proxy(new Object[]{pageQuery},this,changeQuickRedirect,false,14014,new Class[]{String.class},void.class).isSupported){
            return;
        }
        ZPMManager zp=ZPMManager.INSTANCE;
    }
}
