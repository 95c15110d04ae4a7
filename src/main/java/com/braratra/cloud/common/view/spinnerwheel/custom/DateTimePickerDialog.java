/*
 * Shows a dialog with wheels for day, hour, minute and an optional second, and reports the chosen
 * moment in milliseconds. getInstance packs the settings into fragment arguments. onCreateDialog
 * reads them, fixes firstDay at midnight of the earliest selectable day, wires the adapters,
 * positions each wheel from the parsed initial time and keeps the title in step through change
 * listeners. getSelectedMillis rebuilds the time from firstDay plus the wheel positions, and both
 * the title and the confirm callback read it.
 */
package com.braratra.cloud.common.view.spinnerwheel.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.common.view.spinnerwheel.AbstractWheel;
import com.braratra.cloud.common.view.spinnerwheel.OnWheelChangedListener;
import com.braratra.cloud.common.view.spinnerwheel.WheelVerticalView;
import com.braratra.cloud.common.view.spinnerwheel.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * description: 日期时间选择框。日期滚轮列出截至今天的最近若干天，另有时、分(可选秒)滚轮；
 * 确定时以毫秒回调所选时间，由调用方关闭对话框。
 */
public class DateTimePickerDialog extends DialogFragment {

    public static final String TAG = DateTimePickerDialog.class.getSimpleName();

    private static final String ARG_INITIAL = "initial";
    private static final String ARG_FORMAT = "format";
    private static final String ARG_DAY_COUNT = "dayCount";
    private static final String ARG_SHOW_SECOND = "showSecond";

    /**
     * Set through setListener and not stored in the arguments; with no listener, confirm just
     * closes the dialog.
     */
    private OnDateTimePickerListener listener;

    private TextView titleTV;
    private WheelVerticalView dateWheel;
    private WheelVerticalView hourWheel;
    private WheelVerticalView minuteWheel;
    private WheelVerticalView secondWheel;

    // 日期滚轮第0项(最早一天)的零点
    private Calendar firstDay;
    /**
     * Read from the arguments in onCreateDialog; when false, the second is forced to 0 in both the
     * title and the result.
     */
    private boolean showSecond;

    public DateTimePickerDialog() {
        super();
    }

    /**
     * 初始化选择框
     *
     * @param initial    初始时间，为null或无法解析时取当前时间
     * @param format     初始时间的格式，如 "yyyy-MM-dd HH:mm:ss"
     * @param dayCount   可选的天数：今天及之前的 dayCount-1 天
     * @param showSecond 是否显示秒滚轮；不显示时秒为0
     * @return 选择框
     */
    public static DateTimePickerDialog getInstance(String initial, String format, int dayCount, boolean showSecond) {
        DateTimePickerDialog dialog = new DateTimePickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_INITIAL, initial);
        args.putString(ARG_FORMAT, format);
        args.putInt(ARG_DAY_COUNT, dayCount);
        args.putBoolean(ARG_SHOW_SECOND, showSecond);
        // Arguments travel with the fragment and are read back in onCreateDialog; the listener
        // cannot go in the bundle and is set separately.
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnDateTimePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String initial = args == null ? null : args.getString(ARG_INITIAL);
        String format = args == null ? null : args.getString(ARG_FORMAT);
        // Missing or non-positive counts become 1, so the date wheel always offers at least today.
        int dayCount = args == null ? 1 : Math.max(1, args.getInt(ARG_DAY_COUNT, 1));
        showSecond = args != null && args.getBoolean(ARG_SHOW_SECOND, false);

        Calendar initCalendar = parse(initial, format);

