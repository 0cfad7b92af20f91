/*
 * Holds the app's shared integer codes, string keys and user messages as static members of nested
 * classes, so that code sending and receiving intents, building notifications or showing text uses
 * matching values. Every field is static and final except the private language switch in Lang.
 * Lang turns a ContentId enum value into a message by using the enum's ordinal as an index into
 * one of two parallel string arrays, chosen by that switch.
 */
package com.example.ffmpeg_test.Util;

import android.app.NotificationManager;

public class Constant {
    /**
     * Sort orders come in ascending/descending pairs on even/odd values, so the low bit tells the
     * direction and value/2 tells the key (0 alphabet, 1 duration).
     */
    public static class FileSortType{
        public static final int AlphabetASC = 0;
        public static final int AlphabetDES = 1;
        public static final int DurationASC = 2;
        public static final int DurationDES = 3;
    }

    /**
     * Codes start at 1, as do those in FileInActivityMainId, so the two groups share values and a
     * code means something only within its own group.
     */
    public static class FileInActivitySubId{
        public static final int TypeFile = 1;
        public static final int TypeFolder = 2;
        public static final int TypeAlbum = 3;
        public static final int TypeAuthor = 4;
    }

    public static class FileInActivityMainId{
        public static final int Content = 1;
        public static final int Recent = 2;
        public static final int Detail = 3;
        public static final int Album = 4;
    }

    /**
     * Recycle is 0, so an int that was never set reads as Recycle rather than Order.
     */
    public static class PlayAlbumMode{
        public static final int Recycle = 0;
        public static final int Order = 1;
    }

    /**
     * Tells the player whether its file list comes from a single file pick or from an album;
     * values start at 1, so 0 matches neither mode.
     */
    public static class PlayContainerMode{
        public static final int FromFile = 1;
        public static final int FromAlbum = 2;
    }

    /**
     * Chooses how a track is split into segments: detected automatically, or taken from lyric
     * timings.
     */
    public static class SegBy{
        public static final int AutoSmart = 0;
        public static final int Lyric = 1;
    }

    /**
     * Repeat behaviours for a segment, numbered from 1; the inline comments give the meaning of
     * each.
     */
    public static class PlayProperty{
        public static final int RepeatSeg = 1;              //重复内部片段
        public static final int RepeatAB = 2;               //重复分段
        public static final int RepeatBlink = 3;            //闪烁重复A点
    }

    /**
     * Filter on listed media; 0 shows both audio and video, the other two values keep one kind
     * only.
     */
    public static class ShowFileType{
        public static final int OnlyShowAll = 0;
        public static final int OnlyShowAudio = 1;
        public static final int OnlyShowVideo = 2;

    }

    /**
     * Settings for the playback-control notification channel; the id has to stay stable, because
     * Android keys a created channel by its id.
     */
    public static class Notification{
        public static final String ChannelId = "play_control";
        /**
         * User-visible channel name shown in the system notification settings.
         */
        public static final String ChannelName = "播放控制";
        public static final String  ClickAction = "NotificationClickAction";
        /**
         * Low importance lets the control notification show without making a sound.
         */
        public static final int Importance = NotificationManager.IMPORTANCE_LOW;
    }

    /**
     * Selects which document a web view shows; numbered from 1.
     */
    public static class WebViewType{
        public static final int Agreement = 1;
        public static final int Privacy = 2;
        public static final int Help = 3;
    }

    /**
     * Bundled sample lesson; each Name field equals the last part of its Path, and the audio and
     * lyric share a base name so they can be paired.
     */
    public static class Sample{
        public static final String Mp3Name = "NCE_Lesson_1.mp3";
        public static final String Mp3Path = "sample/NCE_Lesson_1.mp3";

        public static final String LrcName = "NCE_Lesson_1.lrc";
        public static final String LrcPath = "sample/NCE_Lesson_1.lrc";
    }

    /**
     * Localised UI text looked up by ContentId rather than by raw index.
     */
    public static class Lang{
        /**
         * Declaration order is the lookup key: get uses ordinal(), so a new constant must be added
         * at the same position in both MsgCn and MsgEn, or every later message shifts by one.
         */
        public enum ContentId{
             NeedRedWFPermission,PleaseOpenRWFilePermission,
             PressBackAgainToExit,InsistOnOne,
             SmartMode,NormalMode,ThisFileToday,ThisFileTotal,
             AllFileToday,AllFileTotal,FailToLoadMediaFile,
             CannotMove,CannotInsert,MergeDotSuc,
             NoDotToMerge,InsertSegInBlankSuc,InsertSegInBlankFail,
             RemoveSegSuc,RemoveSegFail,ResetSeg,
             CancelSegSuc,NoLastCmd,Speed,FileNotExists,ShowLyc,
             ShowVideo,HideLyricOrHideVideo,ShowLyricOrHideVideo,
             HideLyric,ShowLyric,HideVideo,
             MarkSegSuc,MarkSegFail,MarkSegRepeat,
             RemoveMarkSegSuc,RemoveMarkSegFail,NoMarkSeg,SorryForExceptionExit,
             UnknownAlbum,UnknownAuthor,
             ShowFile,ShowFolder,ShowAlbum,ShowAuthor,
             NoFiles,FileDuration,FilesTotalNum,PleaseSelect,
             CollectOrDel,Collect,DelFromList,
             HasCollected,HasDel,Cancel,ShowRecent,
             ShowLike,ShowCollectSeg,
             TodayPlay,AllPlay,WaveDataPrepare,
             WaveDataNoFile
        }

