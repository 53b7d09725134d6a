/*
 * Help content: a title over a list of StepOneInfo sections.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HelpInfo {
    public List<StepOneInfo> body;
    public String title;
}
