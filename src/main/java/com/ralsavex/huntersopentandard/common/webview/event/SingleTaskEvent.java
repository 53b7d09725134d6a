package com.ralsavex.huntersopentandard.common.webview.event;

/**
 * Posted by a single-task web page as it opens: every other such page (another pageName) closes.
 */
public class SingleTaskEvent {

    private String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
