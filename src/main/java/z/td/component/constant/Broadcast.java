/*
 * Named app-local broadcasts: each constant carries an action string, and all traffic goes through
 * one LocalBroadcastManager created from ContextManager.getAppContext() when the enum class loads.
 * That context must therefore be ready before any constant is first used. The send overloads build
 * an Intent with the constant's action and at most one extra. The static registerReceiver
 * overloads all funnel into the IntentFilter version. parse maps a received action string back to
 * its constant, so the constant list and parse's switch must be kept in step.
 */
package z.td.component.constant;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;

/**
 * 默认所有通过LocalBroadcastManager实现
 * <p>
 * 通过Intent 传递参数
 *
 */
//@formatter:off
public enum Broadcast {

  /**
   * Each constructor argument becomes the action field. Some actions differ from their constant
   * names, so received action strings must go through parse, not Enum.valueOf.
   */
  DOWNLOAD("download"),
  REFRESH_PAPER("refresh_paper"),
  EMOJI_USER_CHANGED("emoji_user_changed"),
  EMOJI_DOWNLOAD_FINISH("emoji_download_finish"),
  EMOJI_PACKAGE_UPDATED("emoji_package_updated"),
  UPDATE_NICK("update_nick"),
  SET_PAPER_TITLE("set_paper_title"),
  FORWARD_PAGE("forward_page"),
  CIRCLE_CONTAINER_FORWARD("circle_container_forward"),
  BOUND_UPDATE_VIEW("bound_update_view"),
  /**
   * The action keeps an upper-case P, and parse matches it exactly.
   */
  NOTIFY_CARD_PARAMS("notify_cardParams"),
  CARD_PRAISE_SYNC("card_praise_sync"),
  CHANGE_SEND_PARAMETER("change_send_parameter"),
  CHANGE_FONT_SIZE("change_font_size"),
  TOGGLE_ADMIN_SWITCH("toggle_admin_switch"),
  DAY_NIGHT("day_night"),
  REFRESH_HEADLINE("refresh_headline"),
  REFRESH_FIND("refresh_find"),
  REFRESH_SPECIAL("refresh_special"),
  REFRESH_ME("refresh_me"),
  H5_RESULT_DATA("h5_result_data"),
  REFRESH_THREAD("refresh_thread"),
  DELETE_MESSAGE("delete_message"),
  CONFIG_CHANGED("config_changed"),
  SHOW_MY_ATTENTION("show_my_attention"),
  HIDE_MY_ATTENTION("hide_my_attention"),
  SAVE_DATA("save_data"),
  /**
   * The action here is join_quit_h5, unrelated to the constant's name.
   */
  H5_SEND_MESSAGE("join_quit_h5"),
  MODULE_SETTING("module_setting"),
  MODULE_SWITCH("module_switch"),
  SET_TITLE("set_title"),
  SET_HEADLINE_BUTTON_STATUS("set_headline_button_status"),
  NEW_MSG("new_msg"),
  MSG_REFRESH("msg_refresh"),
  MSG_COUNT("msg_count"),
  SELECT_MORE_MODULE("select_more_module"),
  SELECT_HEADLINE_MODULE("select_headline_module"),
  NOTIFY_NICK("notify_nick"),
  /**
   * Two constants share this line, and both have cases in parse.
   */
  JOIN_QUIT_GROUP("join_quit_group"), CHAT_MSG_SKIP("chat_msg_skip"),
  CHAT_MSG_SAVE_DATA("chat_msg_save_data"),
  INVITE_FRIEND_SUCCESS("invite_friend_success"),
  PUSH_REGISTRATION("push_registration"),
  PUSH_MSG("push_msg"),
  PUSH_CANCEL_NOTIFY("push_cancel_notify"),
  SEND_POST_REFRESH("send_post_refresh"), SEND_SKIP_FORUM("send_skip_forum"), NICK_CHANGED("nick_changed"),
  SEND_REPLY_REFRESH("send_reply_refresh"), SEND_TIE_REFRESH("send_tie_refresh"), SEND_COLLECTION_REFRESH("send_collection_refresh"),
  IN_OUT_CIRCLE("in_out_circle"),
  VIEW_SET_HOT_COMMENT("view_set_hot_comment"), VIEW_ONLY_AUTHOR("view_only_author"), FOOTER_VIEW_HOLDER_PRAISE("footer_view_holder_praise"), VIEW_ONLY_COMMENT_NICK("view_only_comment_nick"),
  CARD_EXPAND("card_expand"), VIEW_ONLY_PATROL("view_only_patrol"), CARD_REFRESH("card_refresh"), FINISH_COMMENT_PAGE("finish_comment_page"),
  LOCK_CARD("lock_card"), LONG_CLICK_PIC("long_click_pic"), COMMENT_LONG_CLICK_PIC("comment_long_click_pic"),
  WEEKEND_LOAD_DATA_COMPLETED("weekend_load_data_completed"),
  WEEKEND_NUM_REFRESH("weekend_num_refresh"),
  WEEKEND_NAME_REFRESH("weekend_name_refresh"),
  WEEKEND_ITEM_REFRESH("weekend_item_refresh"),
  ORGANIZE_ACCOUNT_FOLLOW("organize_account_follow"),
  CLEAR_H5_CACHE("clear_h5_cache"),
  CLOSE_MENU("close_menu"),
  UPLOAD("upload"),
  UPLOAD_CHECK("upload_check"),
  NETWORK_STATE("network_state"),

