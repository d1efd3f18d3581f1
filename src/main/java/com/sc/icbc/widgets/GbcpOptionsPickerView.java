/*
 * Builds a bottom-anchored dialog with an optional inflated layout above a NumberPicker, and
 * reports the wheel's index on request. The Builder collects settings, and the private constructor
 * turns them into the dialog once. setPicker then fills the wheel, show remembers the view the
 * dialog was opened for, and returnData sends the current index and that view to the listener. A
 * start index set on the Builder waits in pendingOption until the first setPicker, because the
 * wheel has no items yet when the dialog is built.
 */
package com.sc.icbc.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerViewData;

/**
 * A one-column options picker in a dialog at the bottom of the screen: the custom layout given to
 * the Builder (with its own buttons) above a wheel of the items. returnData reports the selected
 * index to the listener, together with the view the picker was shown for.
 */
public class GbcpOptionsPickerView<T> {

    /**
     * useFirstList tells which of two lists the index refers to (the caller passes it to
     * returnData); options2 and options3 are always 0, as there is only one column.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(boolean useFirstList, int options1, int options2, int options3, View v);
    }

    public interface CustomListener {
        /**
         * Receives the inflated custom layout right after it is added to the dialog's root, before
         * the wheel is added.
         */
        void customLayout(View v);
    }

    private final Dialog dialog;
    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    /**
     * The view passed to the latest show, handed back unchanged by returnData; null until show is
     * called.
     */
    private View clickView;
    /**
     * Index waiting to be applied by the next setPicker; -1 means none, and setPicker then keeps
     * the wheel's current value.
     */
    private int pendingOption = -1;

    private GbcpOptionsPickerView(Builder builder) {
        this.listener = builder.listener;
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        // A layoutRes of 0 means no custom layout, so the dialog holds the wheel alone.
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        // Blocks focus for the wheel's inner views, so its text field cannot take focus and rows
        // are chosen by scrolling.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's text size and colour setters exist only from Android Q; below that the
        // wheel keeps its default look. The size is treated as sp: 18 at a scaledDensity of 3
        // gives 54 px. A colour of 0 counts as unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            if (builder.textColorCenter != 0) {
                wheel.setTextColor(builder.textColorCenter);
            }
        }
        root.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The wheel's range is still 0..0 here, so this clamps to 0. The Builder's index is
        // therefore stored in pendingOption afterwards for setPicker to apply. setSelectOptions
        // clears pendingOption, so this order matters.
        setSelectOptions(builder.selectOption);
        pendingOption = builder.selectOption;
    }

    /**
     * The items of the wheel; a row shows an item's pickerViewText, or its toString otherwise.
     * The selection stays where it was when the new list is long enough.
     */
    public void setPicker(List<? extends T> list) {
        // A pending start index wins over the current wheel value and is used only once.
        int selected = pendingOption >= 0 ? pendingOption : wheel.getValue();
        pendingOption = -1;
        // The list is copied, so later changes to the caller's list do not reach the wheel; null
        // becomes an empty list.
        items = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        // Displayed values are cleared before the range changes, so the old texts are never paired
        // with a range of a different size.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0, so the wheel's value, and any index returned,
        // is 0 even when there is no item.
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] texts = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                texts[i] = item instanceof PickerViewData ? ((PickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setDisplayedValues(texts);
        }
        // Clamps the kept index to the new list: a pending 3 with a two-item list selects 1.
        wheel.setValue(Math.min(selected, wheel.getMaxValue()));
    }

    public void setSelectOptions(int option) {
        pendingOption = -1;
        // Clamps into the wheel's range, so a negative option selects the first row and a
        // too-large one the last.
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(option, wheel.getMaxValue())));
    }

    /**
     * Shows the picker for the given view, which returnData hands back to the listener.
     */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void returnData(boolean useFirstList) {
        if (listener != null) {
            // The index is read at call time, so this reports whatever row is under the wheel
            // then. The dialog stays open.
            listener.onOptionsSelect(useFirstList, wheel.getValue(), 0, 0, clickView);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * Text size in sp, applied only from Android Q.
         */
        private int contentTextSize = 18;
        private int dividerColor;
        private int selectOption;
        /**
         * Opaque white by default.
         */
        private int bgColor = 0xFFFFFFFF;
        private int textColorCenter;
        private boolean centerLabel;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSelectOptions(int selectOption) {
            this.selectOption = selectOption;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * T is fixed by the caller's target type, since the Builder itself is not generic.
         */
        public <T> GbcpOptionsPickerView<T> build() {
            return new GbcpOptionsPickerView<>(this);
        }
    }
}
