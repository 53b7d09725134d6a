/*
 * One help section: a title, a list of StepTwoInfo entries and a flag for whether the children are
 * shown. The flag starts false and changes only through setShowChild.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class StepOneInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getBody returns the stored list, not a copy, so changing that list changes this section.
     */
    private List<StepTwoInfo> body;

    private boolean isShowChild = false;

    private String title;

    public List<StepTwoInfo> getBody() {
        return this.body;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isShowChild() {
        return this.isShowChild;
    }

    public void setBody(List<StepTwoInfo> body) {
        this.body = body;
    }

    public void setShowChild(boolean showChild) {
        this.isShowChild = showChild;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the text built below. Otherwise the body prints
        // through each StepTwoInfo's toString.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5197, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "HelpInfo{body=" + this.body + ", title='" + this.title + '\'' + '}';
    }
}
