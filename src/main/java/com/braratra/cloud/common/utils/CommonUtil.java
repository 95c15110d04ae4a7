/*
 * Gathers static helpers for the app's screens: resource lookups that fall back to a default
 * instead of throwing, lenient string-to-number conversion, regex checks, chart-label date
 * formatting, rank row styling and vehicle labels. Several methods read the cached selections in
 * CacheManage (organization, line, car and date) to decide whether a view must reload or what
 * subtitle the Navigation bar shows. One static no-data footer View is held, and initCommonView
 * must inflate it before getCommonListViewNoDataFooter returns anything but null. Vehicle labels
 * follow Configs.vehicleShowStyle, which decides whether cd or carInCd leads.
 */
package com.braratra.cloud.common.utils;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.Configs;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.enumrate.CarState;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：通用的工具类
 */
public class CommonUtil {

    /**
     * 描述：ListView无数据的页脚
     */
    private static View commonListViewNoDataFooter;

    /**
     * 描述: 从资源文件中获取字符串
     */
    public static String getResourceString(Context context, int resId) {
        // Any exception from the lookup, such as an unknown resource id or a null context, is
        // swallowed and the empty string is returned.
        String resultStr = "";
        try {
            resultStr = context.getResources().getString(resId);
        } catch (Exception e) {
        }

        return resultStr;
    }

