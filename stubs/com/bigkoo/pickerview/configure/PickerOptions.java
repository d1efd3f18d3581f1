/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.configure.PickerOptions), which Maven
 * Central does not serve: the settings a builder collects for an options or time picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Layout shown above the wheels, 0 for the plain cancel / title / confirm bar. */
    public int layoutRes;
    public CustomListener customListener;
    public String textContentTitle = "";

    /** First selected row of the first options wheel. */
    public int option1;

    /** Which of year, month, day, hours, minutes, seconds the time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};

    /** Wheel text size in sp; applied on Android 10 and later, where NumberPicker takes it. */
    public int textSizeContent = 18;
    /** Colour of the wheel text; applied on Android 10 and later. */
    public int textColorCenter = 0xFF2A2A2A;
    public int bgColorWheel = Color.WHITE;

    // Looks of the original wheel view; the NumberPicker wheels here keep their own.
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCenterLabel = true;
    public int[] textXOffset = new int[6];
}
