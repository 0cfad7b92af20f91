package com.example.ffmpeg_test;

public final class R {

    private R() {
    }

    public static final class dimen {
        public static final int fab_margin = 2131099798;

        private dimen() {
        }
    }

    public static final class style {
        public static final int ActionBar = 2131755008;
        public static final int ActionBar_Common = 2131755009;
        public static final int BottomInBottomOut = 2131755238;
        public static final int TextButton = 2131755400;
        public static final int Theme_Ffmpeg_test = 2131755429;
        public static final int Theme_Ffmpeg_test_AppBarOverlay = 2131755430;
        public static final int Theme_Ffmpeg_test_AppBarOverlay1 = 2131755431;
        public static final int Theme_Ffmpeg_test_NoActionBar = 2131755432;
        public static final int Theme_Ffmpeg_test_NoActionBar1 = 2131755433;
        public static final int Theme_Ffmpeg_test_PopupOverlay = 2131755434;
        public static final int Theme_Ffmpeg_test_PopupOverlay1 = 2131755435;
        public static final int self_dialog = 2131755747;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;
        public static final int attachment_summary_off = 2131689501;
        public static final int attachment_summary_on = 2131689502;
        public static final int attachment_title = 2131689503;
        public static final int default_hint = 2131689515;
        public static final int file_desc = 2131689520;
        public static final int first_fragment_label = 2131689521;
        public static final int folder_desc = 2131689522;
        public static final int hello_blank_fragment = 2131689523;
        public static final int hello_first_fragment = 2131689524;
        public static final int hello_second_fragment = 2131689525;
        public static final int messages_header = 2131689549;
        public static final int next = 2131689587;
        public static final int previous = 2131689593;
        public static final int reply_title = 2131689594;
        public static final int second_fragment_label = 2131689596;
        public static final int select_file_max = 2131689632;
        public static final int selected_file_count = 2131689597;
        public static final int signature_title = 2131689598;
        public static final int sync_header = 2131689600;
        public static final int sync_title = 2131689601;
        public static final int title_activity_about_me = 2131689602;
        public static final int title_activity_content_file = 2131689603;
        public static final int title_activity_setting = 2131689604;

        private string() {
        }
    }

    public static final class anim {
        public static final int push_bottom_in = 2130772004;
        public static final int push_bottom_out = 2130772005;
        public static final int rotate_anim = 2130772006;

        private anim() {
        }
    }

    public static final class color {
        public static final int Grey100 = 2131034112;
        public static final int Grey200 = 2131034113;
        public static final int Grey300 = 2131034114;
        public static final int Grey400 = 2131034115;
        public static final int Grey50 = 2131034116;
        public static final int Grey500 = 2131034117;
        public static final int Grey600 = 2131034118;
        public static final int Grey700 = 2131034119;
        public static final int Grey800 = 2131034120;
        public static final int Grey900 = 2131034121;
        public static final int Yellow100 = 2131034122;
        public static final int Yellow50 = 2131034123;
        public static final int black = 2131034157;
        public static final int purple_200 = 2131034315;
        public static final int purple_500 = 2131034316;
        public static final int purple_700 = 2131034317;
        public static final int teal_200 = 2131034332;
        public static final int teal_700 = 2131034333;
        public static final int textCol = 2131034336;
        public static final int textColGray = 2131034337;
        public static final int titlebg = 2131034343;
        public static final int transparent = 2131034346;
        public static final int white = 2131034347;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_bottom_line_gray = 2131165272;
        public static final int btn_bg_gradient = 2131165275;
        public static final int check_box_background = 2131165284;
        public static final int edit_background = 2131165290;
        public static final int frame_background = 2131165291;
        public static final int ic_launcher_background = 2131165294;
        public static final int ic_launcher_foreground = 2131165295;
        public static final int list_bg_gradient = 2131165300;
        public static final int main_bg_gradient = 2131165301;
        public static final int menu_bg_gradient = 2131165312;
        public static final int seek_bar_bg = 2131165336;
        public static final int seek_bar_thumb = 2131165337;
        public static final int switch_thumb = 2131165338;
        public static final int switch_track = 2131165339;
        public static final int toast_background = 2131165341;
        public static final int toast_window_bg = 2131165342;
        public static final int window_bg_gradient = 2131165345;

        private drawable() {
        }
    }

