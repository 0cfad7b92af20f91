/*
 * Scans external storage for audio and video files from a popup and hands the result to a caller.
 * A tap on the scan button runs startScan, which refuses to scan again within three minutes of the
 * saved last scan time. Otherwise it walks the directory tree on a background thread and reads
 * each media file's metadata into mediaFileHash. The scan thread reports progress and completion
 * to the main thread through handler messages 1 and 0. scanFinish then sorts the map by path,
 * passes it to ScanDoneCallback, saves it and stores the file count.
 */
package com.example.ffmpeg_test.PopWindow;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ScanFilePopWindow extends BasePopWindow {

    View btnDoScan;
    TextView tvShow;

    /**
     * Keyed by absolute path, so a path is stored at most once; sortFiles swaps this field for a
     * new map, so the map given to the callback is the sorted one.
     */
    LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mediaFileHash = new LinkedHashMap<>();
    /**
     * One retriever per scan, shared by its parseFile calls on the scan thread and released when
     * the scan ends.
     */
    MediaMetadataRetriever mmr;
    private Thread scanThread;
    boolean hasFinished;
    long tStart;

    ScanDoneCallback mDoneCb;

    /**
     * Bound to the main looper, so the view updates in handleMessage run on the UI thread even
     * though the scan thread sends the messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                scanFinish();
            } else if (msg.what == 1) {
                tvShow.setText("已扫描出" + mediaFileHash.size() + "个音视频文件");
            }
        }
    };

    public ScanFilePopWindow(Activity activity, int id, ScanDoneCallback doneCb) {
        super(activity, id);
        mDoneCb = doneCb;
        // init looks views up in contentView, so it runs only after the base constructor.
        init();
    }

    private void init() {
        tvShow = contentView.findViewById(R.id.tv_scan_file);
        btnDoScan = contentView.findViewById(R.id.btn_do_scan);
        btnDoScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        String sScanTime = DataSerialize.getInstance().getLastPlayInfo("last_scan_time");
        // The stored value is a millisecond timestamp; values of six characters or fewer skip the
        // display, so Long.parseLong is not tried on them.
        if (sScanTime.length() > 6) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.parseLong(sScanTime));
            String dateStr = df.format(date);

            TextView tv = contentView.findViewById(R.id.tv_scan_last);
            tv.setText("上次扫描时间: " + dateStr + " 文件数量: " + DataSerialize.getInstance().getLastPlayInfoInt("last_scan_file_count", 0));
        }
    }

    private void startScan() {

        // tStart also marks the start of the elapsed time that scanFinish shows.
        tStart = System.currentTimeMillis();
        String sScanTime = DataSerialize.getInstance().getLastPlayInfo("last_scan_time");
        if (sScanTime.length() > 6) {
            long tLastScan = Long.parseLong(sScanTime);
            // Example: a last scan at 1,000,000 ms and now 1,100,000 ms gives 100,000 < 180,000,
            // so the toast shows and no scan starts.
            if (tStart - tLastScan < 180000) { //距离上次扫描 三分钟内 不允许重复扫描
                Toast.makeText(mContext, "距上次扫描不足三分钟,请勿频繁扫描", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        mediaFileHash.clear();
        // The button stays disabled until scanFinish re-enables it, so a second scan can't start
        // from this popup while one runs.
        btnDoScan.setEnabled(false);
        mmr = new MediaMetadataRetriever();
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String sCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootDir = new File(sCard + "/");
                scanFile(rootDir, 0);
                // Release comes only after the whole walk, because parseFile reuses the same
                // retriever for every file.
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        });
        // The time is saved when the scan starts, not when it ends, under the same key
        // ScanFileService writes, so a scan from either one starts the three-minute wait.
        DataSerialize.getInstance().saveLastPlayInfo("last_scan_time", "" + tStart);
        scanThread.start();
    }

    private void scanFinish() {
        long tDone = System.currentTimeMillis();
        // Elapsed seconds use integer division; for example, 4,999 ms shows as 4.
        tvShow.setText("扫描完成，共扫描出" + mediaFileHash.size() + "个音视频文件 共花费" + (tDone - tStart) / 1000 + "秒");

        // Sorting comes before the callback and the save so both get the path-ordered map;
        // sortFiles replaces mediaFileHash, so the field is read after it.
        sortFiles(SortTypeFileName);
        if (mDoneCb != null) {
            mDoneCb.setFiles(this.mediaFileHash);
        }
        btnDoScan.setEnabled(true);
        // Once set, onDestroy no longer shows its background-scan toast.
        hasFinished = true;
        MediaFileInfoHelp.saveContentFile(this.mediaFileHash);
        Toast.makeText(mContext, "扫描完成", Toast.LENGTH_SHORT).show();
        DataSerialize.getInstance().saveLastPlayInfo("last_scan_file_count", "" + mediaFileHash.size());
    }

    private static final int SortTypeFileName = 1;
    private static final int SortTypeFileDuration = 2;

    private void sortFiles(int type) {
        if (type == SortTypeFileName) {

            LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> map = new LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo>();
            LinkedList<String> list = new LinkedList<>();
            Iterator<String> iterator = mediaFileHash.keySet().iterator();

            while (iterator.hasNext()) {
                list.add(iterator.next());
            }

            // File.compareTo compares the path strings, so /sdcard/B.mp3 comes before
            // /sdcard/a.mp3 because 'B' (66) is below 'a' (97).
            list.sort(new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {

                    File f1 = new File(s);
                    File f2 = new File(t1);
                    return f1.compareTo(f2);
                }
            });

            // Reinserting into a LinkedHashMap in list order makes iteration follow the sorted
            // order.
            for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                String s = it.next();
                map.put(s, mediaFileHash.get(s));
            }

            mediaFileHash = map;
        }
    }

    private void scanFile(File path, int depth) {
        // The root is depth 0, so directories up to six levels below it are listed; a depth-7 call
        // returns at once.
        if (depth > 6) {
            return;
        }
        // listFiles gives null for an unreadable directory, and the check below skips it.
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; ++i) {

                File item = files[i];
                if (item.isFile()) {
                    String fileName = item.getName();
                    fileName = CommonUtil.getFileNameWithNoExt(fileName);
                    // Extension tests use the full name, while the title passed on is the name
                    // without its extension.
                    if (CommonUtil.isAudioFile(item.getName()) || (CommonUtil.isVideoFile(item.getName()))) {
                        parseFile(item.getAbsolutePath(), fileName);
                        // Posted for each candidate file, whether or not parseFile kept it; the
                        // handler shows the map size, not the number of posts.
                        handler.sendEmptyMessage(1);
                    }

                } else if (item.isDirectory()) {
                    // Hidden directories are not entered; hidden files are still tested by
                    // extension.
                    if (!item.isHidden()) {
                        scanFile(item, depth + 1);
                    }
                }
            }
        }
    }

    private void parseFile(String path, String fileName) {

        try {
            mmr.setDataSource(path);
            String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            MediaFileInfoHelp.MediaFileInfo mediaInfo = new MediaFileInfoHelp.MediaFileInfo();
            mediaInfo.setPath(path);
            mediaInfo.setTitle(fileName);
            mediaInfo.setAlbum(album);
            mediaInfo.setArtist(artist);
            // A file is kept only if the duration string is non-empty and parses above 0; a
            // non-numeric value throws NumberFormatException, which is caught below, so that file
            // is dropped.
            if (duration != null && duration.length() > 0) {
                mediaInfo.setDuration(Integer.parseInt(duration));
                if (mediaInfo.getDuration() > 0) {
                    mediaFileHash.put(path, mediaInfo);
                }
            }

        } catch (Exception e) {
            // A failure on one file is only logged, and the walk goes on with the next file.
            e.printStackTrace();
        }
    }

    public interface ScanDoneCallback {
        void setFiles(LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> map);
    }

    //pop window销毁时 即使在扫描中 但是也将后台继续扫描
    public void onDestroy() {
        // scanFile is set only by startScan, so this toast shows only for a scan that was started;
        // the thread is not stopped here and still posts its messages.
        if (scanThread != null && !hasFinished) {
            Toast.makeText(mContext, "进入后台继续扫描 完成后会提示 请勿重复扫描", Toast.LENGTH_LONG).show();
        }
    }
}
