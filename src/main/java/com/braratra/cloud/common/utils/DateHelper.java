/*
 * Converts between date strings, Date objects and second counts. It also builds display and query
 * strings for preset ranges: yesterday, the seven days before today, this and last month, and this
 * and last year. Each range has private Calendar factories; the public methods format the start
 * with the 00:00:00 pattern and the end with the 23:59:59 pattern. simpleDate joins two days with
 * 至, or gives a single day when they match. Every call makes a fresh SimpleDateFormat using the
 * default time zone and locale.
 */
package com.braratra.cloud.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：日期工具类
 * 以long表示的时间为秒，stringToLong返回毫秒
 */
public class DateHelper {

    /**
     * 日期格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * 开始时间格式
     */
    private static final String BEGIN_TIME_FORMAT = "yyyy-MM-dd 00:00:00";
    /**
     * 结束时间格式
     */
    private static final String END_TIME_FORMAT = "yyyy-MM-dd 23:59:59";

    /**
     * A new instance per call, so no formatter is shared between threads. An invalid pattern
     * throws IllegalArgumentException.
     */
    public static SimpleDateFormat getSimpleDateFormat(String format) {
        return new SimpleDateFormat(format);
    }

    /**
     * 描述：当前时间往前推seconds秒
     */
    public static String getBeforTimeFromNow(int seconds, String format) {
        // Milliseconds are truncated to whole seconds first. Passing 3600 gives the time one hour
        // ago in the given format.
        return longToString(System.currentTimeMillis() / 1000 - seconds, format);
    }

    /**
     * 描述：当前时间，按格式截取
     */
    public static Date getCurrentDateWithFormat(String format) {
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        // Formatting now and parsing it back drops every field missing from the pattern, so
        // yyyy-MM-dd gives midnight today. The result is null if the pattern cannot parse its own
        // output.
        return stringToDate(sdf.format(new Date()), format);
    }

    /**
     * 描述：给定时间往前推seconds秒
     */
    public static String givedTimeToBefer(String time, long seconds, String format) {
        // An unparseable time becomes 0 ms, so the result formats a moment before the epoch rather
        // than failing.
        return longToString(stringToLong(time, format) / 1000 - seconds, format);
    }

