/*
 * Holds a help page: a title and its list of StepOneInfo sections.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HelpInfo {
    public List<StepOneInfo> body;
    public String title;
}
