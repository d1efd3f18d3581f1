/*
 * Stand-in for the sign-in SDK's ID-card result screen
 * (cn.com.torromex.sccaauthsdk.activity.IdCardShowActivity): shows the fields of the last ID-card
 * scan cached by CacheUtils.saveRegisterOcrCache and the phone number passed as "phoneNumber".
 * Confirming records the card with the sign-in server replacement for the signed-in user (whose
 * faceLevel becomes "1", so that the next login goes to the face check) and closes the screen.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juntu.ocrmanager.OcrScanResultEntity;

import org.json.JSONObject;

import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import cn.com.torromex.sccaauthsdk.utils.CacheUtils;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthApi;

public class IdCardShowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("身份证信息");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        OcrScanResultEntity entity = CacheUtils.getRegisterOcrCache(this);
        String[] rows = entity == null ? new String[]{"未识别到身份证"} : new String[]{
                "姓名：" + entity.getName(),
                "性别：" + entity.getSex(),
                "民族：" + entity.getNation(),
                "出生：" + entity.getBirth(),
                "住址：" + entity.getAddress(),
                "公民身份号码：" + entity.getIdNumber()};
        for (String text : rows) {
            TextView row = new TextView(this);
            row.setText(text);
            root.addView(row);
        }
        TextView phone = new TextView(this);
        phone.setText("手机号：" + getIntent().getStringExtra("phoneNumber"));
        root.addView(phone);
        if (entity != null) {
            confirm(root, entity);
        }
        setContentView(root);
    }

    private void confirm(LinearLayout root, final OcrScanResultEntity entity) {
        Button confirm = new Button(this);
        confirm.setText("确认");
        confirm.setTag("confirm");
        final TextView message = new TextView(this);
        root.addView(confirm);
        root.addView(message);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SccaAuthApi.saveIdCard(IdCardShowActivity.this, entity, new HttpCallBack() {
                    @Override
                    public void fail(String reason) {
                        message.setText(reason);
                    }

                    @Override
                    public void success(JSONObject result) {
                        finish();
                    }
                });
            }
        });
    }
}
