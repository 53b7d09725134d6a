package com.ralsavex.module.im.business.poke;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 提醒时间：时间段（立即、今天、明天）与可选的提醒时刻
 */
public class PokeTimeUtils {

    /**
     * 时间段，下标即 TimeSelectView.SelectedTime 的 period：0 立即（无时分），1 今天（从当前时刻起），2 明天
     */
    public static final String[] periods = {"立即", "今天", "明天"};

    public static Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * 可选的提醒时间：立即，及此后 count 个整点（如 "今天 15:00"、"明天 01:00"）
     */
    public static List<String> options(int count) {
        List<String> result = new ArrayList<>();
        result.add(periods[0]);
        Calendar now = getNow();
        Calendar time = (Calendar) now.clone();
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        for (int i = 0; i < count; i++) {
            time.add(Calendar.HOUR_OF_DAY, 1);
            boolean today = time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
            result.add(String.format(Locale.CHINA, "%s %02d:%02d", periods[today ? 1 : 2],
                    time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));
        }
        return result;
    }
}
