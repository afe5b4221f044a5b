package z.td;

public final class R {
	public static final class attr {
		public static final int indicatorColor = 0x47010000;
		public static final int underlineColor = 0x47010001;
		public static final int dividerColor = 0x47010002;
		public static final int indicatorHeight = 0x47010003;
		public static final int underlineHeight = 0x47010004;
		public static final int dividerPadding2 = 0x47010005;
		public static final int isdrawdivider = 0x47010006;
		public static final int tabPaddingLeftRight = 0x47010007;
		public static final int scrollOffset = 0x47010008;
		public static final int tabBackground2 = 0x47010009;
		public static final int shouldExpand = 0x4701000A;
		public static final int tab_textAllCaps = 0x4701000B;
		public static final int tabTextColor2 = 0x4701000C;
		public static final int tabTextColorSelect = 0x4701000D;
		public static final int tabTextSize = 0x4701000E;
		public static final int defaulttabPadding = 0x4701000F;
		public static final int dividerWidth = 0x47010010;
		public static final int mdividerPadding = 0x47010011;
		public static final int roundColor = 0x47010012;
		public static final int roundProgressColor = 0x47010013;
		public static final int roundWidth = 0x47010014;
		public static final int rpbTextColor = 0x47010015;
		public static final int textSize = 0x47010016;
		public static final int rpbMax = 0x47010017;
		public static final int textIsDisplayable = 0x47010018;
		public static final int style = 0x47010019;
	}

	public static final class styleable {
		public static final int[] CustomPagerSlidingTabScrip = new int[] { 0x47010000, 0x47010001,
				0x47010002, 0x47010003, 0x47010004, 0x47010005, 0x47010006,
				0x47010007, 0x47010008, 0x47010009, 0x4701000A, 0x4701000B,
				0x4701000C, 0x4701000D, 0x4701000E, 0x4701000F, 0x47010010,
				0x47010011 };

		public static final int[] RoundProgressBar = new int[] { 0x47010012, 0x47010013,
				0x47010014, 0x47010015, 0x47010016, 0x47010017, 0x47010018,
				0x47010019 };

		 public static final int CustomPagerSlidingTabScrip_indicatorColor = 0x00000000;
		 public static final int CustomPagerSlidingTabScrip_underlineColor = 0x00000001;
		 public static final int CustomPagerSlidingTabScrip_dividerColor = 0x00000002;
		 public static final int CustomPagerSlidingTabScrip_indicatorHeight = 0x00000003;
		 public static final int CustomPagerSlidingTabScrip_underlineHeight = 0x00000004;
		 public static final int CustomPagerSlidingTabScrip_dividerPadding2 = 0x00000005;
		 public static final int CustomPagerSlidingTabScrip_isdrawdivider = 0x00000006;
		 public static final int CustomPagerSlidingTabScrip_tabPaddingLeftRight = 0x00000007;
		 public static final int CustomPagerSlidingTabScrip_scrollOffset = 0x00000008;
		 public static final int CustomPagerSlidingTabScrip_tabBackground2 = 0x00000009;
		 public static final int CustomPagerSlidingTabScrip_shouldExpand = 0x0000000a;
		 public static final int CustomPagerSlidingTabScrip_tab_textAllCaps = 0x0000000b;
		 public static final int CustomPagerSlidingTabScrip_tabTextColor2 = 0x0000000c;
		 public static final int CustomPagerSlidingTabScrip_tabTextColorSelect = 0x0000000d;
		 public static final int CustomPagerSlidingTabScrip_tabTextSize = 0x0000000e;
		 public static final int CustomPagerSlidingTabScrip_defaulttabPadding = 0x0000000f;
		 public static final int CustomPagerSlidingTabScrip_dividerWidth = 0x00000010;
		 public static final int CustomPagerSlidingTabScrip_mdividerPadding = 0x00000011;

		public static final int RoundProgressBar_roundColor = 0x00000000;
		public static final int RoundProgressBar_roundProgressColor = 0x00000001;
		public static final int RoundProgressBar_roundWidth = 0x00000002;
		public static final int RoundProgressBar_rpbTextColor = 0x00000003;
		public static final int RoundProgressBar_textSize = 0x00000004;
		public static final int RoundProgressBar_rpbMax = 0x00000005;
		public static final int RoundProgressBar_textIsDisplayable = 0x00000006;
		public static final int RoundProgressBar_style = 0x00000007;
	}

	public static final class dimen {
		public static final int my_mian_copyv_width = 0x47050005;
		public static final int my_main_tabvpage_height = 0x47050002;
		public static final int my_main_tabvpage_title_testsize = 0x47050003;
       public static final int my_main_tabvpage_title_testsize_1080 = 0x47050004;

		public static final int mime_table_num_size = 0x47050001;
		public static final int bound_viewpager_size = 0x47050000;
		
	}

