/*
 * Lists the saved albums from the DataSerialize singleton through an AlbumListAdapter, newest
 * entry first, and marks the one named in the "AlbumName" extra as playing. The action-bar menu
 * reveals a panel for naming a new album. Creating one clears the adapter and rebuilds the list
 * from storage. A row tap opens AlbumDetailActivity when the album has entries. The row button
 * opens a shared popup: a tap on its play item broadcasts "FileListAction", and a long press on
 * its remove item deletes the album. A receiver registered in onCreate closes the activity on any
 * "FileListAction" broadcast, and onDestroy unregisters it.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import per.goweii.actionbarex.ActionBarEx;

public class AlbumListActivity extends AppCompatActivity implements AlbumListAdapter.OnItemClickListener {
    /**
     * Application context, used for toasts, the adapter, the layout manager and dp-to-pixel
     * conversion.
     */
    Context mContext;
    FileTouchCloseReceiver mReceiverFile;
    private AlbumListAdapter mAdapter;
    private DataSerialize dataSerialize = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        mContext = getApplicationContext();
        dataSerialize = DataSerialize.getInstance();

        //初始化 RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rv_album_list);
        // The adapter must exist before build runs, because build fills it with addItem.
        mAdapter = new AlbumListAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // This activity handles row taps, long taps and the row button through
        // AlbumListAdapter.OnItemClickListener.
        mAdapter.setOnItemClickListener(this);

        initView();
        build();

        // The receiver is kept in mReceiverFile so onDestroy can unregister it.
        registerFileListAction();
    }

    private void initView() {
        ActionBarEx abc = findViewById(R.id.album_list_abc);
        TextView abc_title = abc.getView(R.id.abc_common_title);
        abc_title.setText("合集列表");
        abc.getView(R.id.btn_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action-bar popup is rebuilt on every tap and has a single item.
                BaseMenuPopWindow menuPopWindow = new BaseMenuPopWindow(AlbumListActivity.this, R.layout.main_menu, null);
                ArrayList<PopMenuAdapter.PopMenuItem> items = new ArrayList<>();
                items.add(new PopMenuAdapter.PopMenuItem("新建合集", "create", 0));

                menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
                    @Override
                    public void func(int position) {
                        // Position 0 is the only item, "新建合集", and it shows the new-album panel.
                        if (position == 0) {
                            AlbumListActivity.this.findViewById(R.id.panel_new_album).setVisibility(View.VISIBLE);
                        }
                        menuPopWindow.dismiss();
                    }

                    @Override
                    public void longFunc(int position) {
                        menuPopWindow.dismiss();
                    }
                });
                menuPopWindow.build(items);
                // Height is 45dp per item, so one item gives a height of dip2px(45).
                menuPopWindow.setWidHei(450, CommonUtil.dip2px(mContext, 45) * items.size());
                menuPopWindow.showAt(v);
            }
        });

        Button btn_new = findViewById(R.id.btn_new_album);
        EditText edit_name = findViewById(R.id.edit_album_name);
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String album_name = edit_name.getText().toString();
                // Only an empty name is rejected; the text is not trimmed, so a name made only of
                // spaces passes.
                if (album_name.length() == 0) {
                    Toast.makeText(mContext, "请输入名字", Toast.LENGTH_SHORT).show();
                } else {
                    dataSerialize.createAlbum(album_name);
                    Toast.makeText(mContext, "创建成功 " + album_name, Toast.LENGTH_SHORT).show();
                    edit_name.setText("");
                    AlbumListActivity.this.findViewById(R.id.panel_new_album).setVisibility(View.INVISIBLE);
                    // build only appends, so the old rows are cleared first to avoid duplicates.
                    mAdapter.removeAll();
                    build();
                }
            }
        });
    }

    /**
     * Reads the album map, copies its keys into an array in the map's order, then walks the array
     * backwards so the last key becomes the first row. For keys A, B, C the rows are C, B, A. A
     * null or empty map shows a toast and leaves the adapter untouched.
     */
    private void build() {
        LinkedHashMap<String, DataSerialize.AlbumListInfo> albumList = dataSerialize.loadAlbum();
        if (albumList == null || albumList.size() == 0) {
            Toast.makeText(mContext, "没有专辑列表", Toast.LENGTH_SHORT).show();
            return;
        }

        int cnt = albumList.size();
        int cur = 0;
        String[] list_key = new String[cnt];
        // cur is advanced in the loop update, so list_key[0] receives the first key.
        for (Iterator iterator = albumList.keySet().iterator(); iterator.hasNext(); cur++) {
            list_key[cur] = (String) iterator.next();
        }
        Intent action = getIntent();
        String albumName = action.getStringExtra("AlbumName");
        // The mode defaults to FromAlbum when the extra is absent. A row is marked playing only
        // when the mode is FromAlbum and its name equals the "AlbumName" extra.
        int playContainerMode = action.getIntExtra("PlayFileContainerMode", Constant.PlayContainerMode.FromAlbum);
        for (int i = cnt - 1; i >= 0; i--) {
            DataSerialize.AlbumListInfo listInfo = albumList.get(list_key[i]);
            AlbumListAdapter.AlbumItem item = new AlbumListAdapter.AlbumItem(listInfo.name);
            item.content = listInfo.toList();
            item.detailCount = listInfo.getDetailCount();
            // createTime is stored as text, and the adapter parses it back as seconds.
            item.time = "" + listInfo.createTime;
            item.isPlaying = (playContainerMode == Constant.PlayContainerMode.FromAlbum && listInfo.name.equals(albumName));
            item.playTime = listInfo.getPlayTimeInfo();
            mAdapter.addItem(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if registerFileListAction never ran.
        if (mReceiverFile != null) {
            unregisterReceiver(mReceiverFile);
        }
    }

    private void registerFileListAction() {
        //动态注册广播接收器
        IntentFilter filterFile = new IntentFilter();
        filterFile.addAction("FileListAction");
        mReceiverFile = new FileTouchCloseReceiver();
        registerReceiver(mReceiverFile, filterFile);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter row gives only the album name; the entries are looked up again in
        // DataSerialize.
        AlbumListAdapter.AlbumItem item = mAdapter.getItem(position);
        LinkedList<String> albumDetailList = dataSerialize.getAlbumDetail(item.name);
        if (albumDetailList == null || albumDetailList.size() == 0) {
            Toast.makeText(mContext, "合集为空,快去添加吧", Toast.LENGTH_SHORT).show();
            // The row popup is dismissed only if onButtonClick has created it.
            if (menuPopWindow != null) {
                menuPopWindow.dismiss();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("AlbumName", item.name);
            intent.setClass(this, AlbumDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * One popup is shared by every row; onButtonClick creates it on first use and reuses it
     * afterwards.
     */
    BaseMenuPopWindow menuPopWindow;

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * The popup's three items are built once; the callback is replaced on every tap so it captures
     * the tapped row's position. The middle item has an empty label and an empty command, so no
     * branch acts on it.
     */
    @Override
    public void onButtonClick(View view, int position) {
        if (menuPopWindow == null) {
            this.menuPopWindow = new BaseMenuPopWindow(this, R.layout.main_menu, null);
            ArrayList<PopMenuAdapter.PopMenuItem> items = new ArrayList<>();
            items.add(new PopMenuAdapter.PopMenuItem("播放", "play", 0));
            items.add(new PopMenuAdapter.PopMenuItem("", "", 0));
            items.add(new PopMenuAdapter.PopMenuItem("长按删除", "remove", 0));
            menuPopWindow.build(items);
            // Height is 45dp times the three items.
            menuPopWindow.setWidHei(450, CommonUtil.dip2px(mContext, 45) * items.size());
        }
        menuPopWindow.setCallBack(new BaseMenuPopWindow.MenuFuncCallback() {
            @Override
            public void func(int func_id) {
                String albumName = mAdapter.getItem(position).name;
                PopMenuAdapter.PopMenuItem menuInfo = menuPopWindow.getMenuInfo(func_id);
                // A missing menu entry becomes an empty command, which matches no branch.
                String cmd = menuInfo != null ? menuInfo.getStrCmd() : "";
                if (cmd == "play") {
                    LinkedList<String> albumDetail = dataSerialize.getAlbumDetail(albumName);
                    if (albumDetail == null || albumDetail.size() == 0) {
                        Toast.makeText(mContext, "专辑为空,快去添加吧", Toast.LENGTH_SHORT).show();
                        menuPopWindow.dismiss();
                        return;
                    } else {
                        // The album name and start index 0 go out in the broadcast. This
                        // activity's own receiver also listens for "FileListAction".
                        Intent play_album_action = new Intent("FileListAction");
                        play_album_action.putExtra("play_album", albumName);
                        play_album_action.putExtra("play_album_index", 0);
                        mContext.sendBroadcast(play_album_action);
                        // Execution continues after finish, so the dismiss below still runs.
                        finish(); //关闭列表
                    }
                }
                menuPopWindow.dismiss();
            }

            @Override
            public void longFunc(int func_id) {
                String albumName = mAdapter.getItem(position).name;
                PopMenuAdapter.PopMenuItem menuInfo = menuPopWindow.getMenuInfo(func_id);
                String cmd = menuInfo != null ? menuInfo.getStrCmd() : "";
                if (cmd == "remove") {
                    if (dataSerialize.removeAlbum(albumName)) {
                        // On success only the adapter row is dropped; the list is not reloaded
                        // from storage.
                        mAdapter.removeItem(position);
                    } else {
                        Toast.makeText(mContext, "delete failed " + albumName, Toast.LENGTH_SHORT).show();
                    }
                }
                menuPopWindow.dismiss();
            }
        });
        menuPopWindow.showAt(view);
    }

    /**
     * Declared as an inner class so it can call the enclosing activity's finish.
     */
    public class FileTouchCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FileListAction")) {
                finish();
            }
        }
    }
}
