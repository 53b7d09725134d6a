package com.ralsavex.uilib.homescroll;

/**
 * A page (a Fragment) of the home pager whose content scrolls on its own.
 */
public interface ScrollableChild {
}
