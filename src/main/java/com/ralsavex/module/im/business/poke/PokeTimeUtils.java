package com.ralsavex.module.im.business.poke;

import java.util.Calendar;

/**
 * 提醒时间的时间段（立即、今天、明天）与当前时刻，供 TimeSelectView 使用
 */
public class PokeTimeUtils {

    /**
     * 时间段，下标即 TimeSelectView.SelectedTime 的 period：0 立即（无时分），1 今天（从当前时刻起），2 明天
     */
    public static final String[] periods = {"立即", "今天", "明天"};

    public static Calendar getNow() {
        return Calendar.getInstance();
    }
}