        /**
         * Being private with no setter, it can be changed only from inside Lang, so get returns
         * Chinese text while it stays 0.
         */
        private static int config = 0; // 0: chinese 1: english

        /**
         * Chinese text in ContentId order; entries may carry embedded newlines or leading spaces
         * that the callers' layouts rely on.
         */
        public static final String[] MsgCn = {
                "需要获取您的文件读取权限","请先开启读写文件权限哦!",
                "再按一次退出程序","哈哈, 还是坚持练习一篇文章吧",
                "逐句\n模式","A  B\n模式","本篇今日: "," 本篇累计: ",
                "全篇今日: "," 全篇累计: ","加载媒体失败: ",
                "移动不了了","不行,插入点太短了","合并断点成功",
                "没有断点可合并","成功在空白处插入段","不能在非空白处插入段",
                "成功移除该区域","移除区域失败","重置断点成功,并从头开始播放",
                "撤销操作成功,并从头开始播放","上次操作为空","倍速","文件不存在"
        ,"字幕","视频","隐藏字幕 or 隐藏视频","显示字幕 or 隐藏视频","隐藏字幕"
        ,"显示字幕","隐藏视频","收藏段成功","收藏段失败","重复收藏段","取消收藏段成功"
        ,"取消收藏段失败","没找到收藏段","很抱歉,程序出现异常,即将退出","<未知专辑>","<未知作者>",
                "文件","文件夹","专辑","作者","空空如也, 快去扫描吧","时长: ","总文件: ","请选择","收藏 还是 移除"
        ,"收藏","移除","已加入收藏","已从列表中移除","取消","最近","喜爱","收藏段","  今日播放: ","  累计播放: ",
                "数据准备中","    请先选择一个文件"};

        /**
         * English text, parallel to MsgCn entry for entry; a missing entry would make get return
         * the wrong message, or throw ArrayIndexOutOfBoundsException for the last ids.
         */
        public static final String [] MsgEn = {
                "Need Your Read And Write File Permission",
                "Please Open Read And Write File Permission",
                "Please Press Back Again To Exit",
                "Please Insist On One",
                "Smart Mode",
                "Normal Mode",
                "This File Today: "," This File All: ",
                "All File Today: "," All File All: ",
                "Failed To Load Media File: ",
                "Can Not Move",
                "Too Short To Insert",
                "Merge Succeed",
                "Merge Failed",
                "Insert Segment In Blank Segment",
                "Can Not Insert Segment In Non Blank Segment",
                "Remove Succeed","Remove Failed","Reset Succeed, Will Play From Beginning",
                "Cancel Succeed, Will Play From Beginning","No Last Cmd","Speed","File Not Exists",
                "Subtitle","Video","Hide Lyric or Hide Video","Show Lyric or Hide Video",
                "Hide Lyric","Show Lyric","Hide Video","Mark Segment Success","Mark Segment Fail",
                "Mark Segment Repeat","Remove Mark Segment Success","Remove Mark Segment Fail",
                "Not Find Mark Segment","Sorry, Program Crashed, Exit Soon","<Unknown Album>",
                "<Unknown Author>","File","Folder","Album","Author","No Files, Go To Scan",
                "Duration: ","Total File: ","Please Select","Collect Or Remove","Collect","Remove",
                "Collected","Removed","Cancel","Recent","Like","Collect Segment","  Today: ","  All: ",
                "Wave Data Is Preparing","    Please Select A File First"
        };

        /**
         * Any config value other than 0 selects English. Example: ContentId.Speed has ordinal 22,
         * so with config 0 this returns MsgCn[22], "倍速", and otherwise MsgEn[22], "Speed". A null
         * id throws NullPointerException at ordinal().
         */
        public static String get(ContentId id){
            return config == 0 ? MsgCn[id.ordinal()]:MsgEn[id.ordinal()];
        }
    }

