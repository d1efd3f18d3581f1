package cn.com.torromex.sccaauthsdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.torromex.sccaauthsdk.R;

/**
 * Base of the SDK's screens: each layout carries the SDK's title bar (back button and title);
 * the back button and the back key go to backAction.
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleText = findViewById(R.id.scca_title_text);
        findViewById(R.id.scca_title_back).setOnClickListener(v -> backAction());
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void backAction() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backAction();
    }
}
