/*
 * Shows the recording preparation screen and pads its status-bar view by the status bar height.
 * The start button opens VideoRecordActivity and closes this screen, and the back button only
 * closes it.
 */
package com.icbc.video.dmsprecordservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.StatusBarHeightUtil;
import unnamed.ViewPaddingUtil;

/**
 * 视频录制准备页
 */
public class RecordPreparationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_preparation);
        initView();
    }

    public final void initView() {
        View statusContainer = findViewById(R.id.viewStatusBar);
        // The status-bar view may be absent from the layout, so padding is applied only when it is
        // found.
        if (statusContainer != null){
            ViewPaddingUtil.setTopPadding(statusContainer, StatusBarHeightUtil.getStatusBarHeight(this));
        }
        View startRecord = findViewById(R.id.start_button);
        startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), VideoRecordActivity.class));
                // Finishing here keeps this screen off the back stack, so leaving the recording
                // screen does not return to it.
                finish();
            }
        });
        View backButton  = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
