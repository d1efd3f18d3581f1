package com.sc.icbc.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the area G tests: the signed-in user of the backend's seed data, waiting for replies. */
final class AreaGSupport {
    static final String CREDIT_CODE = "91510104MA6CK8RT3F";
    static final String COMPANY = "成都蓉城商贸有限公司";

    private AreaGSupport() {
    }

    /** Starts the backend and stores the seed user U1001 (manager of COMPANY) as the app's login. */
    static void signIn() {
        TestBackend.start();
        String json = "{\"type\":\"manager\",\"data\":{\"base\":{\"uuid\":\"U1001\",\"deptName\":\"" + COMPANY
                + "\",\"socialCreditCode\":\"" + CREDIT_CODE + "\",\"deptPerson\":\"张伟\",\"employeeMobile\":\"13800000001\"}}}";
        UserUtil.INSTANCE.saveUserInfo(new Gson().fromJson(json, UserInfoBean.class));
        UserUtil.INSTANCE.setLoginStatus(true);
        SPUtil.INSTANCE.saveValue("key_uuid", "U1001");
    }

    /** Runs the main looper until the condition holds (replies arrive from the io thread), at most 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Turns the wheels of the picker shown last to the given rows and confirms it. */
    static void pick(int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        int wheel = 0;
        View confirm = null;
        for (View view : views) {
            if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE && wheel < rows.length) {
                ((NumberPicker) view).setValue(rows[wheel++]);
            } else if (view.getId() == com.sc.icbc.R.id.tvSure
                    || view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                confirm = view;
            }
        }
        confirm.performClick();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
