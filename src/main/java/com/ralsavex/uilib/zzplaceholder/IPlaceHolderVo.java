package com.ralsavex.uilib.zzplaceholder;

/**
 * What a placeholder layout shows in its states: texts, icons, buttons.
 */
public interface IPlaceHolderVo {
}
