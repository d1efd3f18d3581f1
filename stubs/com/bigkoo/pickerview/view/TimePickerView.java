/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), which Maven Central
 * does not serve. Written from the app's callers: wheels for year, month, day (and hours, minutes,
 * seconds when asked for) kept within the given date range; returnData reports the picked date.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            final String label = options.labels[i] == null ? "" : options.labels[i];
            NumberPicker wheel = createWheel();
            wheel.setFormatter(value -> value + label);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
            wheels[i] = wheel;
        }
        setDate(options.date == null ? Calendar.getInstance() : options.date);
    }

    private void setDate(Calendar date) {
        Calendar value = date;
        if (mPickerOptions.startDate != null && value.before(mPickerOptions.startDate)) {
            value = mPickerOptions.startDate;
        } else if (mPickerOptions.endDate != null && value.after(mPickerOptions.endDate)) {
            value = mPickerOptions.endDate;
        }
        setRange(wheels[YEAR], 1, 9999, value.get(Calendar.YEAR));
        setRange(wheels[MONTH], 1, 12, value.get(Calendar.MONTH) + 1);
        setRange(wheels[DAY], 1, 31, value.get(Calendar.DAY_OF_MONTH));
        setRange(wheels[HOUR], 0, 23, value.get(Calendar.HOUR_OF_DAY));
        setRange(wheels[MINUTE], 0, 59, value.get(Calendar.MINUTE));
        setRange(wheels[SECOND], 0, 59, value.get(Calendar.SECOND));
        updateRanges();
    }

    /**
     * Limits year, month and day to the range and to the days of the picked month.
     */
    private void updateRanges() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        int startYear = start == null ? 1900 : start.get(Calendar.YEAR);
        int endYear = end == null ? 2100 : end.get(Calendar.YEAR);
        setRange(wheels[YEAR], startYear, endYear, wheels[YEAR].getValue());
        int year = wheels[YEAR].getValue();

        int startMonth = start != null && year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int endMonth = end != null && year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(wheels[MONTH], startMonth, endMonth, wheels[MONTH].getValue());
        int month = wheels[MONTH].getValue();

        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        int lastDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        int startDay = start != null && year == startYear && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int endDay = end != null && year == endYear && month == end.get(Calendar.MONTH) + 1
                ? Math.min(lastDay, end.get(Calendar.DAY_OF_MONTH)) : lastDay;
        setRange(wheels[DAY], startDay, endDay, wheels[DAY].getValue());
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, wheels[DAY].getValue(),
                wheels[HOUR].getValue(), wheels[MINUTE].getValue(), wheels[SECOND].getValue());
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), getClickView());
    }
}