    public static final class id {
        public static final int FirstFragment = 2131230729;
        public static final int SecondFragment = 2131230737;
        public static final int ToastContent = 2131230740;
        public static final int ToastContentPrivacy = 2131230741;
        public static final int ToastContentProtocol = 2131230742;
        public static final int ToastContentSub = 2131230743;
        public static final int ToastContentSub2 = 2131230744;
        public static final int abc = 2131230745;
        public static final int abc_common_title = 2131230746;
        public static final int about_me_account = 2131230747;
        public static final int about_me_cancel_user = 2131230748;
        public static final int about_me_content_abc = 2131230749;
        public static final int about_me_privacy = 2131230750;
        public static final int about_me_serial_id = 2131230751;
        public static final int about_me_suggest = 2131230752;
        public static final int about_me_time_data = 2131230753;
        public static final int about_me_tv = 2131230754;
        public static final int about_me_user_agreement = 2131230755;
        public static final int about_me_version = 2131230756;
        public static final int about_me_vip = 2131230757;
        public static final int about_me_vip_tip = 2131230758;
        public static final int action_FirstFragment_to_SecondFragment = 2131230793;
        public static final int action_SecondFragment_to_FirstFragment = 2131230794;
        public static final int album_content = 2131230815;
        public static final int album_detail_abc = 2131230816;
        public static final int album_list_abc = 2131230817;
        public static final int album_name = 2131230818;
        public static final int album_time = 2131230819;
        public static final int areaAutoPlay = 2131230827;
        public static final int areaAutoPlay2 = 2131230828;
        public static final int areaCommonPlay = 2131230829;
        public static final int backgroundView = 2131230846;
        public static final int breadcrumbs_view = 2131230856;
        public static final int btn_A = 2131230857;
        public static final int btn_ALeft = 2131230858;
        public static final int btn_ARight = 2131230859;
        public static final int btn_B = 2131230860;
        public static final int btn_BLeft = 2131230861;
        public static final int btn_BRight = 2131230862;
        public static final int btn_addDot = 2131230863;
        public static final int btn_album_play = 2131230864;
        public static final int btn_blink_play = 2131230865;
        public static final int btn_bread = 2131230866;
        public static final int btn_do_scan = 2131230867;
        public static final int btn_file_list = 2131230868;
        public static final int btn_help = 2131230869;
        public static final int btn_insertDot = 2131230870;
        public static final int btn_item_more = 2131230871;
        public static final int btn_landscape_lyric_cover = 2131230872;
        public static final int btn_landscape_lyric_switch = 2131230873;
        public static final int btn_left_shift = 2131230874;
        public static final int btn_login = 2131230875;
        public static final int btn_lyric_expand = 2131230876;
        public static final int btn_mark_seg = 2131230877;
        public static final int btn_menu_more = 2131230878;
        public static final int btn_mergeDot = 2131230879;
        public static final int btn_new_album = 2131230880;
        public static final int btn_next_seg = 2131230881;
        public static final int btn_notification_close = 2131230882;
        public static final int btn_notification_expand = 2131230883;
        public static final int btn_notification_mark_seg = 2131230884;
        public static final int btn_notification_next = 2131230885;
        public static final int btn_notification_play = 2131230886;
        public static final int btn_notification_previous = 2131230887;
        public static final int btn_notification_remove = 2131230888;
        public static final int btn_part_more = 2131230889;
        public static final int btn_pause = 2131230890;
        public static final int btn_pitchDown = 2131230891;
        public static final int btn_pitchUp = 2131230892;
        public static final int btn_play = 2131230893;
        public static final int btn_prev_seg = 2131230894;
        public static final int btn_qq = 2131230895;
        public static final int btn_qq_group = 2131230896;
        public static final int btn_quit_landscape = 2131230897;
        public static final int btn_recent_file = 2131230898;
        public static final int btn_register = 2131230899;
        public static final int btn_removeDot = 2131230900;
        public static final int btn_reset_ab = 2131230901;
        public static final int btn_right_shift = 2131230902;
        public static final int btn_search = 2131230903;
        public static final int btn_search_view = 2131230904;
        public static final int btn_search_view_quit = 2131230905;
        public static final int btn_seekBack = 2131230906;
        public static final int btn_seekForward = 2131230907;
        public static final int btn_segMore = 2131230908;
        public static final int btn_seg_ALeft = 2131230909;
        public static final int btn_seg_ARight = 2131230910;
        public static final int btn_seg_BLeft = 2131230911;
        public static final int btn_seg_BRight = 2131230912;
        public static final int btn_sel_file = 2131230913;
        public static final int btn_select_back = 2131231472;
        public static final int btn_select_confirm = 2131231473;
        public static final int btn_setting_wave = 2131230914;
        public static final int btn_show_album = 2131230915;
        public static final int btn_show_change_wave = 2131230916;
        public static final int btn_show_init_wave = 2131230917;
        public static final int btn_speedDown = 2131230918;
        public static final int btn_speedUp = 2131230919;
        public static final int btn_video_setting = 2131230920;
        public static final int btn_zoom_in = 2131230921;
        public static final int btn_zoom_out = 2131230922;
        public static final int calendarView = 2131230925;
        public static final int center = 2131230927;
        public static final int check_apply_repeat = 2131230932;
        public static final int check_keep_screen_on = 2131230933;
        public static final int check_multi_sel = 2131230934;
        public static final int check_seek_bf_seg = 2131230935;
        public static final int check_vol_as_cmd = 2131230936;
        public static final int checkbox_item_file_list = 2131230938;
        public static final int container = 2131230953;
        public static final int coordinator_layout = 2131230958;
        public static final int ctrMaskViewSegInfo = 2131230961;
        public static final int ctrMaskViewToast = 2131230962;
        public static final int dayTimeInfo = 2131230969;
        public static final int day_time_content_abc = 2131230970;
        public static final int day_time_process = 2131230971;
        public static final int download_update_process = 2131230990;
        public static final int download_update_tip = 2131230991;
        public static final int edit_album_name = 2131231002;
        public static final int edit_search_view = 2131231004;
        public static final int edit_uid = 2131231005;
        public static final int edit_vip_month = 2131231006;
        public static final int file_content_abc = 2131231017;
        public static final int file_detail_abc = 2131231018;
        public static final int imb_bread = 2131231050;
        public static final int imb_select_sdcard = 2131231051;
        public static final int item_content = 2131231056;
        public static final int iv_album_cover = 2131231058;
        public static final int iv_empty = 2131231059;
        public static final int iv_item_file_select_left = 2131231060;
        public static final int iv_item_file_select_right = 2131231061;
        public static final int landscape_file_name = 2131231067;
        public static final int landscape_panel_control = 2131231068;
        public static final int landscape_panel_seek = 2131231069;
        public static final int left = 2131231071;
        public static final int list_detail_view = 2131231078;
        public static final int list_file_view = 2131231079;
        public static final int login_email = 2131231090;
        public static final int login_password = 2131231091;
        public static final int lyricMaskView = 2131231092;
        public static final int lyricStripView = 2131231093;
        public static final int lyric_content_index = 2131231094;
        public static final int lyric_content_txt = 2131231095;
        public static final int lyric_mode_content_abc = 2131231096;
        public static final int lyric_panel_mask = 2131231097;
        public static final int main_abc = 2131231098;
        public static final int main_menu_view = 2131231099;
        public static final int main_title = 2131231100;
        public static final int media_file_pic = 2131231121;
        public static final int media_file_txt = 2131231122;
        public static final int menu_pic_desc = 2131231123;
        public static final int menu_text_desc = 2131231124;
        public static final int more_seg_menu_view = 2131231134;
        public static final int nav_graph = 2131231161;
        public static final int panel_control = 2131231182;
        public static final int panel_control_video = 2131231183;
        public static final int panel_file_info = 2131231184;
        public static final int panel_login_click = 2131231185;
        public static final int panel_login_input = 2131231186;
        public static final int panel_lyric_content = 2131231187;
        public static final int panel_new_album = 2131231188;
        public static final int panel_register_click = 2131231189;
        public static final int panel_register_input = 2131231190;
        public static final int panel_search = 2131231191;
        public static final int panel_search_view = 2131231192;
        public static final int panel_seek_bar = 2131231193;
        public static final int playInfo = 2131231205;
        public static final int rcv_file_list = 2131231212;
        public static final int rcv_pop_select_sdcard = 2131231213;
        public static final int recent_process = 2131231214;
        public static final int register_email = 2131231216;
        public static final int register_password = 2131231217;
        public static final int register_password2 = 2131231218;
        public static final int right = 2131231220;
        public static final int rv_album_detail = 2131231228;
        public static final int rv_album_list = 2131231229;
        public static final int rv_lyric_content = 2131231230;
        public static final int rv_user_list = 2131231231;
        public static final int scanFrame = 2131231236;
        public static final int seekBar = 2131231253;
        public static final int seekBarAlbumRepeatCnt = 2131231254;
        public static final int seekBarGoalTime = 2131231255;
        public static final int seekBarMarkMuch = 2131231256;
        public static final int seekBarPlayOffsetA = 2131231257;
        public static final int seekBarPlayOffsetB = 2131231258;
        public static final int seekBarRepNum = 2131231259;
        public static final int seekBarRepeatSequent = 2131231260;
        public static final int seekBarSeekStep = 2131231261;
        public static final int seekBarSleepSpan = 2131231262;
        public static final int segDurationInfo = 2131231263;
        public static final int setting_content_abc = 2131231267;
        public static final int setting_panel_album = 2131231268;
        public static final int setting_panel_mark_cnt = 2131231269;
        public static final int setting_panel_pause = 2131231270;
        public static final int setting_panel_repeat = 2131231271;
        public static final int setting_panel_seek = 2131231272;
        public static final int setting_panel_sequent = 2131231273;
        public static final int setting_panel_some_check = 2131231274;
        public static final int setting_panel_some_hide = 2131231275;
        public static final int setting_panel_some_hide2 = 2131231276;
        public static final int setting_panel_speed = 2131231277;
        public static final int switchLyricMode = 2131231311;
        public static final int switchPlayMark = 2131231312;
        public static final int switchPlayMode = 2131231313;
        public static final int textInfo = 2131231335;
        public static final int textLyricView = 2131231336;
        public static final int textRepeatInfo = 2131231337;
        public static final int textSpeedInfo = 2131231340;
        public static final int textTimeStart = 2131231342;
        public static final int textTimeTotal = 2131231343;
        public static final int title_content_abc = 2131231359;
        public static final int tlFileList = 2131231361;
        public static final int toast_mainid = 2131231362;
        public static final int toast_ok = 2131231363;
        public static final int toast_quit = 2131231364;
        public static final int tvBarGoalTime = 2131231377;
        public static final int tv_about_me_account = 2131231378;
        public static final int tv_album_repeat_much = 2131231379;
        public static final int tv_cancel_user = 2131231380;
        public static final int tv_empty = 2131231381;
        public static final int tv_item_file_list = 2131231382;
        public static final int tv_item_file_list_desc = 2131231383;
        public static final int tv_item_select_sdcard = 2131231384;
        public static final int tv_login = 2131231386;
        public static final int tv_lyric_seg_repeat_cnt = 2131231387;
        public static final int tv_mark_much = 2131231388;
        public static final int tv_media_file_list_desc = 2131231389;
        public static final int tv_media_file_property = 2131231390;
        public static final int tv_net_url_1 = 2131231391;
        public static final int tv_net_url_2 = 2131231392;
        public static final int tv_net_url_show = 2131231393;
        public static final int tv_notification_singer = 2131231394;
        public static final int tv_notification_song_name = 2131231395;
        public static final int tv_pitchinfo = 2131231396;
        public static final int tv_quit_account = 2131231398;
        public static final int tv_register = 2131231399;
        public static final int tv_repeat_num = 2131231400;
        public static final int tv_repeat_sequent = 2131231401;
        public static final int tv_scan_file = 2131231403;
        public static final int tv_scan_last = 2131231404;
        public static final int tv_seek_step = 2131231405;
        public static final int tv_serial_id = 2131231406;
        public static final int tv_setting_tip = 2131231407;
        public static final int tv_show_left_time = 2131231408;
        public static final int tv_sleep_span = 2131231409;
        public static final int tv_speedinfo = 2131231410;
        public static final int tv_update = 2131231413;
        public static final int tv_version = 2131231414;
        public static final int user_list_abc = 2131231420;
        public static final int videoView = 2131231421;
        public static final int videoViewFrame = 2131231422;
        public static final int vpFileList = 2131231429;
        public static final int waveView = 2131231430;
        public static final int web_view = 2131231431;

