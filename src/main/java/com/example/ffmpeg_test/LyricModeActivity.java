/*
 * Shows the subtitle lines of a media file as a scrollable list and keeps the highlight on the
 * segment being played. Lines are loaded once through LyricUtil in build. Playback reports the
 * current segment and its repeat count through broadcasts that SegmentMsgReceiver handles. User
 * actions go back out as package-limited broadcasts: the prev and next buttons send one each, and
 * a long press asks for a seek to that segment.
 */
package com.example.ffmpeg_test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.LyricUtil;

import java.io.File;

import per.goweii.actionbarex.ActionBarEx;

public class LyricModeActivity extends AppCompatActivity {
    private LyricContentAdapter mAdapter;
    private RecyclerView mRv;
    SegmentMsgReceiver mReceiver;
    /**
     * Index of the segment currently highlighted, first taken from the launching intent and then
     * from play_segment_index broadcasts.
     */
    int mSegmentIndex = 0;
    TextView tvSegRepeatCnt;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyric_mode);

        // The application context is used for the Toasts and for sending broadcasts, so none of
        // these depend on the activity instance.
        mContext = getApplicationContext();
        mRv = findViewById(R.id.rv_lyric_content);
        mAdapter = new LyricContentAdapter(mContext);

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        initView();
        // If no lyrics are found, build calls finish and returns, but onCreate still goes on.
        // refreshItem then gets an index on an empty adapter and ignores it.
        build();

        registerActions();

        mSegmentIndex = getIntent().getIntExtra("extra_play_segment_index",0);

        // Targets the row after the current segment, so the line that follows is brought into view
        // as well.
        mRv.smoothScrollToPosition(mSegmentIndex + 1);
        mAdapter.refreshItem(mSegmentIndex);
    }

    private void initView() {
        String fileName = getIntent().getStringExtra("file_path");
        ActionBarEx actionBarEx = findViewById(R.id.lyric_mode_content_abc);
        TextView tv = actionBarEx.getView(R.id.abc_common_title);
        // getName drops the directory part, so "/sdcard/a/b.mp4" is shown as "b.mp4". The intent
        // must carry file_path, because new File(null) throws.
        tv.setText("字幕模式: " + new File(fileName).getName());
        actionBarEx.getView(R.id.btn_menu_more).setVisibility(View.INVISIBLE);

        tvSegRepeatCnt = findViewById(R.id.tv_lyric_seg_repeat_cnt);
        Button btnPrev = findViewById(R.id.btn_prev_seg);
        Button btnNext = findViewById(R.id.btn_next_seg);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent("PlayCtrolPrev");
                it.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(it);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent("PlayCtrolNext");
                it.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(it);
            }
        });

        // A short tap does nothing. Only a long press asks playback to seek to that line.
        mAdapter.setOnItemClickListener(new LyricContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onItemLongClick(View view, int pos) {
                Intent it = new Intent("seek_segment_index");
                it.setPackage(mContext.getPackageName());
                // pos is the adapter position and also the segment index, because build adds one
                // item per song line in order.
                it.putExtra("extra_play_segment_index", pos);
                mContext.sendBroadcast(it);
            }
        });

    }
    private void build(){
        String fileName = getIntent().getStringExtra("file_path");
        LyricUtil.LyricInfo lyricInfo = LyricUtil.setLyric(fileName, mContext);
        if(lyricInfo == null){
            Toast.makeText(mContext, "没有找到字幕", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        for(int i=0; i<lyricInfo.songLines.size(); i++){
            LyricUtil.LineInfo line = lyricInfo.songLines.get(i);
            LyricContentAdapter.LyricItem item = new LyricContentAdapter.LyricItem(line.content);
            // Produces a label such as "1.  " followed by the start and end times joined by "-".
            // The number is i+1, so the label counts from one while the adapter index counts from
            // zero.
            item.indexStr = ""+(i+1)+".  " + CommonUtil.timeToShowText(line.start, 1) + "-" + CommonUtil.timeToShowText(line.end, 1);
            mAdapter.addItem(item);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set by registerActions during onCreate. The check covers a destroy that happens before
        // that point.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_segment_index");
        filter.addAction("play_segment_repeat_cnt");
        mReceiver = new SegmentMsgReceiver();
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app, which matches the
        // setPackage calls used by the senders.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class SegmentMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Repeats the onCreate scroll and highlight for each new segment index. A missing
            // extra falls back to segment 0.
            if(action.equals("play_segment_index")){
                mSegmentIndex = intent.getIntExtra("extra_play_segment_index",0);
                mRv.smoothScrollToPosition(mSegmentIndex + 1);
                mAdapter.refreshItem(mSegmentIndex);
            }else if(action.equals("play_segment_repeat_cnt")){
                // The count arrives as a string extra and is shown as it is.
                tvSegRepeatCnt.setText(intent.getStringExtra("extra_play_segment_cnt"));
            }
        }
    } // end class

    /**
     * Holds a pair of times. toString joins them with a space, so ABPair(1000, 2500) prints "1000
     * 2500".
     */
    static class ABPair{
        ABPair(int left, int right){
            this.aTime = left;
            this.bTime = right;
        }
        int aTime;
        int bTime;
        @Override
        public String toString() {
            return ""+aTime + " " + bTime;
        }
    }
}
