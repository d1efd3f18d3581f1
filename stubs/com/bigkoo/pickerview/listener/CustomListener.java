/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener), which Maven
 * Central does not serve: given the inflated custom layout of a picker, to wire up its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