    /**
     * 描述: 从资源文件中获取尺寸
     */
    public static float getResourceDimension(Context context, int resId) {
        // A failed lookup yields 0, so callers cannot tell it apart from a real zero dimension.
        float result = 0;
        try {
            result = context.getResources().getDimension(resId);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 描述: 从资源文件中获取颜色
     */
    public static int getResourceColor(Context context, int resId) {
        // -1 is returned on failure; as an ARGB int this is the same value as opaque white, so a
        // missing color shows as white.
        int result = -1;
        try {
            result = context.getResources().getColor(resId);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Counter used only below API 17; it starts at 1, so the first id handed out there is 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * 算法来自于 ViewCompat.generateViewId
     *
     * @return 返回一个大于0的值，可能会与id生成之前的值重复。
     */
    public static int generateViewId() {
        int result = 0;
        // Below API 17 the id comes from the local counter: compareAndSet only stores the new
        // value if no other thread moved the counter since get, otherwise the loop retries, so two
        // threads never both take the same counter value. E.g. at 0x00FFFFFF that value is
        // returned and 1 is stored.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    break;
                }
            }
        } else {
            result = View.generateViewId();
        }
        return result;
    }

    /**
     * 描述：获取 Fragment 的上下文
     */
    public static Context getFragmentContext(Fragment fragment) {
        // Null when the fragment is not attached to an activity.
        return fragment.getActivity();
    }

    /**
     * 描述：获取排名风格
     */
    public static int[] getRankStyle(Context context, int position) {
        int itemBgColor;
        int rankBgColor;
        int rankTextColor;

        // Positions 0, 1 and 2 get the first, second and third styles; every other position,
        // including negative ones, gets the default. The returned array is {item background color
        // resource id, badge drawable resource id, resolved text color int}, so only the third
        // entry is already a color value.
        switch (position) {
            case 0:
                itemBgColor = R.color.rank_first_item_bg;
                rankBgColor = R.drawable.shape_textview_oval_first;
                rankTextColor = getResourceColor(context, R.color.white);
                break;
            case 1:
                itemBgColor = R.color.rank_second_item_bg;
                rankBgColor = R.drawable.shape_textview_oval_second;
                rankTextColor = getResourceColor(context, R.color.white);
                break;
            case 2:
                itemBgColor = R.color.rank_third_item_bg;
                rankBgColor = R.drawable.shape_textview_oval_third;
                rankTextColor = getResourceColor(context, R.color.white);
                break;
            default:
                itemBgColor = R.color.white;
                rankBgColor = R.drawable.shape_textview_oval_other;
                rankTextColor = getResourceColor(context, R.color.font_gray);
                break;
        }

        return new int[]{itemBgColor, rankBgColor, rankTextColor};
    }


    /**
     * True for null, the empty string, or the text "null" in any case such as "NULL"; a
     * whitespace-only string counts as non-empty.
     */
    public static boolean checkStringEmpty(String str) {
        boolean result = false;
        if (null == str || "".equals(str) || "null".equals(str.toLowerCase()))
            result = true;
        return result;
    }

    public static double stringToDouble(String str) {
        double result = 0.0;

        // Empty-like or unparsable text gives 0.0: "3.5" gives 3.5, "abc" gives 0.0.
        if (!checkStringEmpty(str)) {
            try {
                result = Double.valueOf(str);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static int stringToInt(String str) {
        int result = 0;

        // Same rule for ints: "3.5" fails Integer.valueOf and gives 0, as does a number outside
        // the int range.
        if (!checkStringEmpty(str)) {
            try {
                result = Integer.valueOf(str);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static String stringToEmpty(String str) {
        String result = "-";
        // Null or "null" in any case becomes "-"; the empty string is returned unchanged, unlike
        // checkStringEmpty.
        if (null != str && !"null".equals(str.toLowerCase())) {
            result = str;
        }
        return result;
    }


    /**
     * 描述：检测车辆在线状态
     * 逻辑：true在线，false不在线
     */
    public static boolean checkVehicleStatus(String status) {
        // Defaults to online: a null or non-numeric status is caught and reported online, and only
        // a status equal to CAR_STATUS_1's flag is offline.
        boolean online = true;
        try {
            int statusInt = Integer.parseInt(status);
            if (CarState.CAR_STATUS_1.getFlag() == statusInt) {
                online = false;
            }
        } catch (Exception e) {
        }
        return online;
    }


    /**
     * 描述：校验缓存机构、日期是否改变。
     * 结果：true变化、false没变化
     *
     * @param organization
     * @param dateEntity
     * @param organType
     * @return
     */
    public static boolean isReloadView(OrganizationEntity organization, DateEntity dateEntity, OrganType organType) {
        boolean result = true;

        // Any null argument forces a reload. Otherwise the cached id is picked by organType and
        // false is returned only when it equals organization.getId() and the cached date type
        // equals dateEntity's.
        if (null != organization && null != dateEntity && null != organType) {
            String cacheOrganId = "";
            String cacheDateType = CacheManage.getDate().getTimeType();
            if (OrganType.OGAN == organType) {
                cacheOrganId = CacheManage.getOrgan().getId();
            }
            if (OrganType.LINE == organType) {
                cacheOrganId = CacheManage.getLine().getId();
            }
            if (OrganType.CAR == organType) {
                cacheOrganId = CacheManage.getCar().getId();
            }

            if (cacheOrganId.equals(organization.getId()) && cacheDateType.equals(dateEntity.getTimeType())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Must run with a Context before the footer getter is used; each call replaces the shared
     * footer with a fresh inflation.
     */
    public static void initCommonView(Context context) {
        instanceCommonListViewNoDataFooter(context);
    }

    /**
     * 描述：实例化ListView无数据的页脚
     */
    public static void instanceCommonListViewNoDataFooter(Context context) {
        // Inflated without a parent, so the layout's root layout params are not applied until the
        // view is added somewhere.
        commonListViewNoDataFooter = LayoutInflater.from(context).inflate(R.layout.layout_listview_no_data_footer, null);
    }

    /**
     * 描述：返回ListView无数据的页脚
     */
    public static View getCommonListViewNoDataFooter() {
        // Null until instanceCommonListViewNoDataFooter has run, then the same View instance on
        // every call.
        return commonListViewNoDataFooter;
    }


    /**
     * 描述：检测字符串是否是数字{整数、浮点}
     */
    public static boolean isNumber(String str) {
        // Matches "12", "-3.5", "12." and "0", and "0.5", but not "0.50" or "012", because a
        // leading-zero decimal must end in a non-zero digit.
        String regex = "([+-]?[1-9]\\d*\\.?\\d*)|([+-]?0\\.\\d*[1-9])|0";
        return isMatch(str, regex);
    }


    /**
     * 描述：字符串是否完全匹配正则表达式
     */
    public static boolean isMatch(String str, String regex) {
        // The pattern is compiled on every call and must match the whole string; str must not be
        // null, since Pattern.matcher rejects null.
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 是否为日期
     */
    public static boolean isDate(String str) {
        // Checks shape only, four then two then two digits, so an impossible month such as 13
        // still passes.
        String regexString = "^[0-9]{4}-[0-9]{2}-[0-9]{2}$";
        return isMatch(str, regexString);
    }

    /**
     * 描述：格式化图表坐标日期。
     * totalRecord：总记录数
     * position：当前索引
     * 需要为空： true，为空、false不为空
     */
    public static String formatChartLabelDate(String date, int totalRecord, int position, boolean setEmpty) {
        String result = date;
        String formatBefore = "";
        String formatAfter = "";
        if (!checkStringEmpty(date)) {
            // With setEmpty and at least 10 records, each odd position gets an empty label, so a
            // crowded axis shows every other date.
            if (setEmpty && totalRecord >= 10 && position % 2 != 0) {
                result = "";
            } else {
                // A yyyy-MM-dd string keeps month and day for 7 or fewer records and only the day
                // above that; a yyyy-MM string keeps only the month; any other text is returned as
                // given.
                if (isDate(date)) {
                    formatBefore = "yyyy-MM-dd";
                    if (totalRecord <= 7) {
                        formatAfter = "MM月dd日";
                    } else {
                        formatAfter = "dd日";
                    }
                }
                if (isMatch(date, "^[0-9]{4}-[0-9]{2}$")) {
                    formatBefore = "yyyy-MM";
                    formatAfter = "MM月";
                }


                if (!"".equals(formatBefore) && !"".equals(formatAfter)) {
                    try {
                        SimpleDateFormat sdfBefore = new SimpleDateFormat(formatBefore);
                        SimpleDateFormat sdfAfter = new SimpleDateFormat(formatAfter);
                        Date dateBefore = sdfBefore.parse(date);
                        result = sdfAfter.format(dateBefore);
                    } catch (Exception e) {
                        // A parse failure falls back to the input string.
                        result = date;
                    }
                }
            }
        }

        return result;
    }


    /**
     * 功能描述：更新头标题规则。
     *
     * @param navigation
     * @param organType
     */
    public static void updateNavigationSubtitle(Navigation navigation, OrganType organType) {
        if (null != navigation && null != organType) {
            // The name comes from the cached line or car for organType; the date label is the
            // cached DateEntity's name, or null when none is cached.
            String showName = getShowOrganName(organType);
            DateEntity dateEntity = CacheManage.getDate();
            navigation.setSubTitle(null, showName, null == dateEntity ? null : dateEntity.getName());
        }
    }

    /**
     * 功能描述：更新头标题规则。
     *
     * @param navigation
     * @param showName
     * @param date
     */
    public static void updateNavigationSubtitle(Navigation navigation, String showName, String date) {
        if (null != navigation) {
            navigation.setSubTitle(null, showName, date);
        }
    }

    /**
     * 功能描述：更新头标题规则。
     *
     * @param navigation
     * @param organType
     * @param date
     */
    public static void updateNavigationSubtitle(Navigation navigation, OrganType organType, String date) {
        if (null != navigation && null != organType) {
            String showName = getShowOrganName(organType);
            navigation.setSubTitle(null, showName, date);
        }
    }

    /**
     * 功能描述：获取显示的线路或车辆名称。
     *
     * @param organType
     * @return
     */
    private static String getShowOrganName(OrganType organType) {
        String organName = null;
        if (null != organType) {
            // OGAN and any unmatched type give null, so no organization name is shown; LINE uses
            // the cached line's name, and CAR builds the label from the cached car through
            // getOrganVehicle.
            switch (organType) {
                case OGAN:
                    break;
                case LINE:
                    OrganizationEntity lineEntity = CacheManage.getLine();
                    if (null != lineEntity) {
                        organName = lineEntity.getName();
                    }
                    break;
                case CAR:
                    OrganizationEntity carEntity = CacheManage.getCar();
                    organName = CommonUtil.getOrganVehicle(carEntity.getCd(), carEntity.getCarInCd());
                    break;
                default:
                    break;
            }
        }
        return organName;
    }


    /**
     * 功能描述：是否显示车牌号。
     *
     * @return
     */
    public static boolean isShowVehicleNo() {
        boolean result = true;

        // Only the value "2" hides the number; null or any other value shows it.
        if ("2".equals(Configs.vehicleShowStyle)) {
            result = false;
        }

        return result;
    }

    public static String getOrganVehicle(String cd, String carInCd) {
        StringBuffer vehicle = new StringBuffer();
        // The leading field is shown with the other in brackets when that one is non-empty: with
        // cd "A1" and carInCd "7" this gives "A1(7)", or "7(A1)" when the number is hidden. An
        // empty leading field falls back to the other one alone, turned to "-" if null.
        if (CommonUtil.isShowVehicleNo()) {
            if (TextUtils.isEmpty(cd)) {
                vehicle.append(CommonUtil.stringToEmpty(carInCd));
            } else {
                vehicle.append(cd);
                if (!TextUtils.isEmpty(carInCd)) {
                    vehicle.append("(");
                    vehicle.append(carInCd);
                    vehicle.append(")");
                }
            }
        } else {
            if (TextUtils.isEmpty(carInCd)) {
                vehicle.append(CommonUtil.stringToEmpty(cd));
            } else {
                vehicle.append(carInCd);
                if (!TextUtils.isEmpty(cd)) {
                    vehicle.append("(");
                    vehicle.append(cd);
                    vehicle.append(")");
                }

            }
        }

        return vehicle.toString();
    }


}