    /**
     * Holds broadcast action names and Intent extra keys together; the sender and the receiver
     * must use the same constant, since a string that differs even slightly simply never matches.
     */
    public static class IntentAction{
        public static final String SearchFileFilter = "SearchFileFilter";
        /**
         * Matches the framework's volume-change broadcast action string, so it is received from
         * the system rather than sent by the app.
         */
        public static final String VolumeChangeAction = "android.media.VOLUME_CHANGED_ACTION";
        public static final String PlayerRepeatCheckAction = "PlayerRepeatCheckAction";
        /**
         * Change actions carry a requested new setting, while the HasChanged actions below report
         * one already applied, so a listener on one pair does not see the other.
         */
        public static final String SettingDataChangeSpeed = "setting_data_change_speed";
        public static final String SettingDataChangePitch = "setting_data_change_pitch";
        public static final String SettingDataChangeRepeatSequent = "setting_data_change_repeat_sequent";
        public static final String SettingDataChangeRepeatCnt = "setting_data_change_repeat_cnt";
        public static final String SettingDataChangeSeekStep = "setting_data_change_seek_step";
        public static final String SettingDataChangeMarkSegMuch = "setting_data_change_mark_seg_much";
        public static final String SettingDataChangeSleepSpan = "setting_data_change_sleep_span";
        public static final String SettingDataHasChangedSpeed = "setting_data_has_changed_speed";
        public static final String SettingDataHasChangedPitch = "setting_data_has_changed_pitch";

        /**
         * Extra key carried with PlayerRepeatCheckAction.
         */
        public static final String IntentExtraRepeatCheck = "intent_extra_repeat_check";

        /**
         * Setting values travel under these keys, and may be grouped inside a Bundle stored under
         * IntentExtraSettingBundle.
         */
        public static final String IntentExtraSettingPitch = "setting_pitch";
        public static final String IntentExtraSettingSpeed = "setting_speed";
        public static final String IntentExtraSettingRepeatSequent = "setting_mark_repeat_sequent";
        public static final String IntentExtraSettingSeekStep = "setting_seek_step";
        public static final String IntentExtraSettingMarkSegMuch = "setting_mark_seg_much";
        public static final String IntentExtraSettingSleepSpan = "setting_sleep_span";
        public static final String IntentExtraSettingBundle = "setting_bundle";

        public static final String IntentExtraExpire = "intent_extra_expire";
        public static final String IntentExtraLoginRegisterUserName = "login_register_user_name";
        public static final String LoginRegisterRet = "LoginRegisterRet";

        /**
         * Keys for the current media: its path, play time, progress and scan results.
         */
        public static final String IntentExtraFilePath = "file_path";
        public static final String IntentExtraPlayTime = "play_time";
        public static final String IntentExtraStopFile = "stop_time";
        public static final String IntentExtraMediaProcess = "media_progress";
        public static final String IntentExtraScanFile = "intent_extra_scan_file";

        public static final String FileListAction = "FileListAction";
        public static final String RecvScanFile = "RecvScanFile";

        public static final String IntentExtraContentPos = "intent_extra_content_pos";
        public static final String MultiFileSel = "MultiFileSel";

        /**
         * Album playback keys; the index selects a position within the album named by play_album.
         */
        public static final String IntentExtraPlayAlbum = "play_album";
        public static final String IntentExtraPlayAlbumIndex= "play_album_index";
        public static final String IntentExtraPlayFileContainerMode= "PlayFileContainerMode";
        public static final String IntentExtraPlaySegmentCnt= "extra_play_segment_cnt";
        /**
         * These three have no IntentExtra prefix, though they are used as keys like the rest.
         */
        public static final String PlaySegmentIndex= "play_segment_index";
        public static final String PlaySegmentRepeatCnt = "play_segment_repeat_cnt";
        public static final String SeekSegmentIndex = "seek_segment_index";
        public static final String IntentExtraPlaySegmentIndex= "extra_play_segment_index";
        public static final String IntentExtraMediaLyric = "media_lyric";

        public static final String OnlyShowFilterFile = "OnlyShowFilterFile";

        public static final String IntentExtraDetailType = "DetailType";
        public static final String IntentExtraDetailTitle = "DetailTitle";
        public static final String IntentExtraAlbumName = "AlbumName";
        public static final String IntentExtraFileTypeFilter = "FileTypeFilter";
        public static final String IntentExtraUrlType = "IntentExtraUrlType";

        public static final String PlayerInfoAction = "PlayerInfoAction";
        public static final String ShowMediaInfoAction = "ShowMediaInfoAction";
        public static final String IntentExtraLyricExist = "LyricExist";

        /**
         * Actions for the player's control buttons: play, previous, stop, next, segment remove and
         * mark, and expand.
         */
        public static final String PlayCtrolPlay = "PlayCtrolPlay";
        public static final String PlayCtrolPrev = "PlayCtrolPrev";
        public static final String PlayCtrolStop = "PlayCtrolStop";
        public static final String PlayCtrolNext = "PlayCtrolNext";
        public static final String PlayCtrolRemoveSeg = "PlayCtrolRemoveSeg";
        public static final String PlayCtrolMarkSeg = "PlayCtrolMarkSeg";
        public static final String PlayCtrolExpand = "PlayCtrolExpand";

        /**
         * Broadcast action names for exiting the app and for announcing that user data changed.
         */
        public static final String CmdExitApp = "CmdExitApp";

        public static final String UserDataChanged = "UserDataChanged";
    }
}
