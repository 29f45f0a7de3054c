package com.bradero.game;

public final class R {
  private R () {
  }

  public static final class drawable {
    public static final int ic_stat_ic_notification = 0x7f010000;
    public static final int icon = 0x7f010001;

    private drawable () {
    }
  }

  public static final class string {
    public static final int app_base = 0x7f020000;
    public static final int app_misconfigured = 0x7f020001;
    public static final int app_name = 0x7f020002;
    public static final int error_message_bad_url = 0x7f020003;
    public static final int error_message_file_not_found = 0x7f020004;
    public static final int error_message_general = 0x7f020005;
    public static final int language_code = 0x7f020006;
    public static final int license_failed = 0x7f020007;
    public static final int progress_dialog_message_prefix_connecting = 0x7f020008;
    public static final int progress_dialog_message_prefix_downloading = 0x7f020009;
    public static final int progress_dialog_title_connecting = 0x7f02000a;
    public static final int progress_dialog_title_downloading = 0x7f02000b;
    public static final int sign_in_failed = 0x7f02000c;
    public static final int store_id = 0x7f02000d;
    public static final int text_are_you_sure = 0x7f02000e;
    public static final int text_cancel = 0x7f02000f;
    public static final int text_canceled = 0x7f020010;
    public static final int text_error = 0x7f020011;
    public static final int text_no = 0x7f020012;
    public static final int text_no_connection = 0x7f020013;
    public static final int text_no_wifi = 0x7f020014;
    public static final int text_not_enough_space = 0x7f020015;
    public static final int text_not_mounted = 0x7f020016;
    public static final int text_quit = 0x7f020017;
    public static final int text_retry = 0x7f020018;
    public static final int text_yes = 0x7f020019;
    public static final int unknown_error = 0x7f02001a;
    public static final int user_message_download_canceled = 0x7f02001b;
    public static final int user_message_download_complete = 0x7f02001c;

    private string () {
    }
  }

}
