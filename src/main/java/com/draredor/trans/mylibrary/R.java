package com.draredor.trans.mylibrary;

public final class R {
	private R() {}

	public static final class anim {

		public static final int fade_in = 2130772060;

		public static final int fade_out = 2130772061;

		private anim() {}
	}

	public static final class attr {

		public static final int kswAnimationDuration = 2130970106;

		public static final int kswBackColor = 2130970107;

		public static final int kswBackDrawable = 2130970108;

		public static final int kswBackRadius = 2130970109;

		public static final int kswFadeBack = 2130970110;

		public static final int kswTextAdjust = 2130970111;

		public static final int kswTextExtra = 2130970112;

		public static final int kswTextOff = 2130970113;

		public static final int kswTextOn = 2130970114;

		public static final int kswTextThumbInset = 2130970115;

		public static final int kswThumbColor = 2130970116;

		public static final int kswThumbDrawable = 2130970117;

		public static final int kswThumbHeight = 2130970118;

		public static final int kswThumbMargin = 2130970119;

		public static final int kswThumbMarginBottom = 2130970120;

		public static final int kswThumbMarginLeft = 2130970121;

		public static final int kswThumbMarginRight = 2130970122;

		public static final int kswThumbMarginTop = 2130970123;

		public static final int kswThumbRadius = 2130970124;

		public static final int kswThumbRangeRatio = 2130970125;

		public static final int kswThumbWidth = 2130970126;

		public static final int kswTintColor = 2130970127;

		private attr() {}
	}

	public static final class color {

		public static final int ksw_md_back_color = 2131100661;

		public static final int ksw_md_ripple_checked = 2131100662;

		public static final int ksw_md_ripple_normal = 2131100663;

		public static final int ksw_md_solid_checked = 2131100664;

		public static final int ksw_md_solid_checked_disable = 2131100665;

		public static final int ksw_md_solid_disable = 2131100666;

		public static final int ksw_md_solid_normal = 2131100667;

		public static final int ksw_md_solid_shadow = 2131100668;

		private color() {}
	}

	public static final class dimen {

		public static final int ksw_md_thumb_ripple_size = 2131166290;

		public static final int ksw_md_thumb_shadow_inset = 2131166291;

		public static final int ksw_md_thumb_shadow_inset_bottom = 2131166292;

		public static final int ksw_md_thumb_shadow_inset_top = 2131166293;

		public static final int ksw_md_thumb_shadow_offset = 2131166294;

		public static final int ksw_md_thumb_shadow_size = 2131166295;

		public static final int ksw_md_thumb_solid_inset = 2131166296;

		public static final int ksw_md_thumb_solid_size = 2131166297;

		public static final int text_size_16 = 2131166298;

		public static final int text_size_20 = 2131166299;

		public static final int text_size_30 = 2131166300;

		private dimen() {}
	}

	public static final class drawable {

		public static final int ad = 2131231548;

		public static final int ad2 = 2131231549;

		public static final int ad_icon = 2131231550;

		public static final int ad_icon_continue = 2131231551;

		public static final int btn_bg = 2131231552;

		public static final int close = 2131231553;

		public static final int coins_icon = 2131231554;

		public static final int coins_icon2 = 2131231555;

		public static final int continue_game = 2131231556;

		public static final int duck = 2131231557;

		public static final int f_hanhua = 2131231558;

		public static final int flower = 2131231559;

		public static final int ios_back_drawable = 2131231560;

		public static final int ios_thumb = 2131231561;

		public static final int ios_thumb_disable = 2131231562;

		public static final int ios_thumb_selector = 2131231563;

		public static final int ksw_md_thumb = 2131231564;

		public static final int land12 = 2131231565;

		public static final int land16 = 2131231566;

		public static final int land8 = 2131231567;

		public static final int more_games = 2131231569;

		public static final int more_module = 2131231570;

		public static final int not_enough_btn1 = 2131231571;

		public static final int not_enough_btn2 = 2131231572;

		public static final int ok_btn = 2131231573;

		public static final int pause = 2131231574;

		public static final int pickle_close_normal = 2131231575;

		public static final int pickle_close_press = 2131231576;

		public static final int pickle_list_button_background = 2131231577;

		public static final int pickle_list_button_normal = 2131231578;

		public static final int pickle_list_button_pressed = 2131231579;

		public static final int pickle_list_switch_normal = 2131231580;

		public static final int pickle_listview_close_background = 2131231581;

		public static final int pickle_two_button_background = 2131231582;

		public static final int pickle_two_button_normal = 2131231583;

		public static final int pickle_two_button_pressed = 2131231584;

		public static final int portrait12 = 2131231585;

		public static final int portrait16 = 2131231586;

		public static final int portrait8 = 2131231587;

		public static final int shape_bg_save = 2131231588;

		public static final int shape_button_black_bg = 2131231589;

		public static final int shape_float_view_content_bg = 2131231590;

		public static final int shape_float_view_content_bg2 = 2131231591;

		public static final int tili = 2131231592;

		public static final int wudi = 2131231593;

		public static final int wujiaoxing = 2131231594;

		public static final int zhiling = 2131231595;

		private drawable() {}
	}

	public static final class id {

		public static final int button1 = 2131298170;

		public static final int button2 = 2131298171;

		public static final int close = 2131298172;

		public static final int coins_1 = 2131298173;

		public static final int coins_2 = 2131298174;

		public static final int coins_3 = 2131298175;

		public static final int container = 2131298176;

		public static final int content_list_view = 2131298177;

