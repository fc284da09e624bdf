/*
 * Shows a bottom-anchored, full-width dialog with five wheels for year, month, day, hour and
 * minute, and hands the choice to a listener as one "yyyy-MM-dd HH:mm" text. The constructor first
 * creates or adopts the shared dialog, then binds the wheel views and the two buttons to this
 * instance. show() fills every wheel, picks today at 08:00 as the default, installs the selection
 * listeners and displays the dialog. The selections live in string fields that the wheel listeners
 * overwrite and the select button joins, and month or year changes rebuild the day wheel so its
 * length fits the month.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvatia.enterprise.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePickerDialog {

    private Context context;
    /**
     * The dialog is static so that dismissDialog reaches it: each picker builds its own, on its
     * caller's context, unless one is still open, which it then reuses and re-binds.
     */
    private static Dialog dialog;
    /**
     * The dialog this instance built or adopted; show() copies it back into the static field when
     * a dismiss has cleared that field.
     */
    private Dialog pickerDialog;
    private DatePickerView yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    private List<String> years, months, days, hours, minutes;

    /**
     * Current selections as wheel texts: a four-digit year and two-digit month, day, hour and
     * minute, which the select button joins in this order.
     */
    private String year, month, day, hour, minute;

    private DateResultListener resultCallback;

    /**
     * initDialog must run before initViews, because initViews looks up every view in the static
     * dialog that initDialog sets.
     */
    public DateTimePickerDialog(Context context, DateResultListener resultHandler) {
        super();
        this.context = context;
        this.resultCallback = resultHandler;
        initDialog();
        initViews();
    }

    public interface DateResultListener {
        void onDateSet(String validDate);
    }

    private void setListeners() {
        yearPicker.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String year) {
                DateTimePickerDialog.this.year = year;
                // The year only changes the day count in February, so other months keep their day;
                // updateDays(1) resets the day to "01".
                if (month.equals("02"))
                    updateDays(1);
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String month) {
                DateTimePickerDialog.this.month = month;
                // Rebuilding with day 1 keeps the selection valid for any month length: moving
                // from 31 March to April selects "01", never a "31" that April's list lacks.
                updateDays(1);
            }
        });
        dayPicker.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String day) {
                DateTimePickerDialog.this.day = day;
            }
        });
        hourPicker.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String hour) {
                DateTimePickerDialog.this.hour = hour;
            }
        });
        minutePicker.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String minute) {
                DateTimePickerDialog.this.minute = minute;
            }
        });
    }

    /**
     * Dismisses whatever dialog the static field holds; that dialog's dismiss listener then sets
     * the field to null.
     */
    public static void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    private void updateScroll() {
        // A wheel may scroll only when it has more than one entry; initDateData always gives two
        // years and twelve months, so both can scroll.
        yearPicker.setCanScroll(years.size() > 1);
        monthPicker.setCanScroll(months.size() > 1);
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 stays "12".
     */
    private String twoDigits(int i) {
        if (i < 10)
            return "0" + String.valueOf(i);
        else
            return String.valueOf(i);
    }

    public void show() {
        // Every call rebuilds all wheels, so reopening resets the choice to today at 08:00 rather
        // than keeping the previous one.
        setLoop(false);
        initDateData();

        setListeners();
        // Restores this instance's dialog after a dismiss has cleared the static field.
        if (dialog == null)
            dialog = pickerDialog;
        dialog.show();
    }


    private void initDateData() {
        years = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 yields 1 to 12 to match the "01".."12" list.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the current and the next year are offered.
        years.add(currentYear + "");
        years.add((currentYear + 1) + "");
        months = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            months.add(twoDigits(i));
        }
        yearPicker.setData(years);
        monthPicker.setData(months);

        // These lookups always find the current year at index 0 and the current month at its own
        // position, so the get calls cannot fail.
        year = years.get(years.indexOf(String.valueOf(currentYear)));
        yearPicker.setSelected(years.indexOf(String.valueOf(currentYear)));
        month = months.get(months.indexOf(twoDigits(currentMonth)));
        monthPicker.setSelected(months.indexOf(twoDigits(currentMonth)));
        // Today's day always exists in the current month's list, so the day lookup succeeds.
        updateDays(currentDay);
        initTimeData();
        updateScroll();
    }

    /**
     * Rebuilds the day list for the year and month fields and selects the given day. The day must
     * not exceed the month's length, because indexOf would return -1 and days.get(-1) throws.
     * Callers pass either 1 or today's date.
     */
    private void updateDays(int day) {
        days = new ArrayList<>();
        int year = Integer.valueOf(this.year);
        int month = Integer.valueOf(this.month);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 1; i <= 31; i++) {
                    days.add(twoDigits(i));
                }
                dayPicker.setData(days);
                this.day = days.get(days.indexOf(twoDigits(day)));
                dayPicker.setSelected(days.indexOf(twoDigits(day)));
                break;
            case 2:
                // Gregorian leap-year rule: 2024 and 2000 give 29 days, while 2100 and 2023 give
                // 28.
                boolean run = (year % 4 == 0 && year % 100 != 0)
                        || (year % 400 == 0);

                if (run) {
                    for (int i = 1; i <= 29; i++) {
                        days.add(twoDigits(i));
                    }
                    dayPicker.setData(days);
                    this.day = days.get(days.indexOf(twoDigits(day)));
                    dayPicker.setSelected(days.indexOf(twoDigits(day)));
                } else {
                    for (int i = 1; i <= 28; i++) {
                        days.add(twoDigits(i));
                    }
                    dayPicker.setData(days);
                    this.day = days.get(days.indexOf(twoDigits(day)));
                    dayPicker.setSelected(days.indexOf(twoDigits(day)));
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                for (int i = 1; i <= 30; i++) {
                    days.add(twoDigits(i));
                }
                dayPicker.setData(days);
                this.day = days.get(days.indexOf(twoDigits(day)));
                dayPicker.setSelected(days.indexOf(twoDigits(day)));
                break;
            // A month outside 1 to 12 leaves the day wheel and the day field unchanged.
            default:
                break;
        }
    }

    private void initDialog() {
        // A new dialog is built whenever the static field is empty or its dialog is hidden, so a
        // hidden dialog is replaced rather than reused.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context, R.style.picker_dialog);
            // Not cancelable, so the back key does not close it; the cancel button or
            // dismissDialog does.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Clears the field only if the dismissed dialog is still the one it holds, so
                    // dismissing a replaced dialog leaves the newer one in place.
                    if (dialog == d)
                        dialog = null;
                }
            });
            // requestWindowFeature has to come before setContentView, as Android requires.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.year_month_day_hour_min_picker);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics display = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(display);

            WindowManager.LayoutParams p = window.getAttributes();
            // Setting the window width to the display's pixel width makes the bottom sheet span
            // the full screen.
            p.width = display.widthPixels;

            window.setAttributes(p);
        }
        pickerDialog = dialog;
    }

    private void initViews() {
        yearPicker = (DatePickerView) dialog.findViewById(R.id.year_pv);
        monthPicker = (DatePickerView) dialog.findViewById(R.id.month_pv);
        dayPicker = (DatePickerView) dialog.findViewById(R.id.day_pv);
        hourPicker = (DatePickerView) dialog.findViewById(R.id.hour_pv);
        minutePicker = (DatePickerView) dialog.findViewById(R.id.min_pv);


        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports a value such as "2024-03-05 08:15". The dialog stays open afterwards and
                // is closed only by cancel or dismissDialog.
                resultCallback.onDateSet(year + "-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
    }

    /**
     * Parses the text strictly with the given pattern. With lenient parsing off, an out-of-range
     * value such as "2023-02-30" under "yyyy-MM-dd" throws, and any exception yields false.
     */
    private boolean isValidDate(String str, String rule) {
        boolean flag = true;
        //  如果格式满足
        SimpleDateFormat sdf = new SimpleDateFormat(rule, Locale.CHINA);
        try {
            sdf.setLenient(false);
            sdf.parse(str);
        } catch (Exception e) {
            flag = false;

        }
        return flag;
    }

    /**
     * 设置滚轮是否可循环滚动
     */
    public void setLoop(boolean isLoop) {
        // Only the year and month wheels are switched, and show() always passes false.
        yearPicker.setIsLoop(isLoop);
        monthPicker.setIsLoop(isLoop);
    }

    private void initTimeData() {
        // Hours are fixed from 08 to 18 with 12 left out, and minutes are quarter hours; both
        // wheels default to their first entry, "08" and "00".
        hours = new ArrayList<>();
        hours.add("08");
        hours.add("09");
        hours.add("10");
        hours.add("11");
        hours.add("13");
        hours.add("14");
        hours.add("15");
        hours.add("16");
        hours.add("17");
        hours.add("18");
        hourPicker.setData(hours);
        hour = hours.get(0);
        hourPicker.setSelected(0);
        minutes = new ArrayList<>();
        minutes.add("00");
        minutes.add("15");
        minutes.add("30");
        minutes.add("45");
        minutePicker.setData(minutes);
        minute = minutes.get(0);
        minutePicker.setSelected(0);
    }
}
