/*
 * Wraps the list of splash images and picks which of them apply right now. isValid checks that a
 * result exists with a non-empty list. getAvailableImages filters that list on every call by
 * comparing each entry's begin and end time with the device clock.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.info.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LaunchDataVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 禁止混淆
     */
    private List<SplashImageVo> launchImageArr;

    public static boolean isValid(LaunchDataVo result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 4401, new Class[]{LaunchDataVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False for a null result and for a null or empty list, as judged by the collections
        // service.
        return result != null && !ServiceLocator.collections.isEmpty(result.launchImageArr);
    }

    /**
     * 获取可用图片。
     * 每次调用都会进行一次时间判定。
     */
    public List<SplashImageVo> getAvailableImages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4402, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null, not an empty list, when there is nothing to filter, while an empty list
        // means no entry is current; callers must handle both.
        if (ServiceLocator.collections.isEmpty(launchImageArr)) {
            return null;
        }
        List<SplashImageVo> availableImages = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (SplashImageVo launchVo : launchImageArr) {
            try {
                if (launchVo != null) {
                    // Times are parsed as milliseconds; a null or non-numeric value throws, the
                    // catch below logs it, and only that entry is skipped.
                    long beginTime = Long.valueOf(launchVo.getBeginTime());
                    long endTime = Long.valueOf(launchVo.getEndTime());
                    // Both bounds are exclusive: with begin 1000 and end 2000, a clock of 1500
                    // includes the entry, while exactly 1000 or 2000 excludes it.
                    if (currentTime > beginTime && currentTime < endTime) {
                        availableImages.add(launchVo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return availableImages;
    }

    public List<SplashImageVo> getLaunchImageArr() {
        return launchImageArr;
    }

    public void setLaunchImageArr(List<SplashImageVo> launchImageArr) {
        this.launchImageArr = launchImageArr;
    }
}