  NO_NETWORK_STATE("no_network_state"), HIDE_AT_ICON("hide_at_icon");

  //@formatter:on

  private static final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ContextManager.getAppContext());

  /**
   * The string that sent intents carry and filters match on.
   */
  public String action;

  Broadcast(String action) {
    this.action = action;
  }

  /**
   * Sends an intent with the action and no extras.
   */
  public void send() {
    send(new Intent(action));
  }

  /**
   * Each typed overload wraps one key and value, and the receiver must use the matching getter.
   * For example, send("count", 3) is read with getIntExtra; getLongExtra would return its default
   * instead.
   */
  public void send(String key, int value) {
    send(new Intent(action).putExtra(key, value));
  }

  public void send(String key, long value) {
    send(new Intent(action).putExtra(key, value));
  }

  public void send(String key, boolean value) {
    send(new Intent(action).putExtra(key, value));
  }

  public void send(String key, String value) {
    send(new Intent(action).putExtra(key, value));
  }

  /**
   * Overwrites any action the intent already had, so REFRESH_ME.send(new Intent("x")) is delivered
   * as refresh_me. Delivery stays inside this process.
   */
  public void send(Intent intent) {
    localBroadcastManager.sendBroadcast(intent.setAction(action));
  }

  /**
   * Unlike send(Intent), keeps the intent's own action, so it can send actions that have no
   * constant here.
   */
  public static void send2(Intent intent) {
    localBroadcastManager.sendBroadcast(intent);
  }

  /**
   * Sends a bare intent for any raw action string, including ones parse would map to null.
   */
  public static void send(String action) {
    localBroadcastManager.sendBroadcast(new Intent(action));
  }

  /**
   * Builds one filter holding every listed action, so a single receiver handles all of them.
   */
  public static void registerReceiver(List<Broadcast> actions, BroadcastReceiver receiver) {
    IntentFilter intentFilter = new IntentFilter();

    for (Broadcast action : actions) {
      intentFilter.addAction(action.action);
    }

    registerReceiver(receiver, intentFilter);
  }

  /**
   * Varargs form of the list overload, with the same single-filter result.
   */
  public static void registerReceiver(BroadcastReceiver receiver, Broadcast... actions) {
    IntentFilter intentFilter = new IntentFilter();

    for (Broadcast action : actions) {
      intentFilter.addAction(action.action);
    }

    registerReceiver(receiver, intentFilter);
  }

  /**
   * Registers for this constant's action alone.
   */
  public void registerReceiver(BroadcastReceiver receiver) {

    registerReceiver(receiver, new IntentFilter(action));
  }

  public static void registerReceiver(BroadcastReceiver receiver, String action) {

    registerReceiver(receiver, new IntentFilter(action));
  }

  /**
   * A null receiver is skipped silently. Pass each receiver to unregisterReceiver later;
   * LocalBroadcastManager then drops it from every filter it was registered with.
   */
  public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    if (receiver != null) {
      localBroadcastManager.registerReceiver(receiver, filter);
    }
  }

  public static void unregisterReceiver(BroadcastReceiver receiver) {
    if (receiver != null) {
      localBroadcastManager.unregisterReceiver(receiver);
    }
  }

  /**
   * Sends SET_TITLE with the text under key "title". String.valueOf turns a null title into the
   * text "null".
   */
  public static void setTitle(CharSequence title) {
    SET_TITLE.send("title", String.valueOf(title));
  }

  /**
   * Resolves the string resource first, then sends it through the CharSequence overload.
   */
  public static void setTitle(int titleId) {
    setTitle(ResourceUtil.getString(titleId));
  }

  /**
   * Returns null for null, empty or unknown input. Matching is exact and case-sensitive on the
   * action string. For example, parse("join_quit_h5") gives H5_SEND_MESSAGE, while
   * parse("H5_SEND_MESSAGE") and parse("Close_menu") give null.
   */
  public static Broadcast parse(String value) {
    Broadcast broadcast = null;

    if (!TextUtils.isEmpty(value)) {
      // Every action declared above has a case here. A new constant without a matching case makes
      // parse return null for its action.
      switch (value) {
        case "close_menu":
          broadcast = CLOSE_MENU;
          break;
        case "clear_h5_cache":
          broadcast = CLEAR_H5_CACHE;
          break;
        case "download":
          broadcast = DOWNLOAD;
          break;
        case "emoji_user_changed":
          broadcast = EMOJI_USER_CHANGED;
          break;
        case "emoji_download_finish":
          broadcast = EMOJI_DOWNLOAD_FINISH;
          break;
        case "emoji_package_updated":
          broadcast = EMOJI_PACKAGE_UPDATED;
          break;
        case "update_nick":
          broadcast = UPDATE_NICK;
          break;
        case "set_paper_title":
          broadcast = SET_PAPER_TITLE;
          break;
        case "forward_page":
          broadcast = FORWARD_PAGE;
          break;
        case "circle_container_forward":
          broadcast = CIRCLE_CONTAINER_FORWARD;
          break;
        case "bound_update_view":
          broadcast = BOUND_UPDATE_VIEW;
          break;
        // The case label must keep the mixed case of the declared action.
        case "notify_cardParams":
          broadcast = NOTIFY_CARD_PARAMS;
          break;
        case "card_praise_sync":
          broadcast = CARD_PRAISE_SYNC;
          break;
        case "change_send_parameter":
          broadcast = CHANGE_SEND_PARAMETER;
          break;
        case "change_font_size":
          broadcast = CHANGE_FONT_SIZE;
          break;
        case "toggle_admin_switch":
          broadcast = TOGGLE_ADMIN_SWITCH;
          break;
        case "day_night":
          broadcast = DAY_NIGHT;
          break;
        case "refresh_special":
          broadcast = REFRESH_SPECIAL;
          break;
        case "refresh_me":
          broadcast = REFRESH_ME;
          break;
        case "h5_result_data":
          broadcast = H5_RESULT_DATA;
          break;
        case "refresh_thread":
          broadcast = REFRESH_THREAD;
          break;
        case "refresh_paper":
          broadcast = REFRESH_PAPER;
          break;
        case "delete_message":
          broadcast = DELETE_MESSAGE;
          break;
        case "config_changed":
          broadcast = CONFIG_CHANGED;
          break;
        case "show_my_attention":
          broadcast = SHOW_MY_ATTENTION;
          break;
        case "hide_my_attention":
          broadcast = HIDE_MY_ATTENTION;
          break;
        case "save_data":
          broadcast = SAVE_DATA;
          break;
        // Maps to H5_SEND_MESSAGE because its action string is join_quit_h5.
        case "join_quit_h5":
          broadcast = H5_SEND_MESSAGE;
          break;
        case "module_setting":
          broadcast = MODULE_SETTING;
          break;
        case "module_switch":
          broadcast = MODULE_SWITCH;
          break;
        case "set_title":
          broadcast = SET_TITLE;
          break;
        case "set_headline_button_status":
          broadcast = SET_HEADLINE_BUTTON_STATUS;
          break;
        case "refresh_find":
          broadcast = REFRESH_FIND;
          break;
        case "new_msg":
          broadcast = NEW_MSG;
          break;
        case "msg_refresh":
          broadcast = MSG_REFRESH;
          break;
        case "msg_count":
          broadcast = MSG_COUNT;
          break;
        case "select_more_module":
          broadcast = SELECT_MORE_MODULE;
          break;
        case "select_headline_module":
          broadcast = SELECT_HEADLINE_MODULE;
          break;
        case "notify_nick":
          broadcast = NOTIFY_NICK;
          break;
        case "join_quit_group":
          broadcast = JOIN_QUIT_GROUP;
          break;
        case "refresh_headline":
          broadcast = REFRESH_HEADLINE;
          break;
        case "chat_msg_skip":
          broadcast = CHAT_MSG_SKIP;
          break;
        case "chat_msg_save_data":
          broadcast = CHAT_MSG_SAVE_DATA;
          break;
        case "invite_friend_success":
          broadcast = INVITE_FRIEND_SUCCESS;
          break;
        case "push_registration":
          broadcast = PUSH_REGISTRATION;
          break;
        case "push_msg":
          broadcast = PUSH_MSG;
          break;
        case "push_cancel_notify":
          broadcast = PUSH_CANCEL_NOTIFY;
          break;
        case "send_post_refresh":
          broadcast = SEND_POST_REFRESH;
          break;
        case "send_skip_forum":
          broadcast = SEND_SKIP_FORUM;
          break;
        case "nick_changed":
          broadcast = NICK_CHANGED;
          break;
        case "send_reply_refresh":
          broadcast = SEND_REPLY_REFRESH;
          break;
        case "send_tie_refresh":
          broadcast = SEND_TIE_REFRESH;
          break;
        case "send_collection_refresh":
          broadcast = SEND_COLLECTION_REFRESH;
          break;
        case "in_out_circle":
          broadcast = IN_OUT_CIRCLE;
          break;
        case "view_set_hot_comment":
          broadcast = VIEW_SET_HOT_COMMENT;
          break;
        case "view_only_author":
          broadcast = VIEW_ONLY_AUTHOR;
          break;
        case "footer_view_holder_praise":
          broadcast = FOOTER_VIEW_HOLDER_PRAISE;
          break;
        case "view_only_comment_nick":
          broadcast = VIEW_ONLY_COMMENT_NICK;
          break;
        case "card_expand":
          broadcast = CARD_EXPAND;
          break;
        case "view_only_patrol":
          broadcast = VIEW_ONLY_PATROL;
          break;
        case "card_refresh":
          broadcast = CARD_REFRESH;
          break;
        case "finish_comment_page":
          broadcast = FINISH_COMMENT_PAGE;
          break;
        case "lock_card":
          broadcast = LOCK_CARD;
          break;
        case "long_click_pic":
          broadcast = LONG_CLICK_PIC;
          break;
        case "comment_long_click_pic":
          broadcast = COMMENT_LONG_CLICK_PIC;
          break;
        case "weekend_load_data_completed":
          broadcast = WEEKEND_LOAD_DATA_COMPLETED;
          break;
        case "weekend_num_refresh":
          broadcast = WEEKEND_NUM_REFRESH;
          break;
        case "weekend_name_refresh":
          broadcast = WEEKEND_NAME_REFRESH;
          break;
        case "weekend_item_refresh":
          broadcast = WEEKEND_ITEM_REFRESH;
          break;
        case "organize_account_follow":
          broadcast = ORGANIZE_ACCOUNT_FOLLOW;
          break;
        case "upload":
          broadcast = UPLOAD;
          break;
        case "upload_check":
          broadcast = UPLOAD_CHECK;
          break;
        case "network_state":
          broadcast = NETWORK_STATE;
          break;
        case "no_network_state":
          broadcast = NO_NETWORK_STATE;
          break;
        case "hide_at_icon":
          broadcast = HIDE_AT_ICON;
          break;
      }
    }

    // Holds null when no case matched, so callers must check the result before use.
    return broadcast;
  }
}
