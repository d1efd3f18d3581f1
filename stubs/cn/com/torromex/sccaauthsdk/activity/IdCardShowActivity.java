/*
 * Stand-in for the sign-in SDK's ID-card result screen
 * (cn.com.torromex.sccaauthsdk.activity.IdCardShowActivity): shows the fields of the last ID-card
 * scan cached by CacheUtils.saveRegisterOcrCache and the phone number passed as "phoneNumber".
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juntu.ocrmanager.OcrScanResultEntity;

import cn.com.torromex.sccaauthsdk.utils.CacheUtils;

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
        setContentView(root);
    }
}
