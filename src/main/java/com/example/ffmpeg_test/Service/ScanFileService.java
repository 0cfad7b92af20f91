/*
 * Bound service whose binder scans external storage for audio and video files on a background
 * thread. startScan clears the map, records the scan time and walks the directory tree. parseFile
 * reads each media file's metadata, and files with a positive duration are stored by path.
 * doneScan then sorts the map by path, saves it through MediaFileInfoHelp, stores the file count
 * and broadcasts RecvScanFile, so listeners learn of the result only from that broadcast.
 */
package com.example.ffmpeg_test.Service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.MediaFileInfoHelp;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ScanFileService extends Service {

    private final ScanFile mBinder = new ScanFile(this);

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class ScanFile extends Binder {

        private static final int SortTypeFileName = 1;
        /**
         * Keyed by absolute path, written on the scan thread, and replaced by sortFiles with a new
         * sorted map.
         */
        LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> mediaFileHash = new LinkedHashMap<>();

        Thread thread;
        boolean stopped = false;

        ScanFileService mService = null;

        ScanFile(ScanFileService service) {
            mService = service;
        }

        public void startScan() {

            // Clearing first keeps a new scan's result apart from the last one; the thread saves
            // last_scan_time when it begins, under the key the popup checks for its three-minute
            // wait.
            mediaFileHash.clear();
            thread = new Thread(new Runnable() {
                public void run() {
                    DataSerialize.getInstance().saveLastPlayInfo("last_scan_time", "" + System.currentTimeMillis());
                    String sCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File rootDir = new File(sCard + "/");
                    scanFile(rootDir, 0);
                    doneScan();
                }
            });
            thread.start();
        }

        private void scanFile(File path, int depth) {
            // The root is depth 0, so directories up to six levels below it are scanned and deeper
            // ones are skipped.
            if (depth > 6) {
                return;
            }
            // listFiles gives null for an unreadable directory, which is then skipped.
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; ++i) {

                    File item = files[i];
                    if (item.isFile()) {
                        String fileName = item.getName();
                        fileName = CommonUtil.getFileNameWithNoExt(fileName);
                        if (CommonUtil.isAudioFile(item.getName()) || (CommonUtil.isVideoFile(item.getName()))) {
                            parseFile(item.getAbsolutePath(), fileName);
                        }

                    } else if (item.isDirectory()) {
                        // Hidden directories are not entered; hidden files are still checked by
                        // extension.
                        if (!item.isHidden()) {
                            scanFile(item, depth + 1);
                        }
                    }
                }
            }
        }

        /**
         * A new retriever per file, released when the file is done. Only files with a duration
         * that parses to more than 0 are stored; any exception drops that file and the scan goes on.
         */
        private void parseFile(String path, String fileName) {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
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
                if (duration != null && duration.length() > 0) {
                    mediaInfo.setDuration(Integer.parseInt(duration));
                    if (mediaInfo.getDuration() > 0) {
                        mediaFileHash.put(path, mediaInfo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Release sits in finally, so the retriever is freed even when setDataSource or
                // the parse throws.
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void sortFiles(int type) {
            if (type == SortTypeFileName) {

                LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo> map = new LinkedHashMap<String, MediaFileInfoHelp.MediaFileInfo>();
                LinkedList<String> list = new LinkedList<>();
                Iterator<String> iterator = mediaFileHash.keySet().iterator();

                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }

                // File.compareTo compares path strings, so /sdcard/Music/a.mp3 sorts before
                // /sdcard/Music/b.mp3, and uppercase letters sort before lowercase ones.
                list.sort(new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {

                        File f1 = new File(s);
                        File f2 = new File(t1);
                        return f1.compareTo(f2);
                    }
                });

                // Reinserting into a LinkedHashMap in list order fixes the sorted order for
                // iteration and for saveContentFile.
                for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                    String s = it.next();
                    map.put(s, mediaFileHash.get(s));
                }

                mediaFileHash = map;
            }
        }

        private void doneScan() {
            // Sorting comes first so that the content saved next is in path order.
            sortFiles(SortTypeFileName);
            MediaFileInfoHelp.saveContentFile(this.mediaFileHash);
            DataSerialize.getInstance().saveLastPlayInfo("last_scan_file_count", "" + mediaFileHash.size());
            Intent intent = new Intent("RecvScanFile");
            // The broadcast carries only this flag, not the file list.
            intent.putExtra("intent_extra_scan_file", 1);
            mService.sendBroadcast(intent);
        }

        public void stop() {
            stopped = true;
        }
    }
}