	public static final class string {
		public static final int before_year = 0x47040004;
		public static final int before_day = 0x47040000;
		public static final int before_hour = 0x47040001;
		public static final int before_minuts = 0x47040002;
		public static final int before_second = 0x47040003;
		public static final int monday = 0x4704000B;
		public static final int tuesday = 0x47040021;
		public static final int wednesday = 0x47040022;
		public static final int thursday = 0x47040020;
		public static final int friday = 0x47040007;
		public static final int saturday = 0x4704001B;
		public static final int sunday = 0x4704001F;
		public static final int yestoday = 0x47040023;
		public static final int has_saved_to_x = 0x47040008;
		public static final int my_main_local_data_exception = 0x4704000E;
		public static final int my_main_protocol_params_empty = 0x47040013;
		public static final int my_main_pull_loading_1 = 0x47040018;
		public static final int my_main_data_parse_exception = 0x4704000D;
		public static final int my_main_p_zzm_empty_des = 0x47040012;
		public static final int my_main_pull_finish = 0x47040015;
		public static final int my_main_pull_lastloaddesc = 0x47040016;
		public static final int my_main_pull_loading = 0x47040017;
		public static final int my_main_pull_error = 0x47040014;
		
		public static final int my_main_network_timeoutexception = 0x47040011;
		public static final int my_main_network_exception = 0x47040010;
		public static final int my_main_logined_invalid_exception = 0x4704000F;
		public static final int my_main_data_exception = 0x4704000C;
		
 
		public static final int error_title = 0x47040006;
		public static final int share_address_hint = 0x4704001C;
		public static final int load_data_over = 0x47040009;
		public static final int loading = 0x4704000A;
		public static final int space_click_retry_space = 0x4704001D;
		public static final int reload = 0x4704001A;
		public static final int my_tools_anonymity  = 0x47040019;
		public static final int content_remain = 0x47040005;
		public static final int space_click_setting_space = 0x4704001E;
		
		
	}

	public static final class drawable {
		public static final int icon_refresh = 0x47020006;
		public static final int loading_1 = 0x47020007;
		public static final int loading_2 = 0x47020008;
		public static final int loading_3 = 0x47020009;
		public static final int loading_4 = 0x4702000A;
		public static final int loading_5 = 0x4702000B;
		public static final int loading_6 = 0x4702000C;
		public static final int loading_7 = 0x4702000D;
		public static final int loading_8 = 0x4702000E;
		public static final int loading_default = 0x4702000F;
		public static final int loading_fail = 0x47020010;

		public static final int coin = 0x47020003;
		public static final int main_search_bg = 0x4702001A;
		public static final int main_search_clear = 0x4702001B;
		public static final int main_search_icon = 0x4702001C;
		public static final int main_serach_icon = 0x4702001D;

		public static final int ani_my_main_zshow_error = 0x47020000;
		public static final int ani_my_main_zshow_loading = 0x47020001;

		public static final int bg_lan_switch = 0x47020002;
		public static final int face_frame = 0x47020004;

		public static final int my_main_copyv_popu_bg = 0x4702001F;
		public static final int my_main_loading = 0x47020020;
		public static final int my_main_progressdialog_bg = 0x47020021;
		public static final int my_main_sliplistview_menu_del = 0x47020022;
		public static final int my_main_subline_bg_color = 0x47020023;
		public static final int my_main_title_bar_bg = 0x47020024;
		public static final int my_main_title_bar_bt_back_selector = 0x47020025;
		public static final int my_main_title_bar_bt_detail_selector = 0x47020026;
		public static final int my_main_title_bar_bt_setting_selector = 0x47020027;
		public static final int my_main_title_bar_more_normal = 0x47020028;
		public static final int my_main_title_bar_more_pressed = 0x47020029;
		public static final int my_main_zshow_emptry = 0x4702002A;
		public static final int my_main_zshow_error_1 = 0x4702002B;
		public static final int my_main_zshow_error_2 = 0x4702002C;
		public static final int my_main_zshow_loading_1 = 0x4702002D;
		public static final int my_main_zshow_loading_2 = 0x4702002E;
		public static final int my_main_zshow_loading_3 = 0x4702002F;
		public static final int my_main_zshow_nonetwork = 0x47020030;
		public static final int operation_failure = 0x47020031;
		public static final int operation_success = 0x47020032;
		public static final int photo_select_delete_icon = 0x47020033;
		public static final int refresh_footer_loading = 0x47020034;
		public static final int refresh_footer_loading_progress = 0x47020035;
		public static final int search_logo = 0x47020036;
		public static final int toast_bg_drawable = 0x47020037;

		public static final int icon_common_loadimg_error7emptry = 0x47020005;
		
		public static final int main_bt_back_defalut = 0x47020011;
		public static final int main_bt_back_defalut_p = 0x47020012;
		public static final int main_bt_setting_defalut = 0x47020013;
		public static final int main_bt_setting_defalut_p = 0x47020014;
		public static final int main_imgload_defaluat_img = 0x47020019;
		public static final int main_button_default = 0x47020015;
		public static final int main_button_default_p = 0x47020016;
		
		public static final int mian_p_zzm_state_empty = 0x4702001E;
		
		public static final int main_checkbox_default = 0x47020017;
		public static final int main_checkbox_default_c = 0x47020018;		
		
		public static final int z_viewpageholder_background_tab = 0x47020038;
	}

