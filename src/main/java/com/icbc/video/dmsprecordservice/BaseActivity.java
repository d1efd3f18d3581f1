/*
 * Base for this package's activities: creation runs the AppCompat step and then passes the
 * activity to ActivityInitializer.init, which subclasses get by calling super.onCreate.
 */
package com.icbc.video.dmsprecordservice;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityInitializer;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.init(this);
    }
}
