/*
 * Shows a screen that switches between a login form and a registration form. It checks the typed
 * email and password and sends them as JSON to a server path, together with a device identifier
 * read once in onCreate. Both forms call UserNetworkData with a listener. A nonzero ret or an
 * error callback shows a Toast on the UI thread. On success the activity broadcasts a
 * LoginRegisterRet intent, limited to this app's package, that carries the email as the user name,
 * and then closes. Login also stores the returned expireTime before it broadcasts.
 */
package com.example.ffmpeg_test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.UserNetworkData;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.actionbarex.ActionBarEx;

public class LoginActivity extends AppCompatActivity {
    /**
     * Device identifier taken once in onCreate and sent as the uid field of every login and
     * register request.
     */
    String mUniquePseudoID;
    /**
     * Email of the last request that was built. Each click handler sets it just before sending,
     * and the success callback reads it back, so it holds the most recently submitted email.
     */
    String mStrUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before initView. The click handlers read this field when they build the JSON
        // body.
        mUniquePseudoID = CommonUtil.getUniquePseudoID();

        initView();
    }
    /**
     * Sets the title, hides the menu button and wires the two form toggles and the two submit
     * buttons. The toggles show or hide four panels and rewrite the title, so the activity holds
     * no separate mode flag.
     */
    private void initView() {
        ActionBarEx actionBarEx = findViewById(R.id.title_content_abc);
        TextView tvTitle = actionBarEx.getView(R.id.abc_common_title);
        tvTitle.setText("登录");
        tvTitle.setTextSize(18);
        // The menu button is made INVISIBLE, not GONE, so it still takes up its space in the title
        // bar.
        View v2 = findViewById(R.id.btn_menu_more);
        if(v2 != null) v2.setVisibility(View.INVISIBLE);

        // Switches to the registration form by hiding both login panels, showing both register
        // panels and changing the title to the register label. The null check skips the wiring if
        // the layout has no such view.
        View v = findViewById(R.id.tv_register);
        if(v != null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.panel_login_input).setVisibility(View.GONE);
                    findViewById(R.id.panel_login_click).setVisibility(View.GONE);
                    findViewById(R.id.panel_register_input).setVisibility(View.VISIBLE);
                    findViewById(R.id.panel_register_click).setVisibility(View.VISIBLE);
                    tvTitle.setText("注册");
                }
            });
        }

        // Mirror of the register toggle: it restores the login panels and the login title.
        v = findViewById(R.id.tv_login);
        if(v != null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.panel_login_input).setVisibility(View.VISIBLE);
                    findViewById(R.id.panel_login_click).setVisibility(View.VISIBLE);
                    findViewById(R.id.panel_register_click).setVisibility(View.GONE);
                    findViewById(R.id.panel_register_input).setVisibility(View.GONE);
                    tvTitle.setText("登录");
                }
            });
        }

        // Handles login. The checks run in order, empty fields first and then email format, and
        // each failure shows a Toast and returns before any request is built.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvEmail = findViewById(R.id.login_email);
                String strEmail = tvEmail.getText().toString();

                TextView tvPassword = findViewById(R.id.login_password);
                String strPassword = tvPassword.getText().toString();
                // TextView.length() is the length of the shown text. If either field is empty, the
                // request is never sent.
                if(tvEmail.length() == 0 || tvPassword.length() == 0){
                    Toast.makeText(LoginActivity.this, "邮箱或密码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtil.checkEmail(strEmail)) {
                    Toast.makeText(LoginActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject obj = new JSONObject();
                try{
                    obj.put("uid", mUniquePseudoID);
                    obj.put("email", strEmail);
                    obj.put("password", strPassword);
                    // Recorded here so the asynchronous success callback can put the same email
                    // into the broadcast.
                    mStrUserName = strEmail;
                } catch(JSONException e) {
                    e.printStackTrace();
                }

                // Sent through requestService to the /login path. The listener is told the outcome
                // through either onMsg or onError.
                UserNetworkData.requestService("/login", obj.toString(), new UserNetworkData.OnNetDataListener(){
                    @Override
                    public void onMsg(int ret, String msg, String api) {
                        // A nonzero ret means the server answered but rejected the request. The
                        // Toast is posted with runOnUiThread so it runs on the main thread
                        // whichever thread delivers the callback.
                        if(ret != 0){
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LoginActivity.this, "数据错误: " + msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        } else {
                            // Reads the expireTime value from the response text and stores it as a
                            // decimal string under the expire_time key. For example, 1700000000 is
                            // stored as "1700000000".
                            long expireTime = UserNetworkData.fromLongJsonData(msg, "expireTime");
                            DataSerialize.getInstance().saveLastPlayInfo("expire_time", "" +expireTime );

                            // setPackage limits delivery to receivers in this app. The extra
                            // carries the submitted email for whoever listens for
                            // LoginRegisterRet.
                            Intent it = new Intent("LoginRegisterRet");
                            it.setPackage(getPackageName());
                            it.putExtra("login_register_user_name", mStrUserName);
                            sendBroadcast(it);
                            finish();
                        }

                    }

                    @Override
                    public void onError(int code, String msg, String api) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "网络或服务器错误: " + msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                    }
                });

            }
        });
        // Handles registration. It uses the same checks as login plus a second password field.
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvEmail = findViewById(R.id.register_email);
                String strEmail = tvEmail.getText().toString();

                TextView tvPassword = findViewById(R.id.register_password);
                String strPassword = tvPassword.getText().toString();

                TextView tvPassword2 = findViewById(R.id.register_password2);
                String strPassword2 = tvPassword2.getText().toString();
                // The order of checks is all three fields non-empty, then both passwords equal,
                // then email format. Only the first failing check shows its Toast.
                if(tvEmail.length() == 0 || tvPassword.length() == 0
                            || tvPassword2.length() == 0){
                    Toast.makeText(LoginActivity.this, "邮箱或密码为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // compareTo returns 0 only for identical strings, so "abc" and "abc " count as
                // different.
                if(strPassword.compareTo(strPassword2) != 0){
                    Toast.makeText(LoginActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return ;
                }
                if (CommonUtil.checkEmail(strEmail) == false) {
                    Toast.makeText(LoginActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONObject obj = new JSONObject();
                try{
                    obj.put("uid", mUniquePseudoID);
                    obj.put("email", strEmail);
                    obj.put("password", strPassword);
                    mStrUserName = strEmail;
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                // Unlike login, this goes through httpRequest to /register, and success stores no
                // expiry time.
                UserNetworkData.httpRequest("/register", obj.toString(), new UserNetworkData.OnNetDataListener(){
                    @Override
                    public void onMsg(int ret, String msg, String api) {
                        if(ret != 0){
                            runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LoginActivity.this, "数据错误: " + msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            );
                        } else {
                            // Success is reported with the same LoginRegisterRet broadcast and
                            // extra as login, so a listener cannot tell the two apart from the
                            // intent.
                            Intent it = new Intent("LoginRegisterRet");
                            it.setPackage(getPackageName());
                            it.putExtra("login_register_user_name", mStrUserName);
                            sendBroadcast(it);
                            finish();
                        }

                    }

                    @Override
                    public void onError(int code, String msg, String api) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, "网络或服务器错误: " + msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                    }
                });

            }
        });

    }
}
