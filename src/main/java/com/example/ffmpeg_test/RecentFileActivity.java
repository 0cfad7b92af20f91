/*
 * Shows a tabbed screen of three file lists and also serves as the target for files opened or
 * shared from other apps. onCreate builds the tabs and pager and registers a receiver for the
 * "FileListAction" broadcast. onResume reads a URI from the launching intent and, if it resolves
 * to a file, hands the path on, either by saving it and starting MainActivity or by broadcasting
 * it, then finishes. Any "FileListAction" broadcast, including ones sent by the list pages,
 * reaches the receiver and closes this activity, and onDestroy unregisters it.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.Constant;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.SuperPlayerApplication;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentFileActivity extends AppCompatActivity {
    /**
     * Null until registerFileListAction runs; onDestroy checks for null before unregistering.
     */
    FileTouchCloseReceiver mReceiverFile;
    private TabLayout tl;
    private ViewPager vp;

    private FragmentAdapter fragmentAdapter;
    /**
     * The adapter keeps this same list object, so it is filled in initView before setAdapter.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Serves pages by index from the two lists it is given; getCount uses only fragments.size(),
     * so titles needs at least as many entries as fragments.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments; //fragment集合
        private List<String> titles; //每个标签的标题

        public FragmentAdapter(@NonNull FragmentManager fm, int behavior,
                               List<Fragment> fragments, List<String> titles) {
            super(fm, behavior);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file);
        initView();
        registerFileListAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String action = intent.getAction();
        String typeStr = intent.getType();
        Uri uri;
        uri = intent.getData();
        if (uri == null) {
            // Shared (ACTION_SEND) intents carry the URI in EXTRA_STREAM rather than in the data
            // field, so it is read from there when getData() is null.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }

        Log.d("12345", "onResume in recent action:" + action + " type: " + typeStr + " url: " + uri);

        if (uri != null) {
            File file = CommonUtil.uri2File(this, uri);
            if (file != null) {
                // When getActivityCountEver() returns 1, the path is saved as "last_file" and
                // MainActivity is started; otherwise the path goes out in the broadcast below.
                if (SuperPlayerApplication.getActivityCountEver() == 1) {
                    DataSerialize.getInstance().saveLastPlayInfo("last_file", file.getPath());

                    Intent intentActivity = new Intent();
                    intentActivity.setClass(this, MainActivity.class);
                    startActivity(intentActivity);
                } else {
                    Intent intentSend = new Intent("FileListAction");
                    intentSend.putExtra("file_path", file.getPath());
                    sendBroadcast(intentSend);
                }
                // Finishes only when a file was resolved; when uri2File returns null a toast shows
                // and the screen stays open.
                finish();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiverFile != null)
            unregisterReceiver(mReceiverFile);
    }

    private void registerFileListAction() {
        IntentFilter filterFile = new IntentFilter();
        filterFile.addAction("FileListAction");
        mReceiverFile = new FileTouchCloseReceiver();
        registerReceiver(mReceiverFile, filterFile);
    }

    private void initView(){
        tl = findViewById(R.id.tlFileList);
        vp = findViewById(R.id.vpFileList);

        List<String> titles = new ArrayList<>();
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowRecent));
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowLike));
        titles.add(Constant.Lang.get(Constant.Lang.ContentId.ShowCollectSeg));

        for (int i = 0; i < titles.size(); i++) {
            tl.addTab(tl.newTab().setText(titles.get(i)));
        }

        for (int i = 0; i < titles.size(); i++) {
            // Types are 1-based and follow the tab order: i = 0 gives 1 (recent), 1 gives 2
            // (liked), 2 gives 3 (collected segments).
            fragments.add(new RecentFileListFragment(i + 1));
        }

        //1获得碎片管理器
        FragmentManager fm = getSupportFragmentManager();

        //2设置适配器
        fragmentAdapter = new FragmentAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, titles);
        // The adapter was built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on
        // screen is resumed while the others stay started.
        vp.setAdapter(fragmentAdapter);

        //3.关联
        tl.setupWithViewPager(vp);
    }

    /**
     * Finishes this activity whenever a "FileListAction" broadcast arrives, whether it was sent
     * from onResume or by an item tap in one of the list pages.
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
