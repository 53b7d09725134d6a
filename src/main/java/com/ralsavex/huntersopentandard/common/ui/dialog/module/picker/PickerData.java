package com.ralsavex.huntersopentandard.common.ui.dialog.module.picker;

/**
 * Data of a picker: its items are the rows a wheel shows.
 */
public class PickerData {

    /** One row of a picker; text is what the wheel shows. */
    public static class PickerItem {
        public String text;
    }
}