        private id() {
        }
    }

    public static final class layout {
        public static final int about_me_activity = 2131427356;
        public static final int activity_album_detail = 2131427361;
        public static final int activity_album_list = 2131427362;
        public static final int activity_content_file = 2131427363;
        public static final int activity_day_time_stat = 2131427364;
        public static final int activity_detail_file = 2131427365;
        public static final int activity_init_privacy = 2131427366;
        public static final int activity_login = 2131427367;
        public static final int activity_lyric_mode = 2131427368;
        public static final int activity_main = 2131427369;
        public static final int activity_main_landscape = 2131427370;
        public static final int activity_recent_file = 2131427371;
        public static final int activity_select_file = 2131427372;
        public static final int activity_user_list = 2131427373;
        public static final int activity_web_browser = 2131427374;
        public static final int album_list_view_item = 2131427375;
        public static final int bread_item = 2131427376;
        public static final int common_file_bar_layout = 2131427378;
        public static final int empty_file_list = 2131427395;
        public static final int file_permission_tip_toast = 2131427396;
        public static final int fragment_audio = 2131427397;
        public static final int item_file_list = 2131427398;
        public static final int item_select_sdcard = 2131427399;
        public static final int lyric_content_view = 2131427400;
        public static final int main_menu = 2131427401;
        public static final int media_file_list_item = 2131427416;
        public static final int notification = 2131427446;
        public static final int pop_item_list = 2131427453;
        public static final int pop_menu_list = 2131427454;
        public static final int pop_scan_file = 2131427455;
        public static final int pop_select_sdcard = 2131427456;
        public static final int privacy_tip_toast = 2131427457;
        public static final int recent_file_view_item = 2131427458;
        public static final int segment_setting = 2131427459;
        public static final int settings_activity = 2131427463;
        public static final int title_bar_layout = 2131427480;
        public static final int toast_main = 2131427481;
        public static final int user_list_view_item = 2131427482;
        public static final int vip_charge_toast = 2131427483;
        public static final int vip_tip_toast = 2131427484;
        public static final int wave_settting = 2131427485;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int a_jia = 2131492864;
        public static final int a_jian = 2131492865;
        public static final int a_repeat = 2131492866;
        public static final int ab_left = 2131492867;
        public static final int ab_right = 2131492868;
        public static final int about = 2131492869;
        public static final int add_dot = 2131492870;
        public static final int album = 2131492871;
        public static final int app = 2131492872;
        public static final int author = 2131492873;
        public static final int avi = 2131492874;
        public static final int b_jia = 2131492875;
        public static final int b_jian = 2131492876;
        public static final int b_repeat = 2131492877;
        public static final int blink = 2131492878;
        public static final int bofang_btn_bai = 2131492879;
        public static final int check_box_checked = 2131492880;
        public static final int check_box_none = 2131492881;
        public static final int documents = 2131492882;
        public static final int empty = 2131492883;
        public static final int folder = 2131492884;
        public static final int ic_arrow_drop_down_white_24dp = 2131492885;
        public static final int ic_back = 2131492886;
        public static final int ic_check_white_18dp = 2131492887;
        public static final int ic_chevron_right_white_24dp = 2131492888;
        public static final int ic_launcher = 2131492889;
        public static final int ic_launcher_round = 2131492890;
        public static final int ic_sort_white_24dp = 2131492891;
        public static final int icon_check_l = 2131492892;
        public static final int icon_check_r = 2131492893;
        public static final int icon_cut_pause = 2131492894;
        public static final int icon_cut_play = 2131492895;
        public static final int icon_expand = 2131492896;
        public static final int icon_info_left = 2131492897;
        public static final int icon_info_right = 2131492898;
        public static final int icon_jia = 2131492899;
        public static final int icon_jian = 2131492900;
        public static final int icon_mark = 2131492901;
        public static final int icon_more = 2131492902;
        public static final int icon_pause = 2131492903;
        public static final int icon_play = 2131492904;
        public static final int icon_set = 2131492905;
        public static final int insert_dot = 2131492906;
        public static final int left_shift = 2131492907;
        public static final int lfile_emptyimg = 2131492908;
        public static final int loop_file = 2131492909;
        public static final int menu_more = 2131492910;
        public static final int merge_dot = 2131492911;
        public static final int movie = 2131492912;
        public static final int mp3 = 2131492913;
        public static final int no_ab_repeat = 2131492914;
        public static final int recent = 2131492915;
        public static final int reset_ab = 2131492916;
        public static final int right = 2131492917;
        public static final int right_arrow = 2131492918;
        public static final int right_shift = 2131492919;
        public static final int scan = 2131492920;
        public static final int speed = 2131492921;
        public static final int video_setting = 2131492922;
        public static final int wave_setting = 2131492923;
        public static final int yuan = 2131492924;
        public static final int yuan_press = 2131492925;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131558400;

        private navigation() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int provider_paths = 2131886082;

        private xml() {
        }
    }

    public static final class attr {
        public static final int fadeInFadeOut = 2130903865;
        public static final int highlightColor = 2130903923;
        public static final int hint = 2130903924;
        public static final int hintColor = 2130903926;
        public static final int lineSpace = 2130904056;
        public static final int maxLength = 2130904110;
        public static final int textAlign = 2130904336;
        public static final int textColor = 2130904360;
        public static final int textSize = 2130904367;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] LyricView = {2130903865, 2130903923, 2130903924, 2130903926, 2130904056, 2130904110, 2130904336, 2130904360, 2130904367};
        public static final int LyricView_fadeInFadeOut = 0;
        public static final int LyricView_highlightColor = 1;
        public static final int LyricView_hint = 2;
        public static final int LyricView_hintColor = 3;
        public static final int LyricView_lineSpace = 4;
        public static final int LyricView_maxLength = 5;
        public static final int LyricView_textAlign = 6;
        public static final int LyricView_textColor = 7;
        public static final int LyricView_textSize = 8;

        private styleable() {
        }
    }
}
