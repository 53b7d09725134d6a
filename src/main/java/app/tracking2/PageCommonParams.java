/*
 * Mutable holder for a page's common tracking parameters: its query and subpage id, the referring
 * page's query and subpage id, and a map of extras, all null until set. toString builds a one-line
 * summary unless an installed hot patch supplies the result instead.
 */
package app.tracking2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public final class PageCommonParams{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageQuery=null;
    public String subpageId=null;
    public String refPageQuery=null;
    public String refSubpageId=null;
    public Map<String,String> extras=null;

    @Override
    public String toString(){
        // PatchProxy.proxy lets an installed hot patch replace this method; when isSupported is
        // true, the patch's result is returned and the body below is skipped.
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14001,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }else{
        // The extras map is not printed, and null fields appear as the text null, e.g.
        // pageQuery:null.
        StringBuilder stringBuilder=new StringBuilder("pageCommonParams{");
        stringBuilder.append("pageQuery:").append(this.pageQuery).append(", subpageID:").append(this.subpageId).append(", refPageQuery:");
        stringBuilder.append(this.refPageQuery).append(", refSubpageID:").append(this.refSubpageId).append('}');
        return stringBuilder.toString();}
    }
}
