package com.ralsavex.huntersopentandard.common.media.selectpicture.event;

/**
 * Posted when "send original pictures" was switched somewhere on the page.
 */
public class OriginalStateEvent {

    private boolean original;

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
