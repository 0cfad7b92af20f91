/*
 * Keeps the library of known media files as a String-keyed LinkedHashMap. The map is serialized to
 * all_file.txt under the 'filelist' app folder and cached in a static field once loaded.
 * getContentFile loads or returns that map, saveContentFile writes one back, and removeFile
 * deletes an entry by path and can save at once. The parse methods build browsing views over the
 * map: groups by parent folder, album or artist, or, in parseFileCategory, the members of one
 * group sorted by the number in their titles. Each view first drops audio or video entries
 * according to the mask.
 */
package com.example.ffmpeg_test.Util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MediaFileInfoHelp {
    private static final String SubFolderFileList = "filelist";
    private static MediaFileInfoHelp instance;
    private Context mContext;
    /**
     * Filled by getContentFile. saveContentFile does not update it, so a saved map other than this
     * one is seen only after getContentFile(true).
     */
    private static LinkedHashMap<String, MediaFileInfo> mList;

    /**
     * Whole maps of these objects are written with Java serialization. Changing the fields can
     * make an existing all_file.txt fail to deserialize, and getContentFile then returns null.
     */
    public static class MediaFileInfo implements Serializable {
        private String strPath;
        private String strTitle;
        /**
         * Album and artist start as localized 'unknown' texts, and their setters ignore null, so
         * files with a missing tag keep the default and are grouped together.
         */
        private String strAlbum = Constant.Lang.get(Constant.Lang.ContentId.UnknownAlbum);
        private String strArtist = Constant.Lang.get(Constant.Lang.ContentId.UnknownAuthor);
        int duration = 0;

        public void setPath(String strPath) {
            this.strPath = strPath;
        }
        public String getPath() {
            return strPath;
        }
        public void setTitle(String strTitle) {
            if (strTitle != null)
            this.strTitle = strTitle;
        }
        public String getTitle() {
            return strTitle;
        }
        public void setAlbum(String strAlbum) {
            if (strAlbum != null)
            this.strAlbum = strAlbum;
        }
        public String getAlbum() {
            return strAlbum;
        }
        public void setArtist(String strArtist) {
            if (strArtist != null)
            this.strArtist = strArtist;
        }
        public String getArtist() {
            return strArtist;
        }
        public void setDuration(int duration) {
            this.duration = duration;
        }
        public int getDuration() {
            return duration;
        }
    }
    public MediaFileInfoHelp(Context context){
        mContext = context;
    }
    /**
     * Created lazily on the first call; the Context passed then is kept, and Contexts passed on
     * later calls are ignored.
     */
    public static MediaFileInfoHelp getInstance(Context context){
        if (instance == null){
            instance = new MediaFileInfoHelp(context);
        }
        return instance;
    }
    /**
     * Returns null for a null or empty map; otherwise maps each parent directory to its entries in
     * the input's iteration order. The mask skips video files when only audio is shown and
     * non-video files when only video is shown, so the result can be empty.
     */
    public static HashMap<String, ArrayList<MediaFileInfo>> parseFolder(LinkedHashMap<String, MediaFileInfo> all, int maskType){
        if (all == null || all.size() <= 0){
            return null;
        }
        HashMap<String, ArrayList<MediaFileInfo>> map = new HashMap<>();
        for(MediaFileInfo mediaFileInfo:all.values()){
            boolean isVideo = CommonUtil.isVideoFile(mediaFileInfo.getPath());
            if (isVideo && maskType == Constant.ShowFileType.OnlyShowAudio){
                continue;
            }
            if (!isVideo && maskType == Constant.ShowFileType.OnlyShowVideo){
                continue;
            }
            File file = new File(mediaFileInfo.getPath());
            String folder = file.getParent();
            ArrayList<MediaFileInfo> list;
            if (map.containsKey(folder)){
                list = map.get(folder);
            }else {
                list = new ArrayList<>();
            }
            list.add(mediaFileInfo);
            // Putting the list back changes nothing for an existing key but is needed to store a
            // new list.
            map.put(folder, list);
        }
        return map;
    }
    /**
     * Same grouping and masking as parseFolder, keyed by album text.
     */
    public static HashMap<String, ArrayList<MediaFileInfo>> parseAlbum(LinkedHashMap<String, MediaFileInfo> all, int maskType){
        if (all == null || all.size() <= 0){
            return null;
        }
        HashMap<String, ArrayList<MediaFileInfo>> map = new HashMap<>();
        for(MediaFileInfo mediaFileInfo:all.values()){
            boolean isVideo = CommonUtil.isVideoFile(mediaFileInfo.getPath());
            if (isVideo && maskType == Constant.ShowFileType.OnlyShowAudio){
                continue;
            }
            if (!isVideo && maskType == Constant.ShowFileType.OnlyShowVideo){
                continue;
            }
            String album = mediaFileInfo.getAlbum();
            ArrayList<MediaFileInfo> list;
            if (map.containsKey(album)){
                list = map.get(album);
            }else {
                list = new ArrayList<>();
            }
            list.add(mediaFileInfo);
            map.put(album, list);
        }
        return map;
    }
    /**
     * Same grouping and masking as parseFolder, keyed by artist text.
     */
    public static HashMap<String, ArrayList<MediaFileInfo>> parseArtist(LinkedHashMap<String, MediaFileInfo> all, int maskType){
        if (all == null || all.size() <= 0){
            return null;
        }
        HashMap<String, ArrayList<MediaFileInfo>> map = new HashMap<>();
        for(MediaFileInfo mediaFileInfo:all.values()){
            boolean isVideo = CommonUtil.isVideoFile(mediaFileInfo.getPath());
            if (isVideo && maskType == Constant.ShowFileType.OnlyShowAudio){
                continue;
            }
            if (!isVideo && maskType == Constant.ShowFileType.OnlyShowVideo){
                continue;
            }
            String artist = mediaFileInfo.getArtist();
            ArrayList<MediaFileInfo> list;
            if (map.containsKey(artist)){
                list = map.get(artist);
            }else {
                list = new ArrayList<>();
            }
            list.add(mediaFileInfo);
            map.put(artist, list);
        }
        return map;
    }
    /**
     * Reads the cached library and keeps the entries whose folder, album or artist (chosen by
     * category) equals strFile, then sorts them. Returns null only when no library can be loaded;
     * an unknown category or a null strFile gives an empty list.
     */
    public static ArrayList<MediaFileInfo> parseFileCategory(String strFile, int category, int maskType){
        LinkedHashMap<String, MediaFileInfo> all = getContentFile(false);
        if (all == null || all.size() <= 0){
            return null;
        }
        ArrayList<MediaFileInfo> files = new ArrayList<>();
        for(MediaFileInfo mediaFileInfo:all.values()){
            boolean isVideo = CommonUtil.isVideoFile(mediaFileInfo.getPath());
            if (isVideo && maskType == Constant.ShowFileType.OnlyShowAudio){
                continue;
            }
            if (!isVideo && maskType == Constant.ShowFileType.OnlyShowVideo){
                continue;
            }
            String compare = null;
            if (category == Constant.FileInActivitySubId.TypeFolder){//folder
                File file = new File(mediaFileInfo.getPath());
                compare = file.getParent();
            }else if (category == Constant.FileInActivitySubId.TypeAlbum){//album
                compare = mediaFileInfo.getAlbum();
            }else if (category == Constant.FileInActivitySubId.TypeAuthor){//artist
                compare = mediaFileInfo.getArtist();
            }
            if (compare != null && strFile != null && compare.equals(strFile)){
                files.add(mediaFileInfo);
            }
        }
        try {
            // Example: 'Track 10' and 'Track 2' compare as 10 against 2, so Track 2 comes first.
            // BigInteger keeps long digit runs from overflowing. Boolean.compare orders false
            // before true, and two titles without digits compare equal, so the stable sort keeps
            // their existing order.
            files.sort(new Comparator<MediaFileInfo>() {
                @Override
                public int compare(MediaFileInfo o1, MediaFileInfo o2) {
                    // By the number the title's digits make; titles without digits come after.
                    String s1 = o1.getTitle() != null ? o1.getTitle().replaceAll("[^\\d]", "") : "";
                    String s2 = o2.getTitle() != null ? o2.getTitle().replaceAll("[^\\d]", "") : "";
                    if (s1.length() == 0 || s2.length() == 0) {
                        return Boolean.compare(s1.length() == 0, s2.length() == 0);
                    }
                    return new BigInteger(s1).compareTo(new BigInteger(s2));
                }
            });
        }catch (Exception e){}
        return files;
    }
    /**
     * Overwrites the library file with the whole map. Failures are only printed, so the caller
     * cannot tell whether the write succeeded.
     */
    public static void saveContentFile(LinkedHashMap<String, MediaFileInfo> map){
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(CommonUtil.getFilesDir(SubFolderFileList) + "/all_file.txt"));
            objectOutputStream.writeObject(map);
            objectOutputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * With bForce false, a non-empty cache is returned as is; an empty or null cache, or bForce
     * true, rereads the file. A missing file or a read failure returns null and leaves the cache
     * as it was.
     */
    public static LinkedHashMap<String, MediaFileInfo> getContentFile(boolean bForce){
        if (!bForce && mList != null && mList.size() > 0){
            return mList;
        }
        String strFile = CommonUtil.getFilesDir(SubFolderFileList) + "/all_file.txt";
        File file = new File(strFile);
        if (!file.exists()){
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(strFile);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            // Unchecked cast: the file must hold a map written by saveContentFile.
            LinkedHashMap<String, MediaFileInfo> list = (LinkedHashMap<String, MediaFileInfo>) objectInputStream.readObject();
            mList = list;
            return list;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Matches on each entry's stored path, not on the key. The values view removes the first entry
     * holding that same object, and returning right away stops the loop from going on over the
     * changed map.
     */
    public static boolean removeFile(LinkedHashMap<String, MediaFileInfo> map, String strPath, boolean bSave){
        for(MediaFileInfo mediaFileInfo:map.values()) {
            if (mediaFileInfo.getPath().equals(strPath)){
                map.values().remove(mediaFileInfo);
                if (bSave){
                    saveContentFile(map);
                }
                return true;
            }
        }
        return false;
    }
}
