/*
 * Stand-in for the Lansatec SDK's screen base (cn.lansatec.libproject.TemplatedActivity): when
 * hasActionBar() is true, the content gets a title bar with a back button (onLeftClick), the
 * title and a right button (onRightClick, icon by setRightBtnIcon).
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TemplatedActivity extends Activity {

    private TextView titleView;
    private ImageButton rightButton;

    public boolean hasActionBar() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        if (!hasActionBar()) {
            super.setContentView(content);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#2D6FE0"));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TextView left = new TextView(this);
        left.setText("<");
        left.setTextColor(Color.WHITE);
        left.setGravity(Gravity.CENTER);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        bar.addView(left, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, size, 1));
        rightButton = new ImageButton(this);
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        bar.addView(rightButton, new LinearLayout.LayoutParams(size, size));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightBtnIcon(int resId) {
        if (rightButton != null) {
            rightButton.setImageResource(resId);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void onLeftClick(View view) {
        finish();
    }

    public void onRightClick(View view) {
    }
}
