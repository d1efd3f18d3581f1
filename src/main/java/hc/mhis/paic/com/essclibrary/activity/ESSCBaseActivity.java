/*
 * Base activity for the SDK's screens. onCreate inflates the subclass layout when its id is
 * positive, copies theme colors from the EsscSDK instance, then calls initPage so subclass setup
 * can use them. Helper methods apply those colors to title backgrounds, text and tinted icons.
 * getResources pins the font scale to 1, so the system font-size setting does not scale text. The
 * first press of the back key finishes the activity.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import unnamed.Logger;
import unnamed.StatusBarUtils;

public abstract class ESSCBaseActivity extends AppCompatActivity {
    /**
     * Copied in loadThemeColors; they stay null if the SDK instance is absent, and backIconColor
     * is null unless the host set it.
     */
    public String titleColor;
    public String textColor;
    public String backIconColor;

    /**
     * A return of zero or less skips setContentView.
     */
    public abstract int getLayoutId();

    public abstract void initPage(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Colors load before initPage because the subclass setup calls the setters that parse
        // these fields.
        loadThemeColors();

        initPage(savedInstanceState);
    }


    /**
     * Any exception is logged and swallowed, for example a bad color string, leaving the fields as
     * far as they were assigned.
     */
    public final void loadThemeColors() {
        try {
            if ( null != EsscSDK.getInstance()) {
                Logger.log( "正常----");
                titleColor = EsscSDK.getInstance().getTitleColor();
                textColor = EsscSDK.getInstance().getTextColor();
                backIconColor = EsscSDK.getInstance().getBackIconColor();
                // 修复状态栏
                applyStatusBarStyle();
            }
            // The status bar is tinted with the title color; by default "#666F78".
            if ( null != titleColor) {
                Logger.log( "titleColor不空----");
                StatusBarUtils.setStatusBarColor(this, Color.parseColor(titleColor));
            }

        } catch (Exception e) {
            Logger.error( "titleError", "" + e.toString());
        }

    }



    /**
     * Unlike loadThemeColors, this is not guarded: a null or malformed color throws here.
     */
    public void setTitleBackground(View view) {
        view.setBackgroundColor(Color.parseColor(titleColor));
    }

    public void setTextColors(TextView... views) {
        for (TextView t : views) {
            t.setTextColor(Color.parseColor(textColor));
        }
    }

    public void setTintedIcon(ImageView iv, int drawableResId) {
        // The drawable is wrapped so that DrawableCompat tinting works on every API level;
        // backIconColor must be set or parseColor throws.
        Drawable icon = getResources().getDrawable(drawableResId);
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTintList(icon, ColorStateList.valueOf(Color.parseColor(backIconColor)));
        iv.setImageDrawable(icon);
    }


    public final void applyStatusBarStyle() {
        // The light-status-bar flag exists from API 23. Setting 0 clears every system UI flag, not
        // just that one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EsscSDK.getInstance().getStateLight()) {
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The configuration from super is changed in place to fontScale 1. On API 17+, resources come
     * from a configuration context and scaledDensity is reset to density × 1; for example, density
     * 3.0 with fontScale 1.3 gives scaledDensity 3.0.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (configuration.fontScale != 1) {//非默认值
                configuration.fontScale = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Context configurationContext = createConfigurationContext(configuration);
                    resources = configurationContext.getResources();
                    displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
                } else {
                    //更新配置
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            }

        } catch (Exception e) {
            Logger.error( "fontsize", "" + e.toString());
        }
        return resources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press counts, so holding back does not repeat. Returning true consumes
        // the event, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