	public static final class id {
		public static final int iv_coin1 = 0x4707000D;
		public static final int iv_coin2 = 0x4707000E;
		public static final int iv_coin3 = 0x4707000F;
		public static final int img_arrow = 0x47070000; 

		public static final int tabs = 0x47070011;
		public static final int pager = 0x47070010;
		
		public static final int STROKE = 0x4707000C;
		public static final int FILL = 0x4707000B;
		
		public static final int fl_z = 0x47070012;
		public static final int fl_content_z = 0x47070013;
		public static final int fl_loading_z = 0x47070014;
		public static final int pb_load = 0x47070015;
		public static final int fl_empty_z = 0x47070016;
		public static final int pb_empty = 0x47070017;
		public static final int ll_error_z = 0x47070018;
		public static final int tv_zzm_error_des = 0x47070019;
		public static final int tv_zzm_error_retry = 0x4707001A;
		public static final int fl_none_z = 0x4707001B;
		public static final int iv_loading_z = 0x4707001C;
		public static final int fl_nonetwork_z = 0x4707001D;
		public static final int iv_nonetwork_z = 0x4707001E;
		public static final int tv_nonetwork_setting = 0x4707001F;
		public static final int search_no_data = 0x47070020;
		public static final int iv_no_data_z = 0x47070021;
		public static final int tv_zzm_no_data_des = 0x47070022;
		public static final int iv_error_z = 0x47070024;
		public static final int fl_error_z = 0x47070023;
		public static final int fl_zzz = 0x47070025;
		
		public static final int prlv_news = 0x47070026;
		public static final int prlv_news_grid = 0x47070027;
		public static final int prlv_news_stickygrid = 0x47070028;
		
		public static final int lv_news = 0x4707002F;

		public static final int search_logo = 0x4707002E;
    
		public static final int loadingTextView = 0x4707002A;
		public static final int loadingImageView = 0x47070029;
		public static final int loading_progress = 0x47070030;
		public static final int loading_text = 0x47070031;
		
		public static final int lan_switch = 0x4707002C;
		public static final int tab_root = 0x4707002B;
		public static final int tv_label = 0x4707002D;
	
		public static final int table_body_hsv = 0x47070001;
		public static final int table_body_lv = 0x47070002;
		public static final int table_body_vsv = 0x47070003;
		public static final int table_h_sv = 0x47070004;
		public static final int table_heade_ll = 0x47070005;
		public static final int table_header_num_tv = 0x47070006;
		public static final int table_header_tll = 0x47070007;
		public static final int table_num_lv = 0x47070008;
		public static final int table_vertical_sv = 0x47070009;
		public static final int table_widget_ll = 0x4707000A;
		
		public static final int image_view = 0x47070032;
		public static final int text_view = 0x47070033;
		
		public static final int toast_iv_img = 0x47070034;
		public static final int toast_tv_msg = 0x47070035;
		public static final int tv_msg = 0x47070036;
	}

	public static final class layout {
		public static final int coin = 0x47030000;
		
		public static final int my_main_boundviewpager = 0x47030001;
		public static final int my_main_custompagerslidingtabscrip = 0x47030002;
		public static final int my_main_p___xxx = 0x47030003;
		public static final int my_main_p___zzz = 0x47030004;
		public static final int my_main_ppullexpandlistview = 0x47030005;
		public static final int my_main_ppullgridview = 0x47030006;
		public static final int my_main_ppulllistview = 0x47030007;
		public static final int my_main_ppullmultiheaderlistview = 0x47030008;
		public static final int my_main_ppullscrollview = 0x47030009;
		public static final int my_main_ppullstickygridview = 0x4703000A;
		public static final int my_main_ppulnestedllistview = 0x4703000B;
		public static final int my_main_progressdialog_layout = 0x4703000C;
		public static final int my_main_ptabviewpager = 0x4703000D;
		public static final int my_main_pull_footview = 0x4703000E;
		public static final int my_main_pull_uprefresh_finish = 0x4703000F;
		public static final int my_main_viewpager = 0x47030010;
		public static final int my_main_wrap_content_height_viewpager = 0x47030011;
		public static final int my_news_main_listview = 0x47030012;
		public static final int my_news_main_noscrolllistview = 0x47030013;
		public static final int refresh_footer_loading = 0x47030014;
		public static final int sliding_tab_layout = 0x47030015;
		public static final int toast = 0x47030016;
		public static final int toast_integral = 0x47030017;
		
	}

	public static final class color {
		public static final int login_text_color = 0x47060000;
		public static final int main_textcolor = 0x47060001;
		public static final int main_textcolor_thin = 0x47060002;
		public static final int mime_line_color = 0x47060003;
		public static final int my_main_default_color = 0x47060004;
		public static final int my_main_subline_color = 0x47060005;
		public static final int my_main_tabvpage_titlecolor = 0x47060006;
		public static final int my_main_tabvpage_titlecolor_selected = 0x47060007;
		public static final int table_body_color = 0x47060008;
		public static final int table_header_color = 0x47060009;
		public static final int white = 0x4706000A;
	}
	
	
}
