/*
 * Loads timed lyric or subtitle lines for a media file from a sibling .lrc or .srt file with the
 * same base name. setLyric picks the file and charset, then hands each LRC line or each SRT cue to
 * analyzeLyric or analyzeSrt. Those methods turn the timestamps into milliseconds and append
 * LineInfo entries to one shared LyricInfo. LRC lines carry only start times, so their end times
 * are filled in afterwards from the next line's start and the stored file duration.
 */
package com.example.ffmpeg_test.Util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LyricUtil {
    /**
     * Picks the parser setLyric uses: Lyric lines carry only a start stamp, while Srt cues carry
     * both start and end.
     */
    public enum LyricFormat {
        Lyric, //.lrc
        Srt, //.srt
    }

    /**
     * Returns null when neither sibling file exists, or when opening, decoding or parsing throws;
     * otherwise it returns a LyricInfo whose line list may be empty.
     */
    public static LyricInfo setLyric(String strPlaying, Context context){
        LyricFormat format = null;
        File lyricFile = new File(CommonUtil.getFileNameWithNewExt(strPlaying, "lrc"));
        if (lyricFile.exists()){
            format = LyricFormat.Lyric;
        }
        // Checked after the .lrc file, so when both files exist the .srt file wins.
        File srtFile = new File(CommonUtil.getFileNameWithNewExt(strPlaying, "srt"));
        if (srtFile.exists()){
            format = LyricFormat.Srt;
        }
        if (format == null){
            return null;
        }
        File readFile = format == LyricFormat.Srt ? srtFile : lyricFile;
        FileInputStream ins = null;
        try {
            // An unsupported charset name makes the InputStreamReader constructor throw, and the
            // method then returns null.
            String charset = DataSerialize.getInstance().getLastPlayInfo("last_lyric_charset");
            if (charset == null || charset.length() == 0){
                charset = "utf-8";
            }
            LyricInfo lyricInfo = new LyricInfo();
            lyricInfo.songLines = new ArrayList<>();
            ins = new FileInputStream(readFile);
            InputStreamReader inputStreamReader = new InputStreamReader(ins, charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            if (format == LyricFormat.Lyric){
                while ((line = bufferedReader.readLine()) != null) {
                    analyzeLyric(lyricInfo, line);
                }
                // Each line ends 500 ms before the next one starts: starts of 10000 and 13000 give
                // the first line an end of 12500. The last line ends at the stored file duration,
                // or 0 if none is stored.
                int size = lyricInfo.songLines.size();
                for (int i=0; i<size; i++){
                    if (i == size - 1){
                        int duration = DataSerialize.getInstance().getLastPlayInfoInt("file_duration", 0);
                        lyricInfo.songLines.get(i).end = duration;
                    }else{
                        lyricInfo.songLines.get(i).end = lyricInfo.songLines.get(i + 1).start - 500;
                    }
                }
            }else{
                while ((line=bufferedReader.readLine()) != null) {
                    // A timing line opens a cue. The text lines after it are joined with newlines
                    // until a blank line or end of file, and cues with no text are dropped.
                    if (line.contains("-->")){
                        int cnt = 0;
                        String strLine;
                        String strContent="";
                        while ((strLine=bufferedReader.readLine()) != null ) {
                            if (strLine.length() == 0 || strLine.trim().length() == 0){
                                break;
                            }
                            if (cnt > 0){
                                strContent += "\n";
                            }
                            strContent += strLine;
                            cnt++;
                        }
                        if (strContent.length() != 0){
                            analyzeSrt(lyricInfo, line, strContent);
                        }
                    }
                }
            }

            ins.close();
            bufferedReader.close();
            inputStreamReader.close();
            return lyricInfo;
        }catch (Exception e){
            e.printStackTrace();
            try {
                if (ins != null) ins.close();
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Tag lines set title, artist, album or offset. A timed line needs its last ']' at index 9 or
     * later and some text after it. Only the first stamp is parsed and only the text after the
     * last ']' is kept, so '[00:01.00][00:05.00]hi' becomes one line starting at 1000 ms.
     */
    public static void analyzeLyric(LyricInfo lyricInfo, String strLyricPerLine){
        int pos = strLyricPerLine.lastIndexOf("]");
        if (strLyricPerLine.startsWith("[offset:")){//偏移值
            lyricInfo.songOffset = Long.parseLong(strLyricPerLine.substring(8, pos).trim());
        }else if(strLyricPerLine.startsWith("[ti:")){//歌曲名
            lyricInfo.songTitle = strLyricPerLine.substring(4, pos).trim();
        }else if(strLyricPerLine.startsWith("[ar:")){//演唱者
            lyricInfo.songArtist = strLyricPerLine.substring(4, pos).trim();
        }else if(strLyricPerLine.startsWith("[al:")){//专辑名
            lyricInfo.songAlbum = strLyricPerLine.substring(4, pos).trim();
        }else if(strLyricPerLine.startsWith("[by:")){//歌词编辑者
        }else if(pos >= 9 && strLyricPerLine.trim().length() > pos + 1){
            LineInfo info = new LineInfo();
            info.content = strLyricPerLine.substring(pos + 1, strLyricPerLine.length());
            info.start = measureStartTimeMillis(strLyricPerLine.substring(0, pos));
            lyricInfo.songLines.add(info);
        }
    }
    public static void analyzeSrt(LyricInfo lyricInfo, String strTime, String strContent){
        LineInfo info = new LineInfo();
        // The split needs the arrow with a space on each side; a line without that form yields one
        // part, and the cue is skipped.
        String[] strTimeSplites = strTime.split(" --> ");
        if (strTimeSplites != null && strTimeSplites.length > 1){
            info.start = parseSrtTimeMillis(strTimeSplites[0]);
            info.end = parseSrtTimeMillis(strTimeSplites[1]);
            info.content = strContent;
            lyricInfo.songLines.add(info);
        }
    }
    /**
     * 得到歌词的起始播放时间
     */
    private static long measureStartTimeMillis(String linetime) {
        // Reads fixed positions of a '[mm:ss.xx' prefix, with the two fraction digits as
        // hundredths: '[01:23.45' gives 60000 + 23000 + 450 = 83450 ms.
        long minute = Long.parseLong(linetime.substring(1, 3));
        long second = Long.parseLong(linetime.substring(4, 6));
        long millisecond = Long.parseLong(linetime.substring(7, 9));
        return minute * 60 * 1 * 1000L + second * 1 * 1000L + millisecond * 10L;
    }

    /**
     * Reads a fixed-width 'hh:mm:ss,mmm' stamp and skips the separator characters without checking
     * them: '00:01:02,500' gives 60000 + 2000 + 500 = 62500 ms.
     */
    private static long parseSrtTimeMillis(String srtTime) {
        long hour = Long.parseLong(srtTime.substring(0, 2));
        long minute = Long.parseLong(srtTime.substring(3, 5));
        long second = Long.parseLong(srtTime.substring(6, 8));
        long millisecond = Long.parseLong(srtTime.substring(9, 12));
        return hour * 60 * 60 * 1 * 1000L + minute * 60 * 1 * 1000L + second * 1 * 1000L + millisecond;
    }

    /**
     * Result of one parse: the LRC header tag values plus the timed lines in file order.
     */
    public static class LyricInfo{
        String songTitle;//ti
        String songArtist;//ar
        String songAlbum;//al
        long songOffset;//offset
        public List<LineInfo> songLines;
    }
    public static class LineInfo{
        public long start;//偏移量
        public long end;//偏移量
        public String content;//歌词内容
    }
}
