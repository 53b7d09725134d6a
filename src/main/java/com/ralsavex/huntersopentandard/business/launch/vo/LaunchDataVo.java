/*
 * Wraps the list of splash images from the launch data and filters it down to entries whose time
 * window contains the current moment. isValid checks only that the object exists and its list is
 * non-empty. getAvailableImages parses each entry's begin and end times as longs and compares them
 * with System.currentTimeMillis.
 */
package com.ralsavex.huntersopentandard.business.launch.vo;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LaunchDataVo {

    private List<SplashImageVo> launchImageArr; // 启动图信息

    public LaunchDataVo() {
    }

    public static boolean isValid(LaunchDataVo dataVo) {
        return dataVo != null && !AppHelper.getInstance().isEmpty(dataVo.launchImageArr);
    }

    /**
     * 获取接口返回数据里面有效的项
     */
    public List<SplashImageVo> getAvailableImages() {
        // Stays null when the source list is null or empty, so callers get null in that case. A
        // non-empty source with no entry in range yields an empty list instead.
        List<SplashImageVo> result = null;
        if (!AppHelper.getInstance().isEmpty(launchImageArr)) {
            result = new ArrayList<>();
            long currentTimestamp = System.currentTimeMillis();
            long beginTimestamp;
            long endTimestamp;
            for (SplashImageVo splashImageVo : launchImageArr) {
                if (splashImageVo == null) {
                    continue;
                }
                // When a begin or end time is null or not a valid long, parseLong throws. That
                // entry is logged and skipped, and the remaining entries are still checked.
                try {
                    beginTimestamp = Long.parseLong(splashImageVo.getBeginTime());
                    endTimestamp = Long.parseLong(splashImageVo.getEndTime());
                    // Both bounds are exclusive. With begin 1000 and end 2000, a current time of
                    // 1000 or 2000 is rejected and 1500 is accepted.
                    if (currentTimestamp > beginTimestamp && currentTimestamp < endTimestamp) {//判断闪屏开始和结束时间
                        result.add(splashImageVo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public List<SplashImageVo> getLaunchImageArr() {
        return launchImageArr;
    }

    public void setLaunchImageArr(List<SplashImageVo> launchImageArr) {
        this.launchImageArr = launchImageArr;
    }

}