		public static final int countdown_text_hungry = 2131298178;

		public static final int countdown_text_speed = 2131298179;

		public static final int countdown_text_thirsty = 2131298180;

		public static final int float_icon = 2131298181;

		public static final int get_hh_times_3 = 2131298182;

		public static final int get_hh_times_5 = 2131298183;

		public static final int get_sign_reward = 2131298184;

		public static final int icon = 2131298185;

		public static final int item_list_button = 2131298186;

		public static final int item_list_module_button = 2131298187;

		public static final int item_list_module_text = 2131298188;

		public static final int item_list_switch_button = 2131298189;

		public static final int item_list_switch_text = 2131298190;

		public static final int last_times = 2131298191;

		public static final int load_record = 2131298192;

		public static final int load_record_text = 2131298193;

		public static final int message = 2131298194;

		public static final int new_game = 2131298195;

		public static final int new_game_no = 2131298196;

		public static final int new_game_ok = 2131298197;

		public static final int not_enough_btn1 = 2131298198;

		public static final int not_enough_btn2 = 2131298199;

		public static final int pause = 2131298200;

		public static final int pause_continue = 2131298201;

		public static final int rv_skins = 2131298202;

		public static final int save_record = 2131298203;

		public static final int save_record_text = 2131298204;

		public static final int sign_content = 2131298205;

		public static final int skin_name = 2131298206;

		public static final int skin_unlock = 2131298207;

		public static final int switch_button = 2131298208;

		public static final int switch_button_move = 2131298209;

		public static final int switch_button_speed = 2131298210;

		public static final int text_move = 2131298211;

		public static final int text_signed = 2131298212;

		public static final int text_speed = 2131298213;

		public static final int tips_btn = 2131298214;

		public static final int tips_message = 2131298215;

		public static final int title = 2131298216;

		public static final int two_button_layout = 2131298217;

		public static final int use_time = 2131298218;

		private id() {}
	}

	public static final class layout {

		public static final int item_layout_coins = 2131493398;

		public static final int item_layout_hanhua = 2131493399;

		public static final int item_layout_mod = 2131493400;

		public static final int item_layout_sign = 2131493401;

		public static final int item_list_view_button = 2131493402;

		public static final int item_list_view_module = 2131493403;

		public static final int item_list_view_switch_button = 2131493404;

		public static final int layout_countdown_content = 2131493405;

		public static final int layout_floating_content_listview = 2131493406;

		public static final int layout_floating_content_module = 2131493407;

		public static final int layout_floating_view = 2131493408;

		public static final int layout_floating_zhiling = 2131493409;

		public static final int layout_hanhua_not_enough = 2131493410;

		public static final int layout_message_with_ok_button = 2131493411;

		public static final int layout_money_not_enough = 2131493412;

		public static final int layout_new_game_tips = 2131493413;

		public static final int layout_pause_view = 2131493414;

		public static final int layout_record_content = 2131493415;

		public static final int layout_record_or_new_game = 2131493416;

		public static final int layout_save_floating_view = 2131493417;

		public static final int layout_skin_view = 2131493418;

		public static final int layout_skins_content = 2131493419;

		public static final int layout_tips = 2131493420;

		public static final int layout_two_button_view = 2131493421;

		private layout() {}
	}

	public static final class string {

		public static final int hh_text_1 = 2131887831;

		public static final int hh_text_2 = 2131887832;

		public static final int hh_text_3 = 2131887833;

		public static final int hh_text_4 = 2131887834;

		public static final int hh_text_5 = 2131887835;

		public static final int last_times = 2131887836;

		public static final int move_note = 2131887837;

		public static final int speed_note = 2131887838;

		public static final int text_download = 2131887839;

		private string() {}
	}

	public static final class style {

		public static final int FadeWindowAnimation = 2131952866;

		public static final int SwitchButtonMD = 2131952867;

		public static final int SwitchButtonStyle = 2131952868;

		private style() {}
	}

	public static final class styleable {

		public static final int[] SwitchButton = {
			2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 
			2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 
			2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 
			2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 
			2130970126, 2130970127
		};

		public static final int SwitchButton_kswAnimationDuration = 0;

		public static final int SwitchButton_kswBackColor = 1;

		public static final int SwitchButton_kswBackDrawable = 2;

		public static final int SwitchButton_kswBackRadius = 3;

		public static final int SwitchButton_kswFadeBack = 4;

		public static final int SwitchButton_kswTextAdjust = 5;

		public static final int SwitchButton_kswTextExtra = 6;

		public static final int SwitchButton_kswTextOff = 7;

		public static final int SwitchButton_kswTextOn = 8;

		public static final int SwitchButton_kswTextThumbInset = 9;

		public static final int SwitchButton_kswThumbColor = 10;

		public static final int SwitchButton_kswThumbDrawable = 11;

		public static final int SwitchButton_kswThumbHeight = 12;

		public static final int SwitchButton_kswThumbMargin = 13;

		public static final int SwitchButton_kswThumbMarginBottom = 14;

		public static final int SwitchButton_kswThumbMarginLeft = 15;

		public static final int SwitchButton_kswThumbMarginRight = 16;

		public static final int SwitchButton_kswThumbMarginTop = 17;

		public static final int SwitchButton_kswThumbRadius = 18;

		public static final int SwitchButton_kswThumbRangeRatio = 19;

		public static final int SwitchButton_kswThumbWidth = 20;

		public static final int SwitchButton_kswTintColor = 21;

		private styleable() {}
	}
}
