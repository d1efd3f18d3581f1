package com.icbc.ifop.ocr.view;

import android.content.Context;

/** The older scanner's frame view: the same frame, mask and edge lines as NewCustomFinderView. */
public class ViewfinderView extends NewCustomFinderView {

    public ViewfinderView(Context context, int cropType, int checkLeftLine) {
        super(context, cropType, checkLeftLine);
    }
}
