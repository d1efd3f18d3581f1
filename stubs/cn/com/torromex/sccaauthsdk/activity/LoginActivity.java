/*
 * Stand-in for the sign-in SDK's login screen (cn.com.torromex.sccaauthsdk.activity.LoginActivity).
 * It takes a user name and a password, asks the sign-in server replacement through SccaAuthApi,
 * caches the user and hands the user info JSON to the app the way GbcpLoginActivity waits for it:
 * a MessageEvent "KEY_ACTION_FACE_AUTH_INFO" on the event bus. The screen stays open until the app
 * has finished its own login and calls ActivityManager.logout().
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.com.torromex.sccaauthsdk.listener.HttpCallBack;
import cn.com.torromex.sccaauthsdk.utils.ActivityManager;
import cn.com.torromex.sccaauthsdk.utils.CacheUtils;
import cn.com.torromex.sccaauthsdk.utils.SccaAuthApi;
import unnamed.MessageEvent;

public class LoginActivity extends Activity {
    public static final String KEY_ACTION_FACE_AUTH_INFO = "KEY_ACTION_FACE_AUTH_INFO";

    private EditText username;
    private EditText password;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().add(this);
        setTitle("登录");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        username = new EditText(this);
        username.setHint("用户名");
        username.setTag("username");
        password = new EditText(this);
        password.setHint("密码");
        password.setTag("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText("登录");
        login.setTag("login");
        message = new TextView(this);
        message.setTag("message");
        root.addView(username);
        root.addView(password);
        root.addView(login);
        root.addView(message);
        setContentView(root);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String name = username.getText().toString().trim();
        String pass = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            message.setText("请输入用户名和密码");
            return;
        }
        message.setText("登录中…");
        SccaAuthApi.login(this, name, pass, new HttpCallBack() {
            @Override
            public void fail(String reason) {
                message.setText(reason);
            }

            @Override
            public void success(JSONObject result) {
                message.setText("");
                String json = result.toString();
                CacheUtils.saveLoginUserInfo(LoginActivity.this, json);
                EventBus.getDefault().post(new MessageEvent(KEY_ACTION_FACE_AUTH_INFO, json));
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