    /**
     * 描述：秒数转字符串
     */
    public static String longToString(long seconds, String format) {
        // Takes seconds, not milliseconds; passing System.currentTimeMillis() directly would land
        // about a thousand times too far from the epoch.
        return getSimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    /**
     * 描述：字符串转日期，格式不符时返回null
     */
    public static Date stringToDate(String time, String format) {
        try {
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing.
            // A null time throws NullPointerException, which is not caught here.
            return getSimpleDateFormat(format).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：字符串转毫秒数，格式不符时返回0
     */
    public static long stringToLong(String time, String format) {
        Date date = stringToDate(time, format);
        // Unparseable input gives 0, which cannot be told apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    private static String format(Calendar calendar, String format) {
        // With the begin and end patterns, the digits and colons are not pattern letters and are
        // copied literally, so the calendar's own time of day is ignored.
        return getSimpleDateFormat(format).format(calendar.getTime());
    }

    private static String simpleDate(Calendar begin, Calendar end) {
        String beginDate = format(begin, DATE_FORMAT);
        String endDate = format(end, DATE_FORMAT);
        // Compares formatted day strings, so a range that starts and ends on the same day shows
        // one date.
        if (beginDate.equals(endDate)) {
            return beginDate;
        }
        return beginDate + "至" + endDate;
    }

    /*********************************************昨天*********************************************/
    private static Calendar yestoday() {
        Calendar calendar = Calendar.getInstance();
        // add rolls the month and year as needed, so on the first of a month this lands on the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    public static String getYestodaySimpleDate() {
        // Both ends are yesterday, so simpleDate returns a single date.
        return simpleDate(yestoday(), yestoday());
    }

    public static String getYestodayBeginTime() {
        return format(yestoday(), BEGIN_TIME_FORMAT);
    }

    public static String getYestodayEndTime() {
        return format(yestoday(), END_TIME_FORMAT);
    }

    /*********************************************近7天(不含今天)*********************************/
    private static Calendar lastSevenBegin() {
        Calendar calendar = Calendar.getInstance();
        // From seven days back through yesterday is seven calendar days, with today excluded.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar;
    }

    public static String getLastSevenSimpleDate() {
        return simpleDate(lastSevenBegin(), yestoday());
    }

    public static String getLastSevenBeginTime() {
        return format(lastSevenBegin(), BEGIN_TIME_FORMAT);
    }

    public static String getLastSevenEndTime() {
        // Ends at yesterday 23:59:59, matching getLastSevenSimpleDate, so the query window leaves
        // out today.
        return format(yestoday(), END_TIME_FORMAT);
    }

    /*********************************************本月*********************************************/
    private static Calendar thisMonthBegin() {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes; the time of day stays at now, which the begin and end patterns
        // ignore.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private static Calendar thisMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the month's real length, so February ends on 28 or 29 and April
        // on 30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static String getThisMonthSimpleDate() {
        return simpleDate(thisMonthBegin(), thisMonthEnd());
    }

    public static String getThisMonthBeginTime() {
        return format(thisMonthBegin(), BEGIN_TIME_FORMAT);
    }

    public static String getThisMonthEndTime() {
        return format(thisMonthEnd(), END_TIME_FORMAT);
    }

    /*********************************************上月*********************************************/
    private static Calendar lastMonthBegin() {
        Calendar calendar = thisMonthBegin();
        // Moving back a month from day 1 always lands on day 1. Starting from a late day could
        // instead clamp to a shorter month's last day.
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    private static Calendar lastMonthEnd() {
        Calendar calendar = lastMonthBegin();
        // The length is taken from the previous month itself, e.g. 31 when last month was
        // December.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static String getLastMonthSimpleDate() {
        return simpleDate(lastMonthBegin(), lastMonthEnd());
    }

    public static String getLastMonthBeginTime() {
        return format(lastMonthBegin(), BEGIN_TIME_FORMAT);
    }

    public static String getLastMonthEndTime() {
        return format(lastMonthEnd(), END_TIME_FORMAT);
    }

    /*********************************************今年*********************************************/
    private static Calendar thisYearBegin() {
        Calendar calendar = Calendar.getInstance();
        // Day of year 1 is the first of January of the current year.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }

    private static Calendar thisYearEnd() {
        Calendar calendar = Calendar.getInstance();
        // December always has 31 days, so fixed values are enough.
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return calendar;
    }

    public static String getThisYearSimpleDate() {
        return simpleDate(thisYearBegin(), thisYearEnd());
    }

    public static String getThisYearBeginTime() {
        return format(thisYearBegin(), BEGIN_TIME_FORMAT);
    }

    public static String getThisYearEndTime() {
        return format(thisYearEnd(), END_TIME_FORMAT);
    }

    /*********************************************去年*********************************************/
    private static Calendar lastYearBegin() {
        Calendar calendar = thisYearBegin();
        // The first of January exists every year, so shifting it back a year never clamps.
        calendar.add(Calendar.YEAR, -1);
        return calendar;
    }

    private static Calendar lastYearEnd() {
        Calendar calendar = thisYearEnd();
        // December 31 exists every year, so adding -1 year keeps the same day.
        calendar.add(Calendar.YEAR, -1);
        return calendar;
    }

    public static String getLastYearSimpleDate() {
        return simpleDate(lastYearBegin(), lastYearEnd());
    }

    public static String getLastYearBeginTime() {
        return format(lastYearBegin(), BEGIN_TIME_FORMAT);
    }

    public static String getLastYearEndTime() {
        return format(lastYearEnd(), END_TIME_FORMAT);
    }
}