        // Example: dayCount 7 on the 10th gives midnight on the 4th, so the wheel runs from the
        // 4th to today.
        firstDay = Calendar.getInstance();
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        firstDay.add(Calendar.DAY_OF_MONTH, -(dayCount - 1));

        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_date_time_picker, null);
        dialog.setContentView(view);

        titleTV = (TextView) view.findViewById(R.id.date_time_picker_title);
        dateWheel = (WheelVerticalView) view.findViewById(R.id.date_time_picker_date);
        hourWheel = (WheelVerticalView) view.findViewById(R.id.date_time_picker_hour);
        minuteWheel = (WheelVerticalView) view.findViewById(R.id.date_time_picker_minute);
        secondWheel = (WheelVerticalView) view.findViewById(R.id.date_time_picker_second);

        dateWheel.setViewAdapter(new DateWheelAdapter(getActivity(), firstDay, dayCount));
        // Indices equal values because these wheels start at 0, so hour 14 is item 14 and the
        // current item reads back as the value.
        hourWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 23));
        hourWheel.setCyclic(true);
        minuteWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 59));
        minuteWheel.setCyclic(true);
        secondWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 59));
        secondWheel.setCyclic(true);
        if (!showSecond) {
            secondWheel.setVisibility(View.GONE);
            view.findViewById(R.id.date_time_picker_second_separator).setVisibility(View.GONE);
        }

        // 初始日期不在可选范围内时取最近的一端
        int dayIndex = daysBetween(firstDay, initCalendar);
        // An initial time 10 days back with dayCount 7 gives -4 here and clamps to 0; a future
        // date clamps to today.
        dayIndex = Math.max(0, Math.min(dayCount - 1, dayIndex));
        dateWheel.setCurrentItem(dayIndex);
        hourWheel.setCurrentItem(initCalendar.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(initCalendar.get(Calendar.MINUTE));
        // The hidden second wheel is parked at 0 to match the 0 used in the result.
        secondWheel.setCurrentItem(showSecond ? initCalendar.get(Calendar.SECOND) : 0);

        // These listeners are attached after the initial positions are set, so those calls notify
        // nobody, and updateTitle is therefore called once by hand below.
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                updateTitle();
            }
        };
        dateWheel.addChangingListener(changedListener);
        hourWheel.addChangingListener(changedListener);
        minuteWheel.addChangingListener(changedListener);
        secondWheel.addChangingListener(changedListener);
        updateTitle();

        view.findViewById(R.id.date_time_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.date_time_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open; the caller is expected to dismiss it.
                if (listener != null) {
                    listener.onDateTimePicked(getSelectedMillis());
                } else {
                    dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Width is 90 percent of the screen width in pixels, e.g. 1080 gives 972.
        wlp.width = ScreenHelper.getScreenWidthPix(getActivity()) * 9 / 10;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Parses the initial time; null, an empty string or a failed parse give the current time.
     */
    private static Calendar parse(String initial, String format) {
        Calendar calendar = Calendar.getInstance();
        // An empty string or a missing format skips parsing and keeps the current time.
        if (initial != null && initial.length() > 0 && format != null) {
            try {
                calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(initial));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }
        return calendar;
    }

    /**
     * Whole days from the midnight of from to the day of to (negative when to is earlier).
     */
    private static int daysBetween(Calendar from, Calendar to) {
        // Cloned so the caller's calendar keeps its time of day. A day that loses an hour to
        // daylight saving measures 23 h, or 0.958 of a day, which the rounding below turns into 1.
        Calendar day = (Calendar) to.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // 四舍五入抵消夏令时造成的整点偏差
        return (int) Math.round((day.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /**
     * 当前所选时间(毫秒)
     */
    private long getSelectedMillis() {
        // Example: firstDay on the 4th, date item 3, hour 14 and minute 30 give the 7th at
        // 14:30:00.000 local time.
        Calendar calendar = (Calendar) firstDay.clone();
        // add rolls over month and year ends, so item 3 from the 30th of a 31-day month lands on
        // the 2nd of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, dateWheel.getCurrentItem());
        calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
        calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        calendar.set(Calendar.SECOND, showSecond ? secondWheel.getCurrentItem() : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void updateTitle() {
        // The pattern follows the second setting so the title matches what confirm will return.
        String pattern = showSecond ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        titleTV.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(getSelectedMillis()));
    }

    /**
     * 时间选择监听
     */
    public interface OnDateTimePickerListener {
        /**
         * @param millis 所选时间(毫秒)
         */
        void onDateTimePicked(long millis);
    }

    /**
     * 日期滚轮适配器：第index项为 firstDay 之后第index天，显示如 "01月05日 周一"
     */
    private static class DateWheelAdapter extends NumericWheelAdapter {

        /**
         * Ordered so DAY_OF_WEEK minus SUNDAY indexes it: Sunday is 0 and Saturday is 6.
         */
        private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        private final Calendar firstDay;

        DateWheelAdapter(Context context, Calendar firstDay, int count) {
            // The range 0 to count - 1 gives exactly count items and reuses the parent's range
            // check and TextView styling.
            super(context, 0, count - 1);
            this.firstDay = firstDay;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // The parent writes the two-digit index first, and the date label below overwrites it.
            TextView textView = (TextView) super.getItem(index, convertView, parent);
            if (textView != null) {
                Calendar day = (Calendar) firstDay.clone();
                // Cloned for each item so the shared firstDay is not advanced.
                day.add(Calendar.DAY_OF_MONTH, index);
                textView.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime())
                        + " " + WEEK_NAMES[day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]);
            }
            return textView;
        }
    }
}
