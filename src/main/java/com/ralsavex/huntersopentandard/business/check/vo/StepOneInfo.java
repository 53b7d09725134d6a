/*
 * Holds one help section: a title, its StepTwoInfo entries and an expand flag, with getters and
 * setters for each.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class StepOneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<StepTwoInfo> body;
    private String title;

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    /**
     * Expand state for the section's child entries; it starts false and changes only through
     * setShowChild.
     */
    private boolean isShowChild = false;

    public List<StepTwoInfo> getBody() {
        return body;
    }

    public void setBody(List<StepTwoInfo> body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Asks PatchProxy first with id 3803; when a patch reports isSupported, its string is
        // returned and the text built below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3803, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HelpInfo{" +
                "body=" + body +
                ", title='" + title + '\'' +
                '}';
    }
}
