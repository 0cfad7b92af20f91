/*
 * Shows a scrollable list of users fetched from the network, and lets the user search that list or
 * set a VIP period for one user. onCreate connects the RecyclerView to a UserListAdapter, with
 * this activity as its click listener, sets up the title bar menu and the search panel, and then
 * starts the fetch. The fetch runs on a new thread. Its callback parses the JSON into arrListItem
 * and posts build to the UI thread, which copies the items into the adapter. A row's more button
 * opens a shared pop-up menu; its VIP entry opens a dialog that calls chargeVip, which reports the
 * result through toasts.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.BasePopDialog;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.UserNetworkData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.actionbarex.ActionBarEx;

public class UserListActivity extends AppCompatActivity implements UserListAdapter.OnItemClickListener{

    private UserListAdapter mAdapter;

    /**
     * Parsed rows, filled off the UI thread by parseGetUserListNetData and later copied into the
     * adapter by build. Nothing here clears it between those two steps.
     */
    ArrayList<UserListAdapter.UserInfoItem> arrListItem = new ArrayList<>();
    /**
     * Application context, used for the adapter, the toasts and the dip conversion instead of the
     * activity itself.
     */
    Context mContext;
    /**
     * Row pop-up menu, created on the first row button click and reused for every later row.
     */
    BaseMenuPopWindow menuPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        mContext = getApplicationContext();

        RecyclerView mList = findViewById(R.id.rv_user_list);
        mAdapter = new UserListAdapter(mContext);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        mList.setAdapter(mAdapter);
        // The adapter forwards row clicks, long clicks and button clicks to this activity's
        // OnItemClickListener methods.
        mAdapter.setOnItemClickListener(this);

        initView();

        // Runs after the views and adapter exist, because the network callback later posts build,
        // which fills mAdapter.
        getNetData();
    }

    private void initView(){
        ActionBarEx abc = findViewById(R.id.user_list_abc);
        TextView tv = abc.getView(R.id.abc_common_title);
        tv.setText("用户列表");

        View vMore = abc.getView(R.id.btn_menu_more);
        vMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new menu is built on each click of the title bar button, unlike the row menu,
                // which is reused.
                BaseMenuPopWindow menuPopWin = new BaseMenuPopWindow(UserListActivity.this, R.layout.main_menu, null);

                ArrayList<PopMenuAdapter.PopMenuItem> list = new ArrayList<>();
                // This is the only entry, so index 0 in func always means search.
                list.add(new PopMenuAdapter.PopMenuItem("查找", "create",0));
                menuPopWin.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int index) {
                        if(index == 0) {
                            View vPanel = findViewById(R.id.panel_search);
                            vPanel.setVisibility(View.VISIBLE);
                        }
                        menuPopWin.dismiss();
                    }

                    @Override
                    public void longFunc(int index) {
                        menuPopWin.dismiss();
                    }
                });
                menuPopWin.build(list);
                // Height is one 45dp row per entry, converted to pixels, so one entry gives 45dp.
                // The width stays at 450 pixels.
                menuPopWin.setWidHei(450, list.size() * CommonUtil.dip2px(mContext,45) );

                menuPopWin.showAt(view);
            }
        });

        Button btn_search = findViewById(R.id.btn_search);
        EditText edit_name = findViewById(R.id.edit_uid);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取search uid
                String suid = edit_name.getText().toString();
                // An empty string would match the first row with text through indexOf, so it is
                // rejected here.
                if(suid.length() == 0){
                    Toast.makeText(mContext, "请输入uid",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Gets the first row whose text contains suid anywhere, or -1 if none does.
                int fPos = mAdapter.searchUid(suid);
                if(fPos >= 0){
                    RecyclerView rv = findViewById(R.id.rv_user_list);
                    rv.smoothScrollToPosition(fPos);

                    // Only a hit clears the input and hides the panel. A miss keeps both, so the
                    // uid can be edited and searched again.
                    edit_name.setText("");
                    View panel = findViewById(R.id.panel_search);
                    panel.setVisibility(View.INVISIBLE);
                }else{
                    Toast.makeText(mContext, "没有找到该uid",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the user list request on a new thread. Results and errors come back through the
     * listener below, on whatever thread UserNetworkData calls it from.
     */
    private void getNetData(){
        UserNetworkData.OnNetDataListener listGetUserListCallback = new UserNetworkData.OnNetDataListener() {
            // Counts failures for this listener. It resends for err1 values 0 to 3, so there are
            // at most 4 retries, and the 5th error is shown as a toast.
            int err1 = 0;

            @Override
            public void onMsg(int cmd, String msg, String extra) {
                // Parsing runs on the callback thread. Only the toast and the adapter update are
                // posted to the UI thread.
                int allNum = parseGetUserListNetData(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A count of 0 also covers a parse failure. In that case build shows its
                        // own no-data toast if nothing was added.
                        if(allNum >0)
                            Toast.makeText(mContext, "共有数据: " + allNum, Toast.LENGTH_LONG).show();
                        build();
                    }
                });
            }

            @Override
            public void onError(int code, String error, String extra) {
                if(err1++ > 3){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "获取用户列表失败: " + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // 这里需要等待一下子发
                try {
                    // Blocks the callback thread for 5 seconds before resending, so the retries
                    // are spaced out.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Resends with this same listener object, so err1 keeps counting across retries.
                UserNetworkData.getUserList("",this);
                return;
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UserNetworkData.getUserList("",listGetUserListCallback);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Sends a VIP change for one user on a new thread and reports the outcome by toast. The list
     * is not reloaded, so the success message tells the user to refresh.
     */
    private void chargeVip(String uid, String userName, int months){
        UserNetworkData.OnNetDataListener chargeVipCallback = new UserNetworkData.OnNetDataListener() {

            @Override
            public void onMsg(int cmd, String msg, String extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's cmd decides the result: any nonzero value is a failure, and
                        // msg is shown as the reason.
                        if(cmd != 0){
                            Toast.makeText(mContext, "chargeVip发生错误："+ msg, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, "chargeVip成功,请刷新", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String error, String extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "chargeVip 网络发生错误："+ error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        };// callback

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UserNetworkData.chargeVip(uid, userName, months, chargeVipCallback);
            }
        };
        new Thread(runnable).start();
    }


    /**
     * Turns the JSON array in msg into one display item per element and appends it to arrListItem.
     * Absent keys and null time fields are skipped. On JSONException, items added before the
     * failing element stay in the list and 0 is returned.
     */
    private int parseGetUserListNetData(String msg){
        try {
            JSONArray arrList = new JSONArray(msg);
            for (int i=0; i<arrList.length(); i++){
                JSONObject item = arrList.getJSONObject(i);

                // s collects one "label: value" line per field present, in this fixed order. It
                // becomes the row text that searchUid searches.
                String s = "";
                String uid = null;
                String userName = null;
                if (item.has("uid")) {
                    uid = item.getString("uid");
                    s+="uid: " + uid + "\n";
                }

                if (item.has("userName")) {
                    userName = item.getString("userName");
                    s+="userName: " + userName + "\n";
                }

                if (!item.isNull("firstTime")) {
                    // firstTime and lastTickTime are read as strings and parsed to long, unlike
                    // the int-typed fields below.
                    String temp = item.getString("firstTime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long lt = Long.parseLong(temp);
                    // Times arrive in seconds and Date takes milliseconds, so 1500 becomes 1500000
                    // ms before it is formatted in the device time zone.
                    Date d = new Date(lt * 1000);
                    String resDate = sdf.format(d);
                    s+="firstTime: " + resDate + "\n";
                }

                if (!item.isNull("lastTickTime")) {
                    String temp = item.getString("lastTickTime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long lt = Long.parseLong(temp+"");
                    Date d = new Date(lt * 1000);
                    String resDate = sdf.format(d);
                    s+="lastTickTime: " + resDate + "\n";
                }

                if (!item.isNull("expireTime")) {
                    // expireTime, lastLoginTime and lastOffTime are read with getInt, so their
                    // values must fit in an int.
                    int nt = item.getInt("expireTime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long lt = Long.parseLong(nt+"");
                    Date d = new Date(lt * 1000);
                    String resDate = sdf.format(d);
                    s+="expireTime: " + resDate + "\n";
                }

                if (!item.isNull("lastLoginTime")) {
                    int nt = item.getInt("lastLoginTime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long lt = Long.parseLong(nt+"");
                    Date d = new Date(lt * 1000);
                    String resDate = sdf.format(d);
                    s+="lastLoginTime: " + resDate + "\n";
                }

                if (!item.isNull("lastOffTime")) {
                    int nt = item.getInt("lastOffTime");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long lt = Long.parseLong(nt+"");
                    Date d = new Date(lt * 1000);
                    String resDate = sdf.format(d);
                    s+="lastOffTime: " + resDate + "\n";
                }

                if (!item.isNull("accTime")) {
                    int nt = item.getInt("accTime");
                    // The long multiplier keeps 3000000 seconds as 3000000000 ms, which is larger
                    // than an int can hold.
                    String osplit = CommonUtil.timeToShowText(nt * 1000L, 0);
                    s+="accTime: " + osplit + "\n";
                }

                if (item.has("frontState")) {
                    int nt = item.getInt("frontState");
                    s+="frontState: " + nt + "\n";
                }
                if (item.has("versionName")) {
                    String nt = item.getString("versionName");
                    s+="versionName: " + nt + "\n";
                }
                if (item.has("BRAND")) {
                    String nt = item.getString("BRAND");
                    s+="BRAND: " + nt + "\n";
                }

                UserListAdapter.UserInfoItem t = new UserListAdapter.UserInfoItem(s);
                // uid and userName are stored only when non-empty and otherwise stay null. The VIP
                // menu checks userName for exactly this.
                if(uid != null && uid.length() > 0)
                    t.uid = uid;
                if(userName != null && userName.length() > 0)
                    t.userName = userName;
                arrListItem.add(t);
            }
            // This counts array elements, which equals the number of items added when no exception
            // occurred.
            return arrList.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copies every parsed item into the adapter and refreshes once, because addItem does not
     * notify the RecyclerView itself.
     */
    private void build(){
        if(arrListItem.size() > 0) {
            for (int i = 0; i < arrListItem.size(); i++) {
                mAdapter.addItem(arrListItem.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(mContext,"没有数据",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int pos){

    }

    @Override
    public void onItemLongClick(View view, int pos){
    }

    @Override
    public void onButtonClick(View view, int position){
        // The menu and its entries are built only once. The callback is replaced on every click so
        // that it captures the current row position.
        if(menuPopWindow == null) {
            menuPopWindow = new BaseMenuPopWindow(this, R.layout.main_menu, null);

            ArrayList<PopMenuAdapter.PopMenuItem> list = new ArrayList<>();
            list.add(new PopMenuAdapter.PopMenuItem("设置vip", "vip",0));
            // The second entry has an empty label and command, so choosing it matches no branch
            // and only dismisses the menu.
            list.add(new PopMenuAdapter.PopMenuItem("", "",0));

            menuPopWindow.build(list);
            menuPopWindow.setWidHei(450, list.size() * CommonUtil.dip2px(mContext,45) );

        }
        menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
            @Override
            public void func(int index) {
                PopMenuAdapter.PopMenuItem menuInfo = menuPopWindow.getMenuInfo(index);
                // cmd falls back to an empty string when there is no menu entry at index.
                String cmd = menuInfo != null ? menuInfo.getStrCmd() : "";
                if(cmd == "vip") {
                    final String uid = mAdapter.getItem(position).uid;
                    final String userName = mAdapter.getItem(position).userName;

                    // chargeVip needs a user name, so rows parsed without one stop here.
                    if(userName == null || userName.length() <= 0){
                        Toast.makeText(mContext,"没有用户名!",Toast.LENGTH_SHORT).show();
                        menuPopWindow.dismiss();
                        return;
                    }

                    // A new dialog is created for each VIP choice. It reaches uid and userName
                    // through the final copies captured above.
                    final BasePopDialog bd = new BasePopDialog(UserListActivity.this, R.layout.vip_charge_toast, 850, 500, true);
                    bd.setCallBack(R.id.toast_ok, new BasePopDialog.ItemCallBack() {
                        @Override
                        public void func() {
                            EditText editMonth = (EditText) bd.getView(R.id.edit_vip_month);
                            String sMonth = editMonth.getText().toString();

                            boolean hasErr = false;
                            try {
                                int months  = Integer.parseInt(sMonth);
                                // Accepted months are 0 to 730, or exactly -1. For example, 12 is
                                // sent and 731 is refused; non-numeric text throws in parseInt and
                                // is refused too.
                                if ((months >= 0 && months <= 730) || months == -1) {
                                    chargeVip(uid, userName, months);
                                    // hasErr becomes true only when the request was sent. The
                                    // input toast below appears whenever it is still false.
                                    hasErr = true;

                                    try {
                                        bd.setHide();// 成功后就隐藏
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception e) {
                                hasErr = false;
                            }

                            if(!hasErr)
                                Toast.makeText(mContext,"输入有误 " + sMonth,Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void longFunc() {

                        }
                    });
                    bd.setCallBack(R.id.toast_quit, new BasePopDialog.ItemCallBack() {
                        @Override
                        public void func() {
                            bd.setHide();
                        }

                        @Override
                        public void longFunc() {

                        }
                    });
                    bd.show();
                }
                // The menu is dismissed for every entry, including right after the dialog is
                // shown.
                menuPopWindow.dismiss();

            }

            @Override
            public void longFunc(int index) {
                PopMenuAdapter.PopMenuItem menuInfo = menuPopWindow.getMenuInfo(index);
                String cmd = menuInfo != null ? menuInfo.getStrCmd() : "";

                menuPopWindow.dismiss();
            }
        });
        menuPopWindow.showAt(view);
    }
}
