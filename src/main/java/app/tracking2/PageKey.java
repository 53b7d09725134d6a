/*
 * Three-part key whose string form is prefix, middle and suffix joined with no separator, unless
 * an installed hot patch supplies toString instead.
 */
package app.tracking2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PageKey{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String prefix;
    public String middle;
    public String suffix;

    @Override
    public String toString(){
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14005,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }else{
            // Nulls print as the text null: prefix "a", middle null and suffix "c" give "anullc".
            return "" + this.prefix + this.middle + this.suffix;
        }
    }
}
