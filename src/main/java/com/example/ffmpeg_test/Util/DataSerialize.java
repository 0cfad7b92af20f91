/*
 * Keeps an audio player's saved data in one process-wide instance: play time per file and per day,
 * marked segments, recent and liked file lists, extra playback state per file, a key-value config,
 * albums, and A-B part lists per file. The constructor loads play time, day totals, the recent and
 * liked lists and the config map. Albums, part lists, marked segments and extra info are loaded on
 * first use. Each store is then held in memory, and when its mutators persist they rewrite the
 * whole file. Play time, day totals, segments and file lists use Java object serialization;
 * config, albums, parts, extra info and per-file time totals are JSON text. Last-play values are
 * kept as strings in a SharedPreferences file.
 */
package com.example.ffmpeg_test.Util;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSerialize {
    /**
     * Holds per-file playback state, where -1 marks a field as unset so that from() can merge
     * partial updates. It is stored as extra.txt in the file's wave_data folder. The path itself
     * is not written to the JSON; getFileExtra takes it from its argument.
     */
    public static class FileExtraSaveInfo {
        public String strFile;
        public int lastPos = -1; //上一播放位置
        public int repeatCnt = -1; //重复次数
        public int lastRepeatPosA = -1; //上次a-b选段的A点相关位置
        public int lastRepeatPosB = -1; //上次a-b选段的B点相关位置
        public int segGenType = -1; //分段生成类型

        public FileExtraSaveInfo(String strFile) {
            this.strFile = strFile;
        }

        /**
         * The keys lRPA and lRPB must match what getFileExtra reads back. Any exception yields "",
         * which saveFileExtraInfo would write as an empty extra.txt.
         */
        @NonNull
        @Override
        public String toString() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("lastPos", lastPos);
                obj.put("repeatCnt", repeatCnt);
                obj.put("lRPA", lastRepeatPosA);
                obj.put("lRPB", lastRepeatPosB);
                obj.put("segGenType", segGenType);
                return obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Copies only fields of other that are zero or more, so -1 means "keep mine" and no field
         * can be reset to -1 through here. Example: this.lastPos=120, other.lastPos=-1 and
         * other.repeatCnt=3 leave lastPos at 120 and set repeatCnt to 3.
         */
        public void from(FileExtraSaveInfo other) {
            if (other.lastPos >= 0) {
                this.lastPos = other.lastPos;
            }
            if (other.repeatCnt >= 0) {
                this.repeatCnt = other.repeatCnt;
            }
            if (other.lastRepeatPosA >= 0) {
                this.lastRepeatPosA = other.lastRepeatPosA;
            }
            if (other.lastRepeatPosB >= 0) {
                this.lastRepeatPosB = other.lastRepeatPosB;
            }
            if (other.segGenType >= 0) {
                this.segGenType = other.segGenType;
            }
        }
    }

    /**
     * Stored inside serialized HashMaps in play_info, play_info_bak and day_time. No
     * serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
     * fields can make saved files unreadable, and the loaders then return null.
     */
    public static class TimePair implements Serializable {
        /**
         * Epoch seconds where the current counting span started; flag 2 of saveFilePlayTime
         * measures elapsed time from here.
         */
        int beginTimeStamp = 0;
        /**
         * Epoch seconds of the last span update; compared with the day start to decide when
         * todayTimeSum goes back to zero.
         */
        int endTimeStamp = 0;
        /**
         * Seconds played since the day start. In mPlayTimeByDay entries this is the whole day's
         * total across all files.
         */
        public int todayTimeSum = 0;
        public int totalTimeSum = 0;
    }

    /**
     * A named album: an ordered file list without duplicates, plus repeatPos, which holds indices
     * into that list. toString writes both lists comma-joined, and loadAlbum parses them back.
     */
    public static class AlbumListInfo {
        public String name;
        private LinkedList<String> list = new LinkedList<>();
        /**
         * Epoch seconds at construction; loadAlbum overwrites it with the stored value, which is 0
         * if the key is absent.
         */
        public int createTime = (int) (System.currentTimeMillis() / 1000);
        public String lastFile;
        /**
         * Positions in list rather than file names, so delFile and refillAlbum must remap them
         * whenever the list changes; null means no repeat positions.
         */
        private ArrayList<Integer> repeatPos;

        public AlbumListInfo(String name) {
            this.name = name;
        }

        public int getDetailCount() {
            if (list == null || list.size() == 0) {
                return 0;
            }
            return list.size();
        }

        /**
         * An empty list gives "", which loadAlbum splits into one empty token that addFile
         * ignores, so an empty album reloads empty.
         */
        public String toList() {
            String str = "";
            for (int i = 0; i < list.size(); i++) {
                str += list.get(i);
                if (i != list.size() - 1) {
                    str += ",";
                }
            }
            return str;
        }

        /**
         * Null gives "", which loadAlbum treats as "no repeat positions" and leaves repeatPos
         * null.
         */
        public String repeatToList() {
            if (repeatPos == null) {
                return "";
            }
            String str = "";
            for (int i = 0; i < repeatPos.size(); i++) {
                str += String.valueOf(repeatPos.get(i));
                if (i != repeatPos.size() - 1) {
                    str += ",";
                }
            }
            return str;
        }

        /**
         * Ignores null and empty names and keeps the list free of duplicates with a linear
         * contains check.
         */
        public void addFile(String file) {
            if (file == null || file.length() == 0) {
                return;
            }
            if (!list.contains(file)) {
                list.add(file);
            }
        }

        /**
         * Appends in the given order and skips names already present. Example: existing [a] plus
         * input [b, a, b] gives [a, b].
         */
        public void addFile(ArrayList<String> fileList) {
            if (fileList == null || fileList.size() == 0) {
                return;
            }
            for (String file : fileList) {
                if (!list.contains(file)) {
                    list.add(file);
                }
            }
        }

        /**
         * Replaces the list with fileList exactly as given, without removing duplicates, then
         * remaps repeatPos by file identity. A null or empty fileList leaves the album unchanged,
         * so this cannot empty an album.
         */
        public void refillAlbum(ArrayList<String> fileList) {
            if (fileList == null || fileList.size() == 0) {
                return;
            }
            // The old order must be copied before the clear, because remapping looks up which file
            // each old index pointed to.
            LinkedList<String> oldList = new LinkedList<>(list);
            list.clear();
            for (String file : fileList) {
                list.add(file);
            }
            // Repeat positions index the list, so each moves with its file.
            if (repeatPos != null) {
                for (int i = 0; i < repeatPos.size(); i++) {
                    // Entries outside the old list are left unchanged. Example: old [x, y, z],
                    // repeatPos [2], new [z, x] gives oldList.get(2)=z and indexOf(z)=0, so
                    // repeatPos becomes [0]. A file missing from the new list maps to -1.
                    if (repeatPos.get(i) >= 0 && repeatPos.get(i) < oldList.size()) {
                        repeatPos.set(i, list.indexOf(oldList.get(repeatPos.get(i))));
                    }
                }
            }
        }

        /**
         * Totals today and all-time play over the album's files. An empty album gives "" rather
         * than zero totals.
         */
        public String getPlayTimeInfo() {
            if (list == null || list.size() == 0) {
                return "";
            }

            int todayTimeSum = 0;
            int totalTimeSum = 0;
            for (int i = 0; i < list.size(); i++) {
                // getTimeSum always returns a fresh pair, zero for files with no record, and
                // applies the daily reset through getFilePlayTime flag 0. It relies on the
                // singleton field ins already being set.
                TimePair timePair = DataSerialize.ins.getTimeSum(list.get(i));
                if (timePair != null) {
                    todayTimeSum += timePair.todayTimeSum;
                    totalTimeSum += timePair.totalTimeSum;
                }
            }

            // The sums are in seconds; timeToShowText is given milliseconds, computed in long
            // arithmetic so that long totals do not overflow.
            return "今日播放:" + CommonUtil.timeToShowText(todayTimeSum * 1000L, 0) +
                    " 累计播放:" + CommonUtil.timeToShowText(totalTimeSum * 1000L, 0);
        }

        /**
         * Does nothing for null, empty or absent names.
         */
        public void delFile(String file) {
            if (file == null || file.length() == 0) {
                return;
            }
            if (list.contains(file)) {
                // The index must be read before removal so that repeat positions after it can be
                // shifted.
                int index = list.indexOf(file);
                list.remove(file);
                // Repeat positions index the list: the removed file's goes, later ones move up.
                if (repeatPos != null) {
                    // This removes by value, not by position: the first entry equal to the removed
                    // index goes. Example: list [a,b,c,d] with repeatPos [1,3]; deleting b (index
                    // 1) leaves [3], and the shift makes it [2], which points at d again.
                    repeatPos.remove(Integer.valueOf(index));
                    for (int i = 0; i < repeatPos.size(); i++) {
                        if (repeatPos.get(i) > index) {
                            repeatPos.set(i, repeatPos.get(i) - 1);
                        }
                    }
                }
            }
        }

        /**
         * Keeps the caller's list itself, so later changes the caller makes show up here; null
         * clears the repeat positions.
         */
        public void setRepeatPos(ArrayList<Integer> repeatPositions) {
            this.repeatPos = repeatPositions;
        }

        /**
         * saveAlbumList stores this string as the album's JSON value. A null lastFile makes put
         * drop the key, so after reload lastFile reads as "" through optString. The name key is
         * written but loadAlbum uses the map key instead.
         */
        @NonNull
        @Override
        public String toString() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("createTime", createTime);
                obj.put("name", name);
                obj.put("list", toList());
                obj.put("repeatPos", repeatToList());
                obj.put("lastFile", lastFile);
                return obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Serialized inside the LinkedList written by saveMarkSeg. The index field receives the
     * segType argument of addMarkSeg.
     */
    public static class MarkSegInfo implements Serializable {
        public int beginTime;
        public int endTime;
        public int index;

        MarkSegInfo(int beginTime, int endTime, int index) {
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.index = index;
        }
    }

    /**
     * A-B pairs for one file, kept sorted by a with exact duplicates rejected. Its JSON form is a
     * string value in play_part.txt.
     */
    public static class PartPlayInfo {
        ArrayList<ABTime> list = new ArrayList<>();

        public boolean add(int a, int b) {
            // Both a and b must match for a pair to count as a duplicate; the same a with another
            // b is allowed.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).a == a && list.get(i).b == b) {
                    return false;
                }
            }

            boolean hasInsert = false;
            // Inserts before the first entry with a larger a, so pairs with equal a keep insertion
            // order. Example: [(10,20),(30,40)] with add(30,35) finds no larger a and appends,
            // giving [(10,20),(30,40),(30,35)].
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).a > a) {
                    list.add(i, new ABTime(a, b));
                    hasInsert = true;
                    break;
                }
            }

            if (!hasInsert) {
                list.add(new ABTime(a, b));
            }

            return true;
        }

        /**
         * Returns the position the caller should move to: the entry before the removed one,
         * clamped to 0; -2 when the list is now empty; -1 when it was empty already. A pair that
         * is not found in a non-empty list also returns 0. Example: removing (3,4) from
         * [(1,2),(3,4),(5,6)] returns 0, which is (1,2).
         */
        public int remove(int a, int b) {
            if (list.size() == 0) {
                return -1;
            }

            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).a == a && list.get(i).b == b) {
                    list.remove(i);
                    index = i - 1; //删除成功后，将指针放在删除值的前面一个
                    break;
                }
            }

            if (list.size() > 0) {
                // Removing the first entry gives -1, which becomes 0 and so points at the new
                // first entry.
                if (index < 0) {
                    index = 0;
                }
            } else {
                index = -2;
            }
            return index;
        }

        /**
         * Linear search for an exact (a, b) match; -1 if absent.
         */
        public int get(int a, int b) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).a == a && list.get(i).b == b) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Each entry becomes {"a":..,"b":..}; initPartInfo feeds these back through add, which
         * sorts them again and drops duplicates.
         */
        public String toList() throws JSONException {
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = new JSONObject();
                ABTime abTime = list.get(i);
                obj.put("a", abTime.a);
                obj.put("b", abTime.b);
                array.put(obj);
            }
            return array.toString();
        }

        /**
         * savePartAB and removePartAB pass this object to putOpt, so each file's value is stored
         * as a string that holds the JSON array.
         */
        @NonNull
        @Override
        public String toString() {
            try {
                return toList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Not Serializable; it is saved only as JSON through PartPlayInfo.toList.
     */
    public static class ABTime {
        public int a;
        public int b;

        ABTime(int a, int b) {
            this.a = a;
            this.b = b;
        }
    }

    /**
     * Subfolder names passed to CommonUtil.getFilesDir or getFilesDirEx to build every storage
     * path below.
     */
    private static final String SubFolderWaveData = "wave_data";
    private static final String SubFolderMarkSegData = "mark_seg";
    private static final String SubFolderPlayData = "play_data";
    private static final String SubFolderFileList = "filelist";
    private static final String SubFolderConfig = "play_config";
    /**
     * The application context in both getInstance forms; only the SharedPreferences calls use it.
     */
    private final Context mContext;

    // SP_LIST
    public static final String LastPlayInfo = "SP_LastPlayInfo";

    //专辑
    public static final String LastAlbumName = "last_album_name";
    //当前播放
    public static final String LastPlaySetting = "last_play_setting";
    //文件路径
    public static final String LastFile= "last_file";
    //文件目录
    public static final String LastFolder = "last_file_folder";
    //歌曲当前秒数
    public static final String LastCurrentPos = "last_cur_pos";
    //歌曲时长
    public static final String FileDuration = "file_duration";
    //播放模式
    public static final String LastRepeatMode = "last_repeat_mode";
    //播放计数器
    public static final String LastRepeatCntSetting = "last_repeat_cnt_setting";
    //播放计数器最大上限
    public static final String LastRepeatCntMax = "last_repeat_cnt_max";
    //定时器间隔
    public static final String LastSleepSpan = "last_sleep_span";
    //seek step
    public static final String LastSeekStep = "last_seek_step";
    //show filetype
    public static final String LastShowFileType = "last_show_file_type";
    //lyric charset
    public static final String LastLyricCharset = "last_lyric_charset";
    //播放速率
    public static final String LastSpeed = "last_speed";
    //上次播放专辑模式
    public static final String LastPlayAlbumMode = "last_play_album_mode";
    //上次播放专辑指针(第几条)
    public static final String LastPlayAlbumIndex = "last_play_album_index";
    //隐私协议初始化
    public static final String LastInitPrivacy = "last_init_privacy";
    /**
     * Key names like those above. Each value is kept as a string, and its meaning is set by the
     * code that reads and writes it.
     */
    public static final String LastNetUrlType = "last_net_url_type";
    public static final String LastDownloadTotal = "last_download_total";
    public static final String LastDownloadProgress = "last_download_progress";
    public static final String LastDownloadTime = "last_download_time";
    //上次扫描歌曲数量
    public static final String LastScanFileCount = "last_scan_file_count";
    //上次扫描时间
    public static final String LastScanTime = "last_scan_time";
    //上次用户昵称
    public static final String LastUserName = "last_user_name";
    //过期时间
    public static final String ExpireTime = "expire_time";
    //上次播放文件的来源
    public static final String LastPlayFileFrom = "last_play_file_from";
    //上次A点所在seg的播放次数
    public static final String SegmentRepeatSequent = "seg_repeat_sequent";
    //标记上次abPoint是否被频繁使用过
    public static final String MarkSegmentRepeatMuch = "mark_seg_repeat_much";
    /**
     * Key name only; no method in this class reads it.
     */
    public static final String AlbumRepeatCnt = "album_repeat_cnt";
    //当日计划播放时长
    public static final String LastDayGoalTime = "last_day_goal_time";
    //上次服务端最新版本号
    public static final String LastRemoteVersion = "last_remote_version";
    //上次服务端最新版本号检查时间
    public static final String LastRemoteVersionTime = "last_remote_version_time";
    //上次拼贴模式下，弹出选择seek步长下拉框
    public static final String LastCheckSeekBack = "last_check_seek_back";

    public static final int AccTimeSpan = 5; // 播放时长累计间隔
    /**
     * Keyed by the full file path. Loaded in the constructor and written to play_info and
     * play_info_bak together by saveFilePlayTime when saveFile is true.
     */
    public HashMap<String, TimePair> mPlayInfo; // 播放时长
    /**
     * Keyed by getTodayStartTimestamp values. Each value's todayTimeSum totals that day's play
     * across files, and its begin timestamp is shared by all files.
     */
    public HashMap<Integer, TimePair> mPlayTimeByDay; //每天累计播放时长
    /**
     * Created on first use; entries are loaded from extra.txt the first time a path is looked up,
     * then served from memory.
     */
    public HashMap<String, FileExtraSaveInfo> mExtraInfo; //B点和播放计数等附带信息
    /**
     * Paths that have marked segments; loaded lazily by addMarkSeg or removeMarkSeg and saved to
     * mark_files.txt.
     */
    public LinkedList<String> mMarkSegFiles; //标记了片段的文件列表
    /**
     * Holds only the segment list of the file given to the latest addMarkSeg or removeMarkSeg.
     * Each call reloads it from disk, and saveMarkSeg writes whatever it holds.
     */
    public LinkedList<MarkSegInfo> mMarkSegListInfo; //每个文件的列表片段信息
    /**
     * Oldest first; saveRecentFile moves a path to the end, and the list is not trimmed here.
     */
    public LinkedList<String> mRecentFiles;
    public LinkedList<String> mLikeFiles;

    /**
     * Loaded on first use by initAlbumList. Insertion order is kept, so albums iterate in creation
     * or load order.
     */
    private LinkedHashMap<String, AlbumListInfo> mAlbumList; //专辑信息 list
    private HashMap<String, PartPlayInfo> mPartPlayInfo; //局部播放信息
    /**
     * Config values as strings, mirrored in play_cfg.txt by writeConfig.
     */
    private HashMap<String, String> mMapConfig;

    /**
     * Created by whichever getInstance form runs first; later calls return it whatever context
     * they pass. AlbumListInfo.getPlayTimeInfo reads this field directly.
     */
    public static DataSerialize ins;
    public static DataSerialize getInstance(Context context) {
        if (ins == null) {
            ins = new DataSerialize(context.getApplicationContext());
        }
        return ins;
    }
    public static DataSerialize getInstance() {
        if (ins == null) {
            ins = new DataSerialize(SuperPlayerApplication.getContext());
        }
        return ins;
    }

    /**
     * Each loader returns null for a missing or unreadable file, and that null is replaced by an
     * empty collection. After construction these four fields are non-null.
     */
    private DataSerialize(Context context) {
        mContext = context;
        mPlayInfo = getSavedPlayTime();
        if (mPlayInfo == null) {
            mPlayInfo = new HashMap<>();
        }
        mPlayTimeByDay = getPlayTimeByDay();
        if (mPlayTimeByDay == null) {
            mPlayTimeByDay = new HashMap<>();
        }
        mRecentFiles = getRecentFile();
        if (mRecentFiles == null) {
            mRecentFiles = new LinkedList<>();
        }
        mLikeFiles = getLikeFile();
        if (mLikeFiles == null) {
            mLikeFiles = new LinkedList<>();
        }
        mMapConfig = loadConfig();
        if (mMapConfig == null) {
            mMapConfig = new HashMap<>();
        }
    }

    /**
     * All values in this SharedPreferences file are strings; a missing key gives "".
     */
    public String getLastPlayInfo(String key) {
        return mContext.getSharedPreferences(LastPlayInfo, Context.MODE_PRIVATE).getString(key, "");
    }
    /**
     * The default is passed as a string, so a missing key parses back to defVal, but a stored
     * value that does not parse gives 0, not defVal. Example: missing key with defVal 5 gives 5;
     * stored "abc" gives 0; stored "" gives 0.
     */
    public int getLastPlayInfoInt(String key, int defVal) {
        String strVal = mContext.getSharedPreferences(LastPlayInfo, Context.MODE_PRIVATE).getString(key, "" + defVal);
        int val = 0;
        if (strVal != null && strVal.length() > 0) {
            try {
                val = Integer.parseInt(strVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }
    /**
     * Same rules as the int form: a missing key yields defVal, and an unparseable value yields 0.
     */
    public long getLastPlayInfoLong(String key, long defVal) {
        String strVal = mContext.getSharedPreferences(LastPlayInfo, Context.MODE_PRIVATE).getString(key, "" + defVal);
        if (strVal != null && strVal.length() > 0) {
            try {
                return Long.parseLong(strVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * A missing key turns defVal into text such as "1.0" and parses it back; an unparseable value
     * gives 0.
     */
    public double getLastPlayInfoDouble(String key, double defVal) {
        String strVal = mContext.getSharedPreferences(LastPlayInfo, Context.MODE_PRIVATE).getString(key, "" + defVal);
        if (strVal != null && strVal.length() > 0) {
            try {
                return Double.parseDouble(strVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * commit() writes synchronously before returning, so a read straight after sees the value on
     * disk too.
     */
    public void saveLastPlayInfo(String key, String value) {
        mContext.getSharedPreferences(LastPlayInfo, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
    /**
     * Goes to the JSON config map, not SharedPreferences, so it is read back through getConfigVal
     * and not getLastPlayInfo.
     */
    public void saveLastSettingInfo(String key, String value) {
        writeConfig(key, value);
    }

    /**
     * Updates play time for one file and for today. Flag 1 starts a span at now. Flag 2 adds now
     * minus begin to the sums but leaves begin in place, so repeated flag-2 calls count again from
     * the same start. Any other flag adds the elapsed time and restarts the span at now. Example:
     * begin=1000, now=1005, flag 0 gives today+5, total+5 and begin=end=1005. The returned pair is
     * the object held in mPlayInfo.
     */
    public TimePair saveFilePlayTime(String strFile, int flag, boolean saveFile) {
        // Flag 1 skips the daily reset in getFilePlayTime, because the day check below handles it.
        TimePair pair = getFilePlayTime(strFile, 1);
        if (pair == null) {
            pair = new TimePair();
        }

        // A new day is detected when today's day entry does not exist yet and this file still
        // carries a today sum. Once another file has created today's entry, a file last touched
        // before today has only its own today sum reset.
        boolean isNewDay = false;
        // Key of today's entry in mPlayTimeByDay.
        int begin = getTodayStartTimestamp();
        TimePair dayPair = mPlayTimeByDay.get(begin);
        if (dayPair == null) {
            dayPair = new TimePair();
            if (pair.todayTimeSum > 0) {
                //今天还没有记录，但文件仍带有之前的今日累计，需要重置
                isNewDay = true;
            }
        } else if (pair.endTimeStamp < begin) {
            pair.todayTimeSum = 0;
            pair.beginTimeStamp = begin;
        }

        if (isNewDay) {
            // Yesterday's entry is keyed exactly 86400 seconds earlier; its end is closed at
            // today's start.
            TimePair yesterdayPair = mPlayTimeByDay.get(begin - 3600 * 24);
            if (yesterdayPair != null) {
                yesterdayPair.endTimeStamp = begin;
            }
            pair.todayTimeSum = 0;
            // With flag 2 the span now counts from the day start, since begin is not moved to now
            // for that flag.
            pair.beginTimeStamp = begin;
            dayPair.todayTimeSum = 0;
            dayPair.beginTimeStamp = begin;
        }

        int now = (int)(System.currentTimeMillis() / 1000);
        if (flag == 1) {
            pair.beginTimeStamp = now;
            pair.endTimeStamp = now;
            dayPair.beginTimeStamp = now;
            dayPair.endTimeStamp = now;
        } else if (flag == 2) {
            pair.todayTimeSum += (now - pair.beginTimeStamp);
            pair.totalTimeSum += (now - pair.beginTimeStamp);

            // The day entry uses its own begin, which the most recent flag-1 or other-flag call
            // for any file has set.
            dayPair.todayTimeSum += (now - dayPair.beginTimeStamp);
        } else {
            pair.todayTimeSum += (now - pair.beginTimeStamp);
            pair.totalTimeSum += (now - pair.beginTimeStamp);
            pair.beginTimeStamp = now;
            pair.endTimeStamp = now;

            dayPair.todayTimeSum += (now - dayPair.beginTimeStamp);
            dayPair.beginTimeStamp = now;
            dayPair.endTimeStamp = now;
        }
        // Needed for new pairs; existing ones are the same objects already in the maps.
        mPlayInfo.put(strFile, pair);
        mPlayTimeByDay.put(begin, dayPair);

        if (saveFile) {
            ObjectOutputStream op = null;
            try {
                // The same map goes to play_info and then to play_info_bak, so getSavedPlayTime
                // can fall back to the copy if the first file is empty or unreadable.
                op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_info" + ".txt"));
                op.writeObject(mPlayInfo);
                op.close();

                op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_info_bak" + ".txt"));
                op.writeObject(mPlayInfo);
                op.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            savePlayTimeByDay();

            try {
                File f = new File(strFile);
                // The id uses only the parent folder's name and the file name, so two paths that
                // share both map to the same time.txt. A path with no parent throws here, and the
                // exception is caught below.
                String strFolderName = f.getParentFile().getName();
                String strFileName = f.getName();
                String fileId = strFolderName + "/" + strFileName;
                String strTimePath = CommonUtil.getFilesDirEx(SubFolderWaveData + "/" + fileId) + "/time.txt";
                FileOutputStream fos = new FileOutputStream(strTimePath);
                fos.write(TimePairJson(pair).getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pair;
    }
    /**
     * Overwrites the sums only for files already known; it does not persist, so the new values
     * reach disk only on the next saving call.
     */
    public void saveFilePlayTime(String strFile, int todayTime, int totalTime) {
        if (mPlayInfo.containsKey(strFile)) {
            TimePair tp = mPlayInfo.get(strFile);
            tp.todayTimeSum = todayTime;
            tp.totalTimeSum = totalTime;
            mPlayInfo.put(strFile, tp);
        }
    }
    /**
     * With flag 0, a pair whose last end is before today's start has its today sum zeroed in place
     * on the stored object. Other flags return it untouched. Returns null for unknown files.
     */
    public TimePair getFilePlayTime(String strFile, int flag) {
        TimePair p = null;
        if (mPlayInfo.containsKey(strFile)) {
            p = mPlayInfo.get(strFile);
            if (p != null && flag == 0) {
                //0才需要检查
                if (p.endTimeStamp < getTodayStartTimestamp()) {
                    //每日清0
                    p.todayTimeSum = 0;
                }
            }
        }
        return p;
    }
    public HashMap<String, TimePair> getSavedPlayTime() {
        HashMap<String, TimePair> playInfo = null;
        try {
            try (FileInputStream fis = new FileInputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_info" + ".txt");
                 ObjectInputStream input = new ObjectInputStream(fis)) {
                // Unchecked cast; a file holding another type fails with ClassCastException, and
                // the backup is then tried.
                playInfo = (HashMap<String, TimePair>) input.readObject();
            }
            // A missing, empty or unreadable main file each leads to the backup; null comes back
            // only if both fail.
            if (playInfo == null || playInfo.size() == 0) {
                //文件数据可能丢失，备用文件读一下
                try (FileInputStream fis = new FileInputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_info_bak" + ".txt");
                     ObjectInputStream input = new ObjectInputStream(fis)) {
                    playInfo = (HashMap<String, TimePair>) input.readObject();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            //文件数据可能丢失，备用文件读一下
            try (FileInputStream fis = new FileInputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_info_bak" + ".txt");
                 ObjectInputStream input = new ObjectInputStream(fis)) {
                playInfo = (HashMap<String, TimePair>) input.readObject();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return playInfo;
    }
    public int getTodayTimeSum(TimePair p) {
        return p.todayTimeSum;
    }
    public int getTotalTimeSum(TimePair p) {
        return p.totalTimeSum;
    }
    /**
     * Never returns null, and the result is a new pair, so callers cannot change the stored one;
     * unknown files give zeros.
     */
    public TimePair getTimeSum(String strFile) {
        int todayTimeSum = 0;
        int totalTimeSum = 0;

        TimePair p = getFilePlayTime(strFile, 0);
        if (p != null) {
            todayTimeSum = getTodayTimeSum(p);
            totalTimeSum = getTotalTimeSum(p);
        }

        TimePair pair = new TimePair();
        pair.todayTimeSum = todayTimeSum;
        pair.totalTimeSum = totalTimeSum;

        return pair;
    }
    /**
     * Reads the time.txt JSON written by saveFilePlayTime. Only the sums are restored; both
     * timestamps stay 0. Returns null if the file is missing or unreadable, and missing keys read
     * as 0.
     */
    public TimePair getTimeSumFromFile(String strFile) {
        try {
            File f = new File(strFile);
            String strFolderName = f.getParentFile().getName();
            String strFileName = f.getName();
            String fileId = strFolderName + "/" + strFileName;
            String strTimePath = CommonUtil.getFilesDirEx(SubFolderWaveData + "/" + fileId) + "/time.txt";
            if (!new File(strTimePath).exists()) {
                return null;
            }

            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(strTimePath))));

            int today = json.optInt("today");
            int total = json.optInt("total");

            TimePair pair = new TimePair();
            pair.todayTimeSum = today;
            pair.totalTimeSum = total;

            return pair;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static int getTodayStartTimestamp() {
        int time = (int) (System.currentTimeMillis() / 1000);
        // The day starts where time + 28800 is a multiple of 86400; the device time zone is not
        // consulted. Example: time=100000 gives 128800 % 86400 = 42400, so the result is 57600.
        return time - (28800 + time) % (60 * 60 * 24);
    }
    /**
     * Writes the whole day map with no backup copy, unlike play_info.
     */
    public void savePlayTimeByDay() {
        ObjectOutputStream op = null;
        try {
            op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/day_time" + ".txt"));
            op.writeObject(mPlayTimeByDay);
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Null on a missing or unreadable file; the constructor then starts with an empty map.
     */
    public HashMap<Integer, TimePair> getPlayTimeByDay() {
        HashMap<Integer, TimePair> playInfo = null;
        try {
            ObjectInputStream input = new ObjectInputStream(new FileInputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/day_time" + ".txt"));
            playInfo = (HashMap<Integer, TimePair>) input.readObject();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playInfo;
    }

    /**
     * Adds segment [timeA, timeB] to the file's list. The list is named by
     * CommonUtil.getFileNameHashCode with the FileDuration stored in SharedPreferences, so that
     * value must be the current file's before calling. Returns -1 if the new segment lies inside
     * an existing one, otherwise saveMarkSeg's 0 or 1.
     */
    public int addMarkSeg(String strFile, int timeA, int timeB, int segType) {
        mMarkSegListInfo = getSavedMarkSeg(strFile);
        if (mMarkSegListInfo == null) {
            mMarkSegListInfo = new LinkedList<>();
        }

        if (mMarkSegFiles == null) {
            mMarkSegFiles = getSavedMarkSegFiles();
            if (mMarkSegFiles == null) {
                mMarkSegFiles = new LinkedList<>();
            }
        }

        // This runs before the containment check, so even a rejected segment leaves the file
        // registered.
        if (!mMarkSegFiles.contains(strFile)) {
            mMarkSegFiles.add(strFile);
            saveMarkSegFiles();
        }

        for (MarkSegInfo info : mMarkSegListInfo) {
            // Only full containment rejects. Example: with [100,200] stored, (120,180) returns -1,
            // while (150,250) is added.
            if (timeA >= info.beginTime && timeB <= info.endTime) {
                return -1;
            }
        }

        MarkSegInfo segInfo = new MarkSegInfo(timeA, timeB, segType);
        mMarkSegListInfo.add(segInfo);
        // Kept sorted by begin time so the saved list is ordered.
        mMarkSegListInfo.sort(new Comparator<MarkSegInfo>() {
            @Override
            public int compare(MarkSegInfo o1, MarkSegInfo o2) {
                return o1.beginTime - o2.beginTime;
            }
        });
        return saveMarkSeg(strFile);
    }
    /**
     * Removes the first stored segment that contains [timeA, timeB]; segType is not used. Returns
     * -1 when none matches.
     */
    public int removeMarkSeg(String strFile, int timeA, int timeB, int segType) {
        mMarkSegListInfo = getSavedMarkSeg(strFile);
        if (mMarkSegListInfo == null) {
            mMarkSegListInfo = new LinkedList<>();
        }

        boolean delOK = false;
        for (MarkSegInfo info : mMarkSegListInfo) {
            if (timeA >= info.beginTime && timeB <= info.endTime) {
                // Removing inside the for-each is allowed only because the loop breaks at once;
                // continuing would throw ConcurrentModificationException.
                mMarkSegListInfo.remove(info);
                delOK = true;
                break;
            }
        }
        if (!delOK) {
            return -1;
        }


        // A file with no segments left is removed from mark_files.txt, but its empty list is still
        // written below.
        if (mMarkSegListInfo.size() == 0) {
            if (mMarkSegFiles == null) {
                mMarkSegFiles = getSavedMarkSegFiles();
            }
            if (mMarkSegFiles != null) {
                mMarkSegFiles.remove(strFile);
            }
            saveMarkSegFiles();
        }

        return saveMarkSeg(strFile);
    }
    private int saveMarkSeg(String strFile) {
        int markSegResult = 0;
        ObjectOutputStream op;
        try {
            // The name depends on the FileDuration stored at call time, so a different stored
            // duration targets a different file.
            int fileDuration = getLastPlayInfoInt(FileDuration, 0);
            op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderMarkSegData) + "/"
                    + CommonUtil.getFileNameHashCode(strFile, fileDuration) + "mark_seg" + ".txt"));
            op.writeObject(mMarkSegListInfo);
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
            markSegResult = 1; //保存异常
        }
        return markSegResult;
    }
    /**
     * Uses the stored FileDuration; getSavedMarkSegRecent takes an explicit duration for reading a
     * file that is not the current one.
     */
    public LinkedList<MarkSegInfo> getSavedMarkSeg(String strFile) {
        int fileDuration = getLastPlayInfoInt(FileDuration, 0);
        return getSavedMarkSegRecent(strFile, fileDuration);
    }
    /**
     * Returns null both when the file is missing and when it cannot be read.
     */
    public LinkedList<MarkSegInfo> getSavedMarkSegRecent(String strFile, int duration) {
        LinkedList<MarkSegInfo> markSegList = null;
        ObjectInputStream input;
        try {
            String strMarkPath = CommonUtil.getFilesDir(SubFolderMarkSegData) + "/" + CommonUtil.getFileNameHashCode(strFile, duration) + "mark_seg" + ".txt";
            if (!new File(strMarkPath).exists()) {
                return null;
            }
            input = new ObjectInputStream(new FileInputStream(strMarkPath));
            markSegList = (LinkedList<MarkSegInfo>) input.readObject();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return markSegList;
    }

    private int saveMarkSegFiles() {
        int markSegResult = 0;
        ObjectOutputStream op;
        try {
            op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderMarkSegData) + "/mark_files" + ".txt"));
            op.writeObject(mMarkSegFiles);
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
            markSegResult = 1; //保存异常
        }
        return markSegResult;
    }
    public LinkedList<String> getSavedMarkSegFiles() {
        LinkedList<String> fileList = null;
        ObjectInputStream input;
        try {
            input = new ObjectInputStream(new FileInputStream(CommonUtil.getFilesDir(SubFolderMarkSegData) + "/mark_files" + ".txt"));
            fileList = (LinkedList<String>) input.readObject();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Moves an existing path to the end, so the newest entry is last, then rewrites recent.txt.
     * Returns 0 on success and 1 on a write error, which leaves the in-memory change in place.
     */
    public int saveRecentFile(String strFile) {
        if (mRecentFiles.contains(strFile)) {
            mRecentFiles.remove(strFile);
        }
        mRecentFiles.add(strFile);
        ObjectOutputStream op;
        try {
            op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderFileList) + "/recent" + ".txt"));
            op.writeObject(mRecentFiles);
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }
    /**
     * Writes only when the path was present.
     */
    public void removeRecentFile(String strFile) {
        if (mRecentFiles.contains(strFile)) {
            mRecentFiles.remove(strFile);
            ObjectOutputStream op;
            try {
                op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderFileList) + "/recent" + ".txt"));
                op.writeObject(mRecentFiles);
                op.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public LinkedList<String> getRecentFile() {
        LinkedList<String> fileList = null;
        ObjectInputStream input;
        String path = CommonUtil.getFilesDir(SubFolderFileList) + "/recent" + ".txt";
        try {
            input = new ObjectInputStream(new FileInputStream(path));
            fileList = (LinkedList<String>) input.readObject();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Same pattern as saveRecentFile but for like.txt: it moves the path to the end and returns 0
     * or 1.
     */
    public int saveLikeFile(String strFile) {
        if (mLikeFiles.contains(strFile)) {
            mLikeFiles.remove(strFile);
        }
        mLikeFiles.add(strFile);
        ObjectOutputStream op;
        try {
            op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderFileList) + "/like" + ".txt"));
            op.writeObject(mLikeFiles);
            op.close();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }
    public void removeLikeFile(String strFile) {
        if (mLikeFiles.contains(strFile)) {
            mLikeFiles.remove(strFile);
            ObjectOutputStream op;
            try {
                op = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderFileList) + "/like" + ".txt"));
                op.writeObject(mLikeFiles);
                op.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public LinkedList<String> getLikeFile() {
        LinkedList<String> fileList = null;
        ObjectInputStream input;
        String path = CommonUtil.getFilesDir(SubFolderFileList) + "/like" + ".txt";
        try {
            input = new ObjectInputStream(new FileInputStream(path));
            fileList = (LinkedList<String>) input.readObject();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Returns null for a missing or unreadable extra.txt. Keys that are absent read as 0 through
     * optInt, not as the unset value -1.
     */
    private FileExtraSaveInfo getFileExtra(String strFile) {
        try {
            File f = new File(strFile);
            String strFolderName = f.getParentFile().getName();
            String strFileName = f.getName();
            String fileId = strFolderName + "/" + strFileName;

            String strExtraPath = CommonUtil.getFilesDirEx(SubFolderWaveData + "/" + fileId) + "/extra.txt";
            if (!new File(strExtraPath).exists()) {
                return null;
            }

            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(strExtraPath))));

            int lastPos = json.optInt("lastPos");//上一播放位置
            int repeatCnt = json.optInt("repeatCnt"); //重复次数
            int lastRepeatPosA = json.optInt("lRPA"); //上次a-b选段的A点相关位置
            int lastRepeatPosB = json.optInt("lRPB"); //上次a-b选段的B点相关位置
            int segGenType = json.optInt("segGenType");

            FileExtraSaveInfo extra = new FileExtraSaveInfo(strFile);
            extra.lastPos = lastPos;
            extra.repeatCnt = repeatCnt;
            extra.lastRepeatPosA = lastRepeatPosA;
            extra.lastRepeatPosB = lastRepeatPosB;
            extra.segGenType = segGenType;
            return extra;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Merges extra into the cached record and writes the merged result to extra.txt.
     */
    public void saveFileExtraInfo(String strFile, FileExtraSaveInfo extra) {
        if (strFile == null || strFile == "") {
            return;
        }

        if (mExtraInfo == null) {
            mExtraInfo = new HashMap<>();
        }

        // First access for this path: the record on disk becomes the base. With nothing on disk,
        // the caller's own object is cached, so later merges change that object.
        if (!mExtraInfo.containsKey(strFile)) {
            FileExtraSaveInfo other = getFileExtra(strFile);
            if (other != null) {
                mExtraInfo.put(strFile, other);
            } else {
                mExtraInfo.put(strFile, extra); //first save
            }
        }

        FileExtraSaveInfo newExtra = mExtraInfo.get(strFile);
        // Only fields of extra that are zero or more override the cached values.
        newExtra.from(extra);

        mExtraInfo.put(strFile, newExtra);

        try {
            File newF = new File(strFile);
            String strFolderName = newF.getParentFile().getName();
            String strFileName = newF.getName();
            String fileId = strFolderName + "/" + strFileName;

            String strExtraPath = CommonUtil.getFilesDirEx(SubFolderWaveData + "/" + fileId) + "/extra.txt";
            FileOutputStream fos = new FileOutputStream(strExtraPath);
            fos.write(mExtraInfo.get(strFile).toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the cached object itself; changes a caller makes are not written until
     * saveFileExtraInfo runs. Null if the path is neither cached nor on disk.
     */
    public FileExtraSaveInfo getFileExtraInfo(String strFile) {
        if (strFile == null || strFile == "") {
            return null;
        }

        if (mExtraInfo == null) {
            mExtraInfo = new HashMap<>();
        }

        if (!mExtraInfo.containsKey(strFile)) {
            FileExtraSaveInfo other = getFileExtra(strFile);
            if (other != null) {
                mExtraInfo.put(strFile, other);
            }
        }
        return mExtraInfo.get(strFile);
    }

    /**
     * Reads a flat JSON object; getString turns non-string values into text. Returns null for a
     * missing or unreadable file, and the constructor then uses an empty map.
     */
    public HashMap<String, String> loadConfig() {
        String strConfigPath = CommonUtil.getFilesDir(SubFolderConfig) + "/play_cfg.txt";
        if (!new File(strConfigPath).exists()) {
            return null;
        }
        try {
            HashMap<String, String> mapConfig = new HashMap<>();
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(strConfigPath))));
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                mapConfig.put(key, json.getString(key));
            }
            return mapConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Updates the map and then rewrites the whole file from it.
     */
    public void writeConfig(String key, String value) {
        mMapConfig.put(key, value);
        try {
            JSONObject json = new JSONObject();
            Set<String> keys = mMapConfig.keySet();
            for (String k : keys) {
                // putOpt skips null values, so a key set to null stays in memory but is missing
                // from the file and gone after reload.
                json.putOpt(k, mMapConfig.get(k));
            }
            FileOutputStream fos = new FileOutputStream(CommonUtil.getFilesDir(SubFolderConfig) + "/play_cfg.txt");
            fos.write(json.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Missing keys give "", but a key mapped to null returns null.
     */
    public String getConfigVal(String key) {
        if (mMapConfig == null) {
            return "";
        }
        if (mMapConfig.containsKey(key)) {
            return mMapConfig.get(key);
        } else {
            return "";
        }
    }

    /**
     * Falls back to defaultVal on a missing, empty or unparseable value, unlike
     * getLastPlayInfoInt, which gives 0 for unparseable text.
     */
    public int getConfigValInt(String key, int defaultVal) {
        int result = defaultVal;
        String value = getConfigVal(key);
        if (value != null && value.length() > 0) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public double getConfigValDouble(String key, double defaultVal) {
        double result = defaultVal;
        String value = getConfigVal(key);
        if (value != null && value.length() > 0) {
            try {
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //-------------------album----------------------
    private void initAlbumList() {
        // If album_list.txt is missing or fails to parse, this ends as an empty map, and the next
        // saveAlbumList writes that over the file.
        if (mAlbumList == null) {
            mAlbumList = loadAlbum();
        }
        if (mAlbumList == null) {
            mAlbumList = new LinkedHashMap<>();
        }
    }
    /**
     * put replaces an album with the same name by a new empty one.
     */
    public void createAlbum(String name) {
        initAlbumList();
        AlbumListInfo info = new AlbumListInfo(name);
        mAlbumList.put(name, info);
        saveAlbumList();
    }
    /**
     * Returns the cached map if present; otherwise it parses album_list.txt. mAlbumList is set
     * only after every album parses, so one bad entry makes the whole load return null.
     */
    public LinkedHashMap<String, AlbumListInfo> loadAlbum() {
        if (mAlbumList != null) {
            return mAlbumList;
        }

        String strAlbumListPath = CommonUtil.getFilesDir(SubFolderPlayData) + "/album_list.txt";
        if (!new File(strAlbumListPath).exists()) {
            return null;
        }
        try {
            LinkedHashMap<String, AlbumListInfo> list = new LinkedHashMap<>();
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(strAlbumListPath))));
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each album was saved as a string holding JSON, so it is read as text and parsed
                // a second time.
                String value = json.getString(key);
                JSONObject album = new JSONObject(value);
                int createTime = album.optInt("createTime");
                String strList = album.optString("list");
                String lastFile = album.optString("lastFile");
                AlbumListInfo obj = new AlbumListInfo(key);
                obj.createTime = createTime;
                obj.lastFile = lastFile;
                // addFile drops empty tokens and duplicates while rebuilding the list.
                String[] fileList = strList.split(",");
                for (int i = 0; i < fileList.length; i++) {
                    obj.addFile(fileList[i]);
                }

                String strRepeat = album.optString("repeatPos");
                if (strRepeat != null && strRepeat.length() > 0) {
                    String[] arrayRepeat = strRepeat.split(",");
                    if (arrayRepeat.length > 0) {
                        ArrayList<Integer> repeatPos = new ArrayList<>();
                        for (int i = 0; i < arrayRepeat.length; i++) {
                            // A token that is not a number throws, and the whole load fails as
                            // described above.
                            repeatPos.add(Integer.parseInt(arrayRepeat[i]));
                        }
                        obj.setRepeatPos(repeatPos);
                    }
                }

                list.put(key, obj);
            }
            mAlbumList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAlbumList;
    }
    /**
     * Returns the album's own list, not a copy. Changes through it skip the repeatPos remapping
     * and reach disk only on the next saveAlbumList.
     */
    public LinkedList<String> getAlbumDetail(String albumName) {
        initAlbumList();
        if (mAlbumList == null || mAlbumList.size() == 0) {
            return null;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return null;
        }

        AlbumListInfo obj = mAlbumList.get(albumName);
        return obj.list;
    }
    /**
     * update album list
     */
    public boolean attachAlbum(String albumName, String strFile) {
        initAlbumList();
        if (mAlbumList == null || mAlbumList.size() == 0) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.addFile(strFile);
        saveAlbumList();
        return true;
    }
    /**
     * Same checks as the single-file form; names already present are skipped.
     */
    public boolean attachAlbum(String albumName, ArrayList<String> strFileList) {
        initAlbumList();
        if (mAlbumList == null || mAlbumList.size() == 0) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.addFile(strFileList);
        saveAlbumList();
        return true;
    }
    /**
     * Returns true even when strFileList is null or empty, which leaves the album unchanged but
     * still saves.
     */
    public boolean refillAlbum(String albumName, ArrayList<String> strFileList) {
        initAlbumList();
        if (mAlbumList == null || mAlbumList.size() == 0) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.refillAlbum(strFileList);
        saveAlbumList();
        return true;
    }
    /**
     * putOpt gets the AlbumListInfo object, and JSONObject writes objects it does not know as
     * their toString() text. Each album is therefore stored as a quoted JSON string, which
     * loadAlbum parses again.
     */
    public void saveAlbumList() {
        if (mAlbumList == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            Set<String> keys = mAlbumList.keySet();
            for (String key : keys) {
                json.putOpt(key, mAlbumList.get(key));
            }
            FileOutputStream fos = new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/album_list.txt");
            fos.write(json.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * remove album
     */
    public boolean removeAlbum(String albumName) {
        initAlbumList();
        if (mAlbumList == null) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        mAlbumList.remove(albumName);
        saveAlbumList();
        return true;
    }

    /**
     * Returns true whenever the album exists, even if the file was not in it.
     */
    public boolean cutAlbum(String albumName, String fileName) {
        initAlbumList();
        if (mAlbumList == null) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.delFile(fileName);
        saveAlbumList();
        return true;
    }

    /**
     * repeat album
     */
    public boolean repeatAlbumPos(String albumName, ArrayList<Integer> repeatPos) {
        initAlbumList();
        if (mAlbumList == null) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.setRepeatPos(repeatPos);
        saveAlbumList();
        return true;
    }
    public boolean saveLastAlbumFile(String albumName, String lastFile) {
        initAlbumList();
        if (mAlbumList == null) {
            return false;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return false;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        obj.lastFile = lastFile;
        saveAlbumList();
        return true;
    }
    /**
     * After a reload, a lastFile that was never set reads as "", not null.
     */
    public String getAlbumLastFile(String albumName) {
        initAlbumList();
        if (mAlbumList == null) {
            return null;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return null;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        return obj.lastFile;
    }
    /**
     * Turns repeat positions into a map of position to 1, so duplicates collapse. An entry of -1
     * left by refillAlbum appears as key -1. Null when there are no positions.
     */
    public HashMap<Integer, Integer> getAlbumRepeatArr(String albumName) {
        initAlbumList();
        if (mAlbumList == null) {
            return null;
        }
        if (!mAlbumList.containsKey(albumName)) {
            return null;
        }
        AlbumListInfo obj = mAlbumList.get(albumName);
        HashMap<Integer, Integer> retMap = null;
        if (obj.repeatPos != null && obj.repeatPos.size() > 0) {
            retMap = new HashMap<>();
            for (int i = 0; i < obj.repeatPos.size(); i++) {
                retMap.put(obj.repeatPos.get(i), 1);
            }
            return retMap;
        }
        return null;
    }


    //--------------------------PART PLAY INFO--------------------------
    private void initPartInfo() {
        if (mPartPlayInfo != null) {
            return;
        }
        String strPartInfoPath = CommonUtil.getFilesDir(SubFolderPlayData) + "/play_part.txt";
        if (!new File(strPartInfoPath).exists()) {
            mPartPlayInfo = new HashMap<>();
            return;
        }
        try {
            HashMap<String, PartPlayInfo> list = new HashMap<>();
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(strPartInfoPath))));
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String strFile = iterator.next();
                String value = json.getString(strFile);
                // Each value is a string holding a JSON array, matching how PartPlayInfo.toString
                // is stored.
                JSONArray partList = new JSONArray(value);
                PartPlayInfo partInfo = new PartPlayInfo();
                for (int i = 0; i < partList.length(); i++) {
                    int a = partList.optJSONObject(i).optInt("a");
                    int b = partList.optJSONObject(i).optInt("b");
                    // add sorts the pairs again and drops duplicates, so hand-edited files are
                    // normalized.
                    partInfo.add(a, b);
                }
                list.put(strFile, partInfo);
            }
            mPartPlayInfo = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPartPlayInfo == null) {
            mPartPlayInfo = new HashMap<>();
        }
    }
    /**
     * Returns false for a duplicate pair, with no write, or on an error; otherwise the whole part
     * map is rewritten.
     */
    public boolean savePartAB(String strFile, int a, int b) {
        try {
            initPartInfo();
            PartPlayInfo partInfo = mPartPlayInfo.get(strFile);
            if (partInfo == null) {
                partInfo = new PartPlayInfo();
                mPartPlayInfo.put(strFile, partInfo);
            }
            if (!partInfo.add(a, b)) {
                return false;
            }

            JSONObject json = new JSONObject();
            Set<String> keys = mPartPlayInfo.keySet();
            for (String key : keys) {
                json.putOpt(key, mPartPlayInfo.get(key));
            }
            FileOutputStream fos = new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_part.txt");
            fos.write(json.toString().getBytes());
            fos.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * @return 删除后指针所在的选段; ABTime(0,0)-最后一个选段也被删除了; null-删除失败
     */
    public ABTime removePartAB(String strFile, int a, int b) {
        try {
            initPartInfo();
            PartPlayInfo partInfo = mPartPlayInfo.get(strFile);
            // Checking presence first means remove never takes its not-found path here.
            if (partInfo == null || partInfo.get(a, b) < 0) {
                return null;
            }

            int index = partInfo.remove(a, b);
            if (index == -1) {
                return null;
            }

            JSONObject json = new JSONObject();
            Set<String> keys = mPartPlayInfo.keySet();
            for (String key : keys) {
                json.putOpt(key, mPartPlayInfo.get(key));
            }
            FileOutputStream fos = new FileOutputStream(CommonUtil.getFilesDir(SubFolderPlayData) + "/play_part.txt");
            fos.write(json.toString().getBytes());
            fos.close();

            // -2 means the last entry was removed, reported as ABTime(0,0); -1 never gets here. A
            // pair that is not found returned null above, before the file is rewritten.
            if (index >= 0) {
                // This is the pair before the removed one, or the new first pair. Example:
                // removing the second of three returns the first.
                return partInfo.list.get(index);
            } else if (index == -2) {
                return new ABTime(0, 0); //the last abTime is removed
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * next is added to the found index, and only -1 at the start or 1 at the end wraps around.
     * Example: with three pairs, index 0 and next -1 give the last pair, and index 2 and next 1
     * give the first. An unknown pair gives the first pair, and a file with no data gives null.
     */
    public ABTime getPartAB(String strFile, int a, int b, int next) {
        initPartInfo();
        PartPlayInfo partInfo = mPartPlayInfo.get(strFile);
        if (partInfo == null) {
            return null; //null:没有数据，不跳转;
        }

        int index = partInfo.get(a, b);
        if (index < 0) {
            if (partInfo.list.size() > 0) {
                return partInfo.list.get(0); //没有找到对应ab的abtime
            } else {
                return null;  //null:没有数据，不跳转;
            }
        }

        if (next == -1 && index == 0){
            return partInfo.list.get(partInfo.list.size() - 1);
        } else if (next == 1 && index == partInfo.list.size() - 1) {
            return partInfo.list.get(0);
        } else {
            return partInfo.list.get(index + next);
        }
    }
    /**
     * -1 both when the file has no part data and when the pair is absent.
     */
    public int indexPartAB(String strFile, int a, int b) {
        initPartInfo();
        PartPlayInfo partInfo = mPartPlayInfo.get(strFile);
        if (partInfo == null) {
            return -1;
        }
        return partInfo.get(a, b);
    }
    /**
     * Returns the stored list sorted by a; changes a caller makes reach disk only when a later
     * savePartAB or removePartAB rewrites the file.
     */
    public ArrayList<ABTime> getAllParts(String strFile) {
        initPartInfo();
        PartPlayInfo partInfo = mPartPlayInfo.get(strFile);
        if (partInfo == null) {
            return null;
        }
        return partInfo.list;
    }

    /**
     * Seconds as "today" and "total", the keys getTimeSumFromFile reads; "" on error.
     */
    private String TimePairJson(TimePair timePair) {
        try {
            JSONObject json = new JSONObject();
            json.put("today", timePair.todayTimeSum);
            json.put("total", timePair.totalTimeSum);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 0 for null. No daily reset is applied here, unlike getTimeSum.
     */
    public static int getTodayTotal(TimePair timePair) {
        if (timePair != null) {
            return timePair.todayTimeSum;
        }
        return 0;
    }


}
