/*
 * Stack of PageBox entries for one activity, kept in a LinkedList that
 * PageTrackHelper.registerPage appends to. getFirstPage reads the head of that list, first
 * deferring to any installed hot patch.
 */
package app.tracking2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

import kotlin.collections.CollectionsKt;

public final class PageStack{
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinkedList<PageBox> pages;

    public final PageBox getFirstPage(){
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14076,new Class[0],PageBox.class);
        if(result.isSupported){
            return (PageBox)result.result;
        }else{
            // Entries are appended at the end, so the head is the earliest registered page; an
            // empty list yields null.
            return CollectionsKt.firstOrNull(this.pages);
        }
    }
}
