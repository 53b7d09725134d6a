/*
 * Singleton that attaches annotated page objects to their activity's tracking stack. registerPage
 * gets the TrackPage annotation through findTrackAnnotation, looks up the activity's PageStack in
 * ZPMManager, and appends a PageBox built from the annotation and the page. Each method first lets
 * an installed hot patch handle the call.
 */
package app.tracking2;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zpm.ZPMManager;

public final class PageTrackHelper{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PageTrackHelper instance;

    static{
        PageTrackHelper pageTrackHelper;
        pageTrackHelper=new PageTrackHelper();
        instance=pageTrackHelper;
    }

    public final TrackPage findTrackAnnotation(Object page){
        PatchProxyResult result=PatchProxy.proxy(new Object[]{page},this,changeQuickRedirect,false,14079,new Class[]{Object.class},TrackPage.class);
        if(result.isSupported){
            return (TrackPage)result.result;
        }else{
            Class classObject;
            classObject=page!=null?page.getClass():null;
            if(classObject!=null) {
                // Only annotations visible on the runtime class count, and TrackPage is not marked
                // inherited, so an annotation placed only on a superclass is not found.
                return (TrackPage)classObject.getAnnotation(TrackPage.class);
            }
            else {
                return null;
            }
        }
    }

    public final void registerPage(Activity activity,Object page){
        if(PatchProxy.proxy(new Object[]{activity,page},this,changeQuickRedirect,false,14084,new Class[]{Activity.class,Object.class},void.class).isSupported){
            return;
        }else {
            TrackPage trackAnnotation=this.findTrackAnnotation(page);
            // Any missing piece makes the call a silent no-op: a null activity, a null or
            // unannotated page, or no stack for the activity. Repeated calls append duplicates.
            if (activity != null && trackAnnotation != null) {
                PageStack pageStack = ZPMManager.INSTANCE.findActivityPages(activity);
                if (pageStack != null) {
                    pageStack.pages.add(PageBox.Factory.create(trackAnnotation, page));
                    return;
                } else {
                    return;
                }
            }
        }

        return;
    }
}
