/*
 * Converts alarm time-window strings between a comma-separated four-number form (begin hour, begin
 * minute, end hour, end minute) and HH:mm text or int arrays; the methods are independent static
 * helpers, with fillTime supplying the zero padding that formatToHHMM uses.
 */
package com.braratra.cloud.system.util;

import android.text.TextUtils;

public class AlarmSettingUtil {

    public static final String DEFAULT_BEGIN_TIME = "08:00";
    public static final String DEFAULT_END_TIME = "20:00";

    /**
     * 将“开始时,开始分,结束时,结束分”格式化为HH:mm
     *
     * @param time 以逗号分隔的四个时间值
     * @return [0]开始时间[1]结束时间，格式不符时为null
     */
    public static String[] formatToHHMM(String time) {
        String[] hhmms = null;
        if (!TextUtils.isEmpty(time)) {
            String[] strings = time.split(",");
            // String.split drops trailing empty strings, so "8,0,20," yields three parts and the
            // method returns null, while "8,0,20,30" becomes {"08:00","20:30"}.
            if (strings != null && strings.length == 4) {
                String beginHour = fillTime(strings[0]);
                String beginMinute = fillTime(strings[1]);
                String endHour = fillTime(strings[2]);
                String endMinute = fillTime(strings[3]);

                hhmms = new String[2];
                hhmms[0] = beginHour + ":" + beginMinute;
                hhmms[1] = endHour + ":" + endMinute;
            }
        }
        return hhmms;
    }

    /**
     * 格式化HH:mm为int[0]HH int[1]mm
     *
     * @param time HH:mm
     */
    public static int[] formatHHMMToInts(String time) {
        // Starts as {0, 0} and is returned that way for empty or non two-part input; a non-numeric
        // part such as "ab:10" makes Integer.valueOf throw NumberFormatException instead.
        int[] date = new int[2];
        if (!TextUtils.isEmpty(time)) {
            String[] strings = time.split(":");
            if (strings != null && strings.length == 2) {
                date[0] = Integer.valueOf(strings[0]);
                date[1] = Integer.valueOf(strings[1]);
            }
        }

        return date;
    }

    /**
     * 取“|”分隔的第一段，解析其中逗号分隔的四个整数
     */
    public static int[] formatPushTimeToIns(String time) {
        int[] date = new int[4];
        if (!TextUtils.isEmpty(time)) {
            // Only the segment before the first "|" is read, so "8,0,20,30|x" gives {8,0,20,30};
            // any other part count there leaves the default zeros.
            String[] strings = time.split("\\|");
            if (strings != null && strings.length > 0) {
                String string = strings[0];
                String[] dateStrings = string.split(",");
                if (dateStrings != null && dateStrings.length == 4) {
                    date[0] = Integer.valueOf(dateStrings[0]);
                    date[1] = Integer.valueOf(dateStrings[1]);
                    date[2] = Integer.valueOf(dateStrings[2]);
                    date[3] = Integer.valueOf(dateStrings[3]);
                }
            }
        }

        return date;
    }

    public static String fillTime(String time) {
        // Pads only a single character, so "7" becomes "07" while "" and "123" pass through
        // unchanged; a null argument throws NullPointerException.
        if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

}
