/*
 * A three-column wheel picker for a period label, an hour and a minute in five-minute steps, built
 * from LoopTextView columns that report back to this view. setSelectedTime fills the columns from
 * the caller's SelectedTime, then replays a period selection. Each selection writes into that same
 * SelectedTime object and rebuilds the columns to its right. For period index 1 the hour and
 * minute lists are cut at the current time from PokeTimeUtils.getNow(); for period index 0 the
 * hour and minute columns are flagged empty. The static timeLabels must be filled before
 * setSelectedTime runs.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsavex.module.im.business.poke.PokeTimeUtils;

import lib.common.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择滚轮
 */
public class TimeSelectView extends LinearLayout implements LoopTextView.OnItemSelectedListener {

    /**
     * Static and shared by every instance. Labels are matched to PokeTimeUtils.periods by
     * substring, so a label only needs to contain its period text.
     */
    public static ArrayList<String> timeLabels;

    private LoopTextView periodView;
    private LoopTextView hourView;
    private LoopTextView minuteView;

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.NO_GRAVITY);
        initColumns();
    }

    /**
     * Full lists rebuilt by setSelectedTime: "00点" to "23点" (24 entries) and "00分" to "55分" (12
     * entries). Stored hour and minute values are indexes into these full lists, never into the
     * cut copies.
     */
    private ArrayList<String> hourItems;
    private ArrayList<String> minuteItems;
    /**
     * The caller's own object from setSelectedTime, updated in place by onItemSelected.
     */
    private SelectedTime selectedDate;

    private void initColumns() {
        // Zero width with weight 1 on one shared params object gives three columns of equal width.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        // 时间段
        periodView = new LoopTextView(getContext());
        periodView.setLoop(false);
        periodView.setLayoutParams(lp);
        periodView.setOnItemSelectedListener(this);
        addView(periodView);

        // 设置hour
        hourView = new LoopTextView(getContext());
        hourView.setLoop(false);
        hourView.setLayoutParams(lp);
        hourView.setOnItemSelectedListener(this);
        addView(hourView);

        // 设置minute
        minuteView = new LoopTextView(getContext());
        minuteView.setLoop(false);
        minuteView.setLayoutParams(lp);
        minuteView.setOnItemSelectedListener(this);
        addView(minuteView);
    }

    /**
     * 获取当前时间段对应的hour
     * @param currentPeriod 当前时间段
     */
    private ArrayList<String> getHourItems(int currentPeriod) {
        // 当日 11：50，正确显示到11；错误显示到0
        if (currentPeriod == 1) {
            // The cut works on a copy so the shared hourItems list keeps all 24 entries.
            Calendar calendar = PokeTimeUtils.getNow();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // 当前小时已无可选分钟（55分之后）时从下一小时开始
            if (calendar.get(Calendar.MINUTE) > 55) {
                // e.g. at 14:57 the range passed to clip starts at 15 instead of 14; at 23:56 it
                // starts at 24, the list's size.
                currentHour++;
            }

            // 修改的list应该产生镜像
            ArrayList<String> cloneHourItems = new ArrayList<>();
            cloneHourItems.addAll(hourItems);
            AppHelper.instance().clip(cloneHourItems, currentHour, cloneHourItems.size());

            return cloneHourItems;
        }
        return hourItems;
    }

    /**
     * 获取当期hour、分钟对应的minute
     * @param currentPeriod 当前时间段
     * @param hour 当前hour
     */
    private ArrayList<String> getMinuteItems(int currentPeriod, int hour) {
        // 当日 11：50，hour为11，分钟也要联动
        Calendar calendar = PokeTimeUtils.getNow();
        // hour is an index into the full list, which matches the hour number. The cut applies only
        // when the chosen hour is not later than the current one.
        if (currentPeriod == 1 && hour <= calendar.get(Calendar.HOUR_OF_DAY)) {
            int currentMinute = calendar.get(Calendar.MINUTE);

            // 修改的list应该产生镜像
            ArrayList<String> cloneMinuteItems = new ArrayList<>();
            cloneMinuteItems.addAll(minuteItems);
            // The start index is the minute divided by 5, rounded up: 11:52 gives 10 + 1 = 11
            // ("55分"), while 11:50 gives exactly 10 ("50分").
            AppHelper.instance().clip(cloneMinuteItems, currentMinute / 5 + (currentMinute % 5 == 0 ? 0 : 1), cloneMinuteItems.size());

            return cloneMinuteItems;
        }
        return minuteItems;
    }

    /**
     * 查找某格标签内容包含于本地定义时间段中对应内容
     * @param index 当前选中的时间段标签
     * @return 所选标签content - 本地定义时间段中元素下标
     */
    private int indexOfPeriod(int index) {
        // Maps a label position to the first period whose text the label contains, or 0 when none
        // matches.
        String period = timeLabels.get(index);
        for (int k = 0; k < PokeTimeUtils.periods.length; k++) {
            if (period.contains(PokeTimeUtils.periods[k])) {
                return k;
            }
        }
        return 0;
    }

    /**
     * 查找本地定义时间段对应模版标签<br/>
     * case: 待标签内容为“时间段定义”中部分
     * @param index 本地定义时间段下标
     * @return 对应标签下标
     */
    public static int findLabelIndex(int index) {
        // The inverse of indexOfPeriod: the first label containing the period text, or 0 when none
        // matches.
        String period = PokeTimeUtils.periods[index];
        for (int i = 0; i < timeLabels.size(); i++) {
            if (timeLabels.get(i).contains(period)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onItemSelected(int index, View v) {
        // Returns on a null view. The column and selectedDate checks stop the method only when all
        // four are null together.
        if (v == null || periodView == null && hourView == null && minuteView == null && selectedDate == null) {
            return;
        }
        if (v == periodView) {
            // A period change cascades: the hour column is rebuilt for the new period, and then
            // the minute column is rebuilt for the resulting hour.
            selectedDate.period = indexOfPeriod(index);

            if (hourView != null) {
                String curHour = hourView.getCurSelectContent();
                ArrayList<String> hourItems = getHourItems(selectedDate.period);

                int selectHourIndex = 0;
                // Keeps the previously shown hour text if it survives the cut; otherwise the first
                // remaining entry is selected.
                if (hourItems.contains(curHour)) {
                    selectHourIndex = hourItems.indexOf(curHour);
                }
                hourView.setEmpty(selectedDate.period == 0);

                hourView.setItems(hourItems);
                hourView.setSelect(selectHourIndex);
                hourView.invalidate();

                String hour = "";
                // An empty list leaves hour as "", which is not found in the full list, so the
                // stored hour becomes 0.
                if (AppHelper.instance().getSize(hourItems) > selectHourIndex) {
                    hour = hourItems.get(selectHourIndex);
                }

                // Converts back to a full-list index; e.g. a cut list starting at "15点" with index
                // 0 stores 15.
                selectedDate.hour = this.hourItems.contains(hour) ? this.hourItems.indexOf(hour) : 0;
            }

            if (minuteView != null) {
                String curMinute = minuteView.getCurSelectContent();
                ArrayList<String> minuteItems = getMinuteItems(selectedDate.period, selectedDate.hour);

                int selectMinuteIndex = 0;
                if (minuteItems.contains(curMinute)) {
                    selectMinuteIndex = minuteItems.indexOf(curMinute);
                }
                minuteView.setEmpty(selectedDate.period == 0);

                minuteView.setItems(minuteItems);
                minuteView.setSelect(selectMinuteIndex);
                minuteView.invalidate();

                String minute = "";
                if (AppHelper.instance().getSize(minuteItems) > selectMinuteIndex) {
                    minute = minuteItems.get(selectMinuteIndex);
                }

                // Stored as minutes, not an index: "35分" is full-list index 7, giving 35.
                selectedDate.minute = (this.minuteItems.contains(minute) ? this.minuteItems.indexOf(minute) : 0) * 5;
            }
        }
        if (v == hourView) {
            String curHour = hourView.getCurSelectContent();

            // hour变化，不影响时间段
            selectedDate.hour = this.hourItems.contains(curHour) ? this.hourItems.indexOf(curHour) : 0;

            if (minuteView != null) {
                String curMinute = minuteView.getCurSelectContent();
                ArrayList<String> minuteItems = getMinuteItems(selectedDate.period, selectedDate.hour);

                int selectIndex = 0;
                if (minuteItems.contains(curMinute)) {
                    selectIndex = minuteItems.indexOf(curMinute);
                }

                minuteView.setItems(minuteItems);
                minuteView.setSelect(selectIndex);
                minuteView.invalidate();

                String minute = "";
                if (AppHelper.instance().getSize(minuteItems) > selectIndex) {
                    minute = minuteItems.get(selectIndex);
                }

                selectedDate.minute = (this.minuteItems.contains(minute) ? this.minuteItems.indexOf(minute) : 0) * 5;
            }
        }

        if (v == minuteView) {
            String curMinute = minuteView.getCurSelectContent();
            // Text not found in the full list falls back to index 0, that is minute 0.
            int minuteIndex = this.minuteItems.contains(curMinute) ? this.minuteItems.indexOf(curMinute) : 0;
            selectedDate.minute = minuteIndex * 5;
        }
    }

    public SelectedTime getCurrentSelectedDate() {
        return selectedDate;
    }

    /**
     * 填充滚轮：时间段取 timeLabels，小时 00-23，分钟每 5 分钟一格，从 selected 开始
     */
    public void setSelectedTime(SelectedTime selected) {
        // The lists are rebuilt on every call and must exist before onItemSelected runs at the
        // end.
        hourItems = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourItems.add(String.format(Locale.CHINA, "%02d点", i));
        }
        minuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i += 5) {
            minuteItems.add(String.format(Locale.CHINA, "%02d分", i));
        }
        selectedDate = selected;
        // The stored hour is used directly as a row index and the minute is divided by 5; e.g. 35
        // selects row 7.
        int labelIndex = findLabelIndex(selected.period);
        periodView.setItems(timeLabels);
        periodView.setSelect(labelIndex);
        hourView.setItems(hourItems);
        hourView.setSelect(selected.hour);
        minuteView.setItems(minuteItems);
        minuteView.setSelect(selected.minute / 5);
        // Replays a period selection so the hour and minute columns are cut and flagged for the
        // given period, and selectedDate is normalised.
        onItemSelected(labelIndex, periodView);
    }

    /**
     * 设置item高度
     */
    public void setItemHeight(int px) {
        // This and the following style setters forward the same value to each column that exists.
        if (periodView != null) {
            periodView.setmItemHeight(px);
        }
        if (hourView != null) {
            hourView.setmItemHeight(px);
        }
        if (minuteView != null) {
            minuteView.setmItemHeight(px);
        }
    }

    /**
     * 设置单侧展示数量
     */
    public void setMaxCountOneSide(int maxCountOneSide) {
        if (periodView != null) {
            periodView.setMaxCountOneSide(maxCountOneSide);
        }
        if (hourView != null) {
            hourView.setMaxCountOneSide(maxCountOneSide);
        }
        if (minuteView != null) {
            minuteView.setMaxCountOneSide(maxCountOneSide);
        }
    }

    /**
     * 普通文本颜色
     */
    public void setNormalTextColor(int color) {
        if (periodView != null) {
            periodView.setCommonTextColor(color);
        }
        if (hourView != null) {
            hourView.setCommonTextColor(color);
        }
        if (minuteView != null) {
            minuteView.setCommonTextColor(color);
        }
    }

    /**
     * 选中背景色
     */
    public void setSelectBackgroundColor(int selectBackgroundColor) {
        if (periodView != null) {
            periodView.setmSelectBackgroundColor(selectBackgroundColor);
        }
        if (hourView != null) {
            hourView.setmSelectBackgroundColor(selectBackgroundColor);
        }
        if (minuteView != null) {
            minuteView.setmSelectBackgroundColor(selectBackgroundColor);
        }
    }

    /**
     * 设置选中字体颜色
     */
    public void setSelectTextColor(int selectedTextColor) {
        if (periodView != null) {
            periodView.setSelectedTextColor(selectedTextColor);
        }
        if (hourView != null) {
            hourView.setSelectedTextColor(selectedTextColor);
        }
        if (minuteView != null) {
            minuteView.setSelectedTextColor(selectedTextColor);
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        if (periodView != null) {
            periodView.setTextSize(textSize);
        }
        if (hourView != null) {
            hourView.setTextSize(textSize);
        }
        if (minuteView != null) {
            minuteView.setTextSize(textSize);
        }
    }

    /**
     * Same setup as the attribute constructor.
     */
    public TimeSelectView(Context context) {
        super(context);
        setGravity(Gravity.NO_GRAVITY);

        initColumns();
    }

    /**
     * period indexes PokeTimeUtils.periods, hour is 0–23, and minute is a multiple of 5 from 0 to
     * 55.
     */
    public static class SelectedTime {
        private int period;
        private int hour;
        // 分钟数（分钟下标 * 5）
        private int minute;

        public int getPeriod() {
            return period;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
