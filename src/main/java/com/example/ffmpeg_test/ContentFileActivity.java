/*
 * Shows local media in four tabs, each a ContentFileListFragment numbered 1 to 4, paged by a
 * ViewPager linked to a TabLayout. The static mLastPosition follows the visible tab through
 * FragmentAdapter.setPrimaryItem. The action-bar menu sends that index in its broadcasts:
 * "SearchFileFilter" for search and "OnlyShowFilterFile" with a file-type filter. The menu also
 * opens a ScanFilePopWindow, whose completion broadcasts "RecvScanFile". A receiver closes the
 * activity on "FileListAction", and onDestroy releases the scan popup and unregisters the
 * receiver.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ffmpeg_test.PopWindow.BaseMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.ContentFileMenuPopWindow;
import com.example.ffmpeg_test.PopWindow.ScanFilePopWindow;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class ContentFileActivity extends AppCompatActivity {
    /**
     * Static so the static FragmentAdapter can update it; it stays -1 until a page first becomes
     * primary, and it keeps its value across activity instances.
     */
    static int mLastPosition = -1;
    ScanFilePopWindow scanFilePopWindow;
    private TabLayout tl;
    private ViewPager vp;
    private List<Fragment> fragments = new ArrayList<>();
    ContentFileMenuPopWindow menuPopWindow;
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_file);

        initView();
        // The scanned file map is not used here; only a "RecvScanFile" broadcast is sent.
        ScanFilePopWindow.ScanDoneCallback scb = new ScanFilePopWindow.ScanDoneCallback(){
            @Override
            public void setFiles(LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> list) {
                sendBroadcast(new Intent("RecvScanFile"));
            }
        };

        ActionBarEx abc = findViewById(R.id.file_content_abc);
        TextView abc_title = abc.getView(R.id.abc_common_title);
        abc_title.setText("本地文件");
        abc.getView(R.id.btn_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is created on the first tap and reused, so the check-mark labels set
                // below persist between openings.
                if (menuPopWindow == null){
                    BaseMenuPopWindow.MenuFuncCallback cb = new BaseMenuPopWindow.MenuFuncCallback(){
                        @Override
                        public void func(int position) {
                            // Menu positions are matched against MenuPos ordinals.
                            if(position == ContentFileMenuPopWindow.MenuPos.Search.ordinal()){
                                Intent filter_action = new Intent("SearchFileFilter");
                                filter_action.putExtra("intent_extra_content_pos", mLastPosition);
                                sendBroadcast(filter_action);
                            }else if(position == ContentFileMenuPopWindow.MenuPos.ScanFile.ordinal()){
                                if(scanFilePopWindow == null){
                                    // The scan popup is also created once and reused.
                                    scanFilePopWindow = new ScanFilePopWindow(ContentFileActivity.this, R.layout.pop_scan_file, scb);
                                }
                                scanFilePopWindow.setWidHei(ViewGroup.LayoutParams.MATCH_PARENT, 1200);
                                scanFilePopWindow.show(1);
                            }else if(position == ContentFileMenuPopWindow.MenuPos.OnlyAudio.ordinal()){
                                // The three filter items are expected at consecutive ordinals, and
                                // each choice relabels all three so only the chosen one has "√".
                                // Choosing OnlyAudio at position p relabels p, p+1 and p+2.
                                menuPopWindow.changeItemDes(position, "只看音频文件 √");
                                menuPopWindow.changeItemDes(position + 1, "只看视频文件");
                                menuPopWindow.changeItemDes(position + 2, "全部文件");
                                Intent filter_action = new Intent("OnlyShowFilterFile");
                                filter_action.putExtra("FileTypeFilter", Constant.ShowFileType.OnlyShowAudio);
                                filter_action.putExtra("intent_extra_content_pos", mLastPosition);
                                sendBroadcast(filter_action);
                            }else if(position == ContentFileMenuPopWindow.MenuPos.OnlyVideo.ordinal()){
                                // Here the video item is the middle one, so audio is at position -
                                // 1 and all files at position + 1.
                                menuPopWindow.changeItemDes(position - 1, "只看音频文件");
                                menuPopWindow.changeItemDes(position, "只看视频文件 √");
                                menuPopWindow.changeItemDes(position + 1, "全部文件");
                                Intent filter_action = new Intent("OnlyShowFilterFile");
                                filter_action.putExtra("FileTypeFilter", Constant.ShowFileType.OnlyShowVideo);
                                filter_action.putExtra("intent_extra_content_pos", mLastPosition);
                                sendBroadcast(filter_action);
                            }else if(position == ContentFileMenuPopWindow.MenuPos.AllFile.ordinal()){
                                // The all-files item is the last of the three, so the other two
                                // are at position - 2 and position - 1.
                                menuPopWindow.changeItemDes(position - 2, "只看音频文件");
                                menuPopWindow.changeItemDes(position - 1, "只看视频文件");
                                menuPopWindow.changeItemDes(position, "全部文件 √");
                                Intent filter_action = new Intent("OnlyShowFilterFile");
                                filter_action.putExtra("FileTypeFilter", Constant.ShowFileType.OnlyShowAll);
                                filter_action.putExtra("intent_extra_content_pos", mLastPosition);
                                sendBroadcast(filter_action);
                            }
                            // Every choice, scan included, closes the menu.
                            menuPopWindow.dismiss();
                        }

                        @Override
                        public void longFunc(int position) {

                        }
                    };
                    menuPopWindow = new ContentFileMenuPopWindow(ContentFileActivity.this, R.layout.main_menu, cb);
                }
                // Height is recomputed on each opening as item count times 45dp.
                menuPopWindow.setWidHei(450, menuPopWindow.getItemCount() * CommonUtil.dip2px(ContentFileActivity.this, 45));
                menuPopWindow.showAt(v);
            }
        });
        registerAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(scanFilePopWindow != null){
            // Released only if the scan popup was ever opened.
            scanFilePopWindow.onDestroy();
        }
        if(mReceiverFile != null){
            unregisterReceiver(mReceiverFile);
        }
    }

    private void registerAction(){
        //动态注册广播接收器
        IntentFilter filterFile = new IntentFilter();
        filterFile.addAction("FileListAction");
        mReceiverFile = new ContentFileActivity.TheReceiver(this);
        registerReceiver(mReceiverFile, filterFile);
    }
    // 定义广播接收器
     TheReceiver mReceiverFile;
    /**
     * Static receiver holding a reference to the activity; the constructor casts to
     * ContentFileActivity, so any other Activity throws ClassCastException.
     */
    public static class TheReceiver extends BroadcastReceiver {
        private ContentFileActivity mContext;
        public TheReceiver(@NonNull Activity context) {
            mContext = (ContentFileActivity)context;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FileListAction")) {
                mContext.finish();
            }
        }
    }

    private void initView(){
        tl = findViewById(R.id.tlFileList);
        //获取ViewPager
        vp = findViewById(R.id.vpFileList);

        List<String> titles = new ArrayList<>();
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowFile));
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowFolder));
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowAlbum));
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowAuthor));
        for (int i = 0; i < titles.size(); i++) {
            //生成Tab选项卡
            tl.addTab(tl.newTab().setText(titles.get(i)));
        }

        for (int i = 0; i < titles.size(); i++) {
            // Numbers 1 to 4 follow the tab order of the titles above.
            fragments.add(new ContentFileListFragment(i + 1));
        }
        // With this behavior only the current fragment reaches the resumed state.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles);
        vp.setAdapter(fragmentAdapter);

        //ViewPager的滑动事件对TabLayout的滑动事件的绑定设置
        tl.setupWithViewPager(vp);

        //设置预加载页数
        vp.setOffscreenPageLimit(0);

        // Stores "0" under "last_show_file_type" each time the tabs are built.
        DataSerialize.getInstance().saveLastPlayInfo("last_show_file_type", "0");
    }

    public static class FragmentAdapter extends FragmentPagerAdapter {
        //初始化FragmentAdapter
        private List<String> titles;
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
            super(fm, behavior);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if(mLastPosition != position){
                mLastPosition = position;
            }
        }

        //设置Tab文字标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment from the shared list rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
