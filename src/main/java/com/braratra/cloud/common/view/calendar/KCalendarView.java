/*
 * Draws one month as a 7 by 7 grid and lets the user pick a day or switch month. State is the
 * shown year and month plus the selected and today's date strings; dateOfCell turns a grid cell
 * into a date and serves both onDraw and clickCell, so drawing and hit-testing agree. onTouchEvent
 * sorts each gesture into a swipe, handled by changeMonth, or a tap, handled by clickCell; each
 * updates state, calls invalidate and then notifies its optional listener.
 */
package com.braratra.cloud.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * description: 月历控件。首行为星期(日至六)，其下6行日期，含上月末和下月初的日期(灰色)。
 * 点击日期选中并回调；左滑显示下个月，右滑显示上个月。
 */
public class KCalendarView extends View {

    /**
     * Sunday first, matching dateOfCell, which puts the 1st in column DAY_OF_WEEK - SUNDAY.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLUMNS = 7;
    // 星期行 + 6行日期
    private static final int ROWS = 7;

    // 当前显示的年、月(1-12)
    private int year;
    /**
     * Kept 1-based; every Calendar call subtracts 1.
     */
    private int month;
    // 选中的日期，yyyy-MM-dd
    private String selectedDate;
    private final String today;

    /**
     * Dates are compared as strings in this format, so selectedDate and today match a cell by
     * plain equality.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private float downX;
    private float downY;

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendarView(Context context) {
        this(context, null);
    }

    public KCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        today = dateFormat.format(calendar.getTime());
        selectedDate = today;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_small));
        selectPaint.setColor(CommonUtil.getResourceColor(context, R.color.title));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 单元格为正方形
        int height = resolveSize(width / COLUMNS * ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Calendar set to the date shown in a day cell (row 0 is the first week row).
     */
    private Calendar dateOfCell(int row, int col) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day so only the date fields set below count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4 and firstColumn 3; cell (0,0) moves
        // back 3 days into the previous month and cell (0,3) is the 1st. add rolls over month and
        // year ends, so leading and trailing cells get real dates.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, row * COLUMNS + col - firstColumn);
        return calendar;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        // Moves the baseline down a third of the text size so digits sit roughly centred on cy.
        float textOffset = textPaint.getTextSize() / 3;
        int black = CommonUtil.getResourceColor(getContext(), R.color.font_black);
        int gray = CommonUtil.getResourceColor(getContext(), R.color.font_gray);
        int white = CommonUtil.getResourceColor(getContext(), R.color.white);
        int highlight = CommonUtil.getResourceColor(getContext(), R.color.title);

        textPaint.setColor(gray);
        for (int col = 0; col < COLUMNS; col++) {
            // Row 0 holds the weekday names, so day rows are drawn one row lower, hence row + 1.5
            // below.
            canvas.drawText(WEEK_NAMES[col], cellWidth * (col + 0.5f), cellHeight / 2 + textOffset, textPaint);
        }
        for (int row = 0; row < ROWS - 1; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                Calendar date = dateOfCell(row, col);
                String dateStr = dateFormat.format(date.getTime());
                float cx = cellWidth * (col + 0.5f);
                float cy = cellHeight * (row + 1.5f);
                // The month field alone is enough because the 42 cells cover at most three
                // consecutive months.
                boolean inMonth = date.get(Calendar.MONTH) == month - 1;
                // The selection circle wins over the today colour when both match.
                if (dateStr.equals(selectedDate)) {
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, selectPaint);
                    textPaint.setColor(white);
                } else if (dateStr.equals(today)) {
                    textPaint.setColor(highlight);
                } else {
                    textPaint.setColor(inMonth ? black : gray);
                }
                canvas.drawText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for DOWN is what lets this view receive the matching UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe needs more than three times the slop and more horizontal than vertical
                // movement; a tap must stay within the slop both ways. A short drag between the
                // two does nothing.
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    // 左滑下个月，右滑上个月
                    changeMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    clickCell(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Steps from the 1st; year Y month 12 plus 1 becomes year Y+1 month 1. selectedDate is kept,
     * so it may lie outside the shown month.
     */
    private void changeMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, delta);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        invalidate();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    private void clickCell(float x, float y) {
        // Example: height 700 gives 100-px rows, so y = 50 is row -1, the weekday row, and is
        // ignored, while y = 150 is day row 0. x equal to the width gives col 7, also rejected.
        int col = (int) (x / (getWidth() / (float) COLUMNS));
        // 减去星期行
        int row = (int) (y / (getHeight() / (float) ROWS)) - 1;
        if (row < 0 || row >= ROWS - 1 || col < 0 || col >= COLUMNS) {
            return;
        }
        // A grey cell from the previous or next month is selected without changing the shown
        // month.
        selectedDate = dateFormat.format(dateOfCell(row, col).getTime());
        invalidate();
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onCalendarClick(row, col, selectedDate);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    /**
     * 日期点击监听
     */
    public interface OnCalendarClickListener {
        /**
         * @param row        日期所在行(0起，不含星期行)
         * @param col        日期所在列(0为星期日)
         * @param dateFormat 日期，yyyy-MM-dd
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /**
     * 月份切换监听
     */
    public interface OnCalendarDateChangedListener {
        /**
         * @param year  年
         * @param month 月(1-12)
         */
        void onCalendarDateChanged(int year, int month);
    }
}
