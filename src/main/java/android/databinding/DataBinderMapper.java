/*
 * Translates between layout resource ids, root-view tag strings and property-name ids for Android
 * data binding. getDataBinder takes a layout id and passes the view to the matching binding
 * class's static bind method. getLayoutId turns a root-view tag string into a layout id of the
 * same kind getDataBinder switches on. convertBrIdToString turns a small integer id into a name by
 * indexing a fixed array. The class holds no instance state and each method is a lookup over
 * constants, so calls need no set-up and can come in any order.
 */
package android.databinding;

import android.view.View;

import com.td.muticalendar.R;

/**
 * Package-private, so only code in android.databinding can create or call it; the public
 * constructor does not widen that.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer, so the Java compiler inlines the value 16
   * wherever code in this package reads it.
   */
  final static int TARGET_MIN_SDK = 16;

  /**
   * Nothing to initialize because every lookup below reads only constants or the static key array.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not one of the layouts
   * listed below; bindingComponent is passed through unchanged to the chosen bind method.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Switching on R.layout fields compiles only while those fields are compile-time constants,
    // and two layouts sharing an id would be a duplicate-label compile error, so each id selects
    // exactly one case.
    switch(layoutId) {
      case  R.layout.activity_about:{
        // Every case has the same shape, for example R.layout.activity_about goes to
        // ActivityAboutBinding.bind(view, bindingComponent); adding a layout means adding one such
        // case here and one tag case in getLayoutId.
        return com.td.muticalendar.databinding.ActivityAboutBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_activity_group_list:{
        return com.td.muticalendar.databinding.ActivityActivityGroupListBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_address_list:{
        return com.td.muticalendar.databinding.ActivityAddressListBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_channel_detail:{
        return com.td.muticalendar.databinding.ActivityChannelDetailBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_channel_main:{
        return com.td.muticalendar.databinding.ActivityChannelMainBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_character_info:{
        return com.td.muticalendar.databinding.ActivityCharacterInfoBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_contact:{
        return com.td.muticalendar.databinding.ActivityContactBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_design:{
        return com.td.muticalendar.databinding.ActivityDesignBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_event_info:{
        return com.td.muticalendar.databinding.ActivityEventInfoBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_feedback:{
        return com.td.muticalendar.databinding.ActivityFeedbackBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_file_attach:{
        return com.td.muticalendar.databinding.ActivityFileAttachBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_forgetpwd:{
        return com.td.muticalendar.databinding.ActivityForgetpwdBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_invite_select:{
        return com.td.muticalendar.databinding.ActivityInviteSelectBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_join_detail:{
        return com.td.muticalendar.databinding.ActivityJoinDetailBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_lock:{
        return com.td.muticalendar.databinding.ActivityLockBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_login:{
        return com.td.muticalendar.databinding.ActivityLoginBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_main:{
        return com.td.muticalendar.databinding.ActivityMainBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_my_friend:{
        return com.td.muticalendar.databinding.ActivityMyFriendBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_my_group:{
        return com.td.muticalendar.databinding.ActivityMyGroupBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_new_friend_list:{
        return com.td.muticalendar.databinding.ActivityNewFriendListBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_order_details:{
        return com.td.muticalendar.databinding.ActivityOrderDetailsBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_order_ensure:{
        return com.td.muticalendar.databinding.ActivityOrderEnsureBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_order_list:{
        return com.td.muticalendar.databinding.ActivityOrderListBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_personality_design:{
        return com.td.muticalendar.databinding.ActivityPersonalityDesignBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_picture_detail:{
        return com.td.muticalendar.databinding.ActivityPictureDetailBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_register:{
        return com.td.muticalendar.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_scan_code:{
        return com.td.muticalendar.databinding.ActivityScanCodeBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_scheme_edit:{
        return com.td.muticalendar.databinding.ActivitySchemeEditBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_schemelist:{
        return com.td.muticalendar.databinding.ActivitySchemelistBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_shop_detail:{
        return com.td.muticalendar.databinding.ActivityShopDetailBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_sign:{
        return com.td.muticalendar.databinding.ActivitySignBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_splash:{
        return com.td.muticalendar.databinding.ActivitySplashBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_subscribe_info:{
        return com.td.muticalendar.databinding.ActivitySubscribeInfoBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_tree:{
        return com.td.muticalendar.databinding.ActivityTreeBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_user_info:{
        return com.td.muticalendar.databinding.ActivityUserInfoBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_vip:{
        return com.td.muticalendar.databinding.ActivityVipBinding.bind(view, bindingComponent);
      }
      // The toolbar layouts are mapped just like screen layouts, so a toolbar view can get its own
      // binding from this method.
      case  R.layout.custom_toolbar:{
        return com.td.muticalendar.databinding.CustomToolbarBinding.bind(view, bindingComponent);
      }
      case  R.layout.custom_toolbar_copy:{
        return com.td.muticalendar.databinding.CustomToolbarCopyBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_calendar:{
        return com.td.muticalendar.databinding.FragmentCalendarBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_channel:{
        return com.td.muticalendar.databinding.FragmentChannelBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_channel_content:{
        return com.td.muticalendar.databinding.FragmentChannelContentBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_channel_group:{
        return com.td.muticalendar.databinding.FragmentChannelGroupBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_common:{
        return com.td.muticalendar.databinding.FragmentCommonBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_index_calendar:{
        return com.td.muticalendar.databinding.FragmentIndexCalendarBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_message:{
        return com.td.muticalendar.databinding.FragmentMessageBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_mine:{
        return com.td.muticalendar.databinding.FragmentMineBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_ring:{
        return com.td.muticalendar.databinding.FragmentRingBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_shop:{
        return com.td.muticalendar.databinding.FragmentShopBinding.bind(view, bindingComponent);
      }
      case  R.layout.fragment_wallpaper:{
        return com.td.muticalendar.databinding.FragmentWallpaperBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_activity_group:{
        return com.td.muticalendar.databinding.ItemListActivityGroupBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_channel:{
        return com.td.muticalendar.databinding.ItemListChannelBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_contact:{
        return com.td.muticalendar.databinding.ItemListContactBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_good:{
        return com.td.muticalendar.databinding.ItemListGoodBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_picture:{
        return com.td.muticalendar.databinding.ItemListPictureBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_ring:{
        return com.td.muticalendar.databinding.ItemListRingBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_list_wallpaper:{
        return com.td.muticalendar.databinding.ItemListWallpaperBinding.bind(view, bindingComponent);
      }
      case  R.layout.view_lunar_calendar:{
        return com.td.muticalendar.databinding.ViewLunarCalendarBinding.bind(view, bindingComponent);
      }
    }
    // Reached for any id with no case, including 0 from a failed getLayoutId lookup, so callers
    // must handle null instead of a binding.
    return null;
  }

  /**
   * Overload for several root views: it returns null for every input, so no layout in this mapper
   * gets a binding through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  // Maps a root view tag such as "layout/activity_main_0" to its layout id, or 0 if unknown.
  int getLayoutId(String tag) {
    // A null tag is reported the same way as an unknown one, with 0, and is not dereferenced, so
    // hashCode below is never called on null.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java language from the characters alone, so the same tag
    // gives the same int on every run and device, which lets the case labels below be fixed
    // numbers.
    final int code = tag.hashCode();
    // Each label is the hash of exactly one expected tag. A hash only narrows the choice, because
    // two different strings can share a hash, so every case checks the full string before
    // returning.
    switch(code) {
      case -2089542923: {
        // The exact match includes the "layout/" prefix and the "_0" suffix, so
        // "layout/activity_scan_code" or "layout/activity_scan_code_1" does not match here and
        // ends in 0.
        if(tag.equals("layout/activity_scan_code_0")) {
          return R.layout.activity_scan_code;
        }
        // Taken when the hash matched but the text did not; it leaves the switch and falls to
        // return 0 rather than into the next case.
        break;
      }
      case -1996129830: {
        if(tag.equals("layout/item_list_channel_0")) {
          return R.layout.item_list_channel;
        }
        break;
      }
      case -1984639348: {
        // Traced example: the tag "layout/activity_join_detail_0" hashes to this label, equals is
        // true, and the result is R.layout.activity_join_detail, which getDataBinder maps to
        // ActivityJoinDetailBinding.
        if(tag.equals("layout/activity_join_detail_0")) {
          return R.layout.activity_join_detail;
        }
        break;
      }
      case -1857148310: {
        if(tag.equals("layout/activity_scheme_edit_0")) {
          return R.layout.activity_scheme_edit;
        }
        break;
      }
      case -1818200937: {
        if(tag.equals("layout/activity_my_friend_0")) {
          return R.layout.activity_my_friend;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return R.layout.activity_about;
        }
        break;
      }
      case -1746390418: {
        if(tag.equals("layout/activity_picture_detail_0")) {
          return R.layout.activity_picture_detail;
        }
        break;
      }
      case -1658980440: {
        if(tag.equals("layout/activity_my_group_0")) {
          return R.layout.activity_my_group;
        }
        break;
      }
      case -1654946421: {
        if(tag.equals("layout/activity_order_ensure_0")) {
          return R.layout.activity_order_ensure;
        }
        break;
      }
      case -1640342301: {
        if(tag.equals("layout/activity_vip_0")) {
          return R.layout.activity_vip;
        }
        break;
      }
      case -1493652378: {
        if(tag.equals("layout/fragment_index_calendar_0")) {
          return R.layout.fragment_index_calendar;
        }
        break;
      }
      case -1444376221: {
        if(tag.equals("layout/custom_toolbar_0")) {
          return R.layout.custom_toolbar;
        }
        break;
      }
      case -1418781842: {
        if(tag.equals("layout/activity_file_attach_0")) {
          return R.layout.activity_file_attach;
        }
        break;
      }
      case -1333021299: {
        if(tag.equals("layout/view_lunar_calendar_0")) {
          return R.layout.view_lunar_calendar;
        }
        break;
      }
      case -1139677037: {
        if(tag.equals("layout/custom_toolbar_copy_0")) {
          return R.layout.custom_toolbar_copy;
        }
        break;
      }
      case -1100496385: {
        if(tag.equals("layout/activity_subscribe_info_0")) {
          return R.layout.activity_subscribe_info;
        }
        break;
      }
      case -1020660106: {
        if(tag.equals("layout/activity_forgetpwd_0")) {
          return R.layout.activity_forgetpwd;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return R.layout.fragment_mine;
        }
        break;
      }
      case -870759368: {
        if(tag.equals("layout/activity_invite_select_0")) {
          return R.layout.activity_invite_select;
        }
        break;
      }
      case -835211829: {
        if(tag.equals("layout/fragment_ring_0")) {
          return R.layout.fragment_ring;
        }
        break;
      }
      case -807467759: {
        if(tag.equals("layout/fragment_shop_0")) {
          return R.layout.fragment_shop;
        }
        break;
      }
      case -449829929: {
        if(tag.equals("layout/activity_order_details_0")) {
          return R.layout.activity_order_details;
        }
        break;
      }
      case -325383064: {
        if(tag.equals("layout/activity_user_info_0")) {
          return R.layout.activity_user_info;
        }
        break;
      }
      case -321763563: {
        if(tag.equals("layout/item_list_picture_0")) {
          return R.layout.item_list_picture;
        }
        break;
      }
      case -305866234: {
        if(tag.equals("layout/activity_new_friend_list_0")) {
          return R.layout.activity_new_friend_list;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case -27305152: {
        if(tag.equals("layout/activity_character_info_0")) {
          return R.layout.activity_character_info;
        }
        break;
      }
      case 39424650: {
        if(tag.equals("layout/fragment_channel_group_0")) {
          return R.layout.fragment_channel_group;
        }
        break;
      }
      case 94867503: {
        if(tag.equals("layout/activity_event_info_0")) {
          return R.layout.activity_event_info;
        }
        break;
      }
      case 112447434: {
        if(tag.equals("layout/fragment_channel_0")) {
          return R.layout.fragment_channel;
        }
        break;
      }
      case 158308587: {
        if(tag.equals("layout/activity_order_list_0")) {
          return R.layout.activity_order_list;
        }
        break;
      }
      case 236412282: {
        if(tag.equals("layout/activity_design_0")) {
          return R.layout.activity_design;
        }
        break;
      }
      case 238844609: {
        if(tag.equals("layout/activity_feedback_0")) {
          return R.layout.activity_feedback;
        }
        break;
      }
      case 255754121: {
        if(tag.equals("layout/fragment_wallpaper_0")) {
          return R.layout.fragment_wallpaper;
        }
        break;
      }
      case 307993476: {
        if(tag.equals("layout/fragment_channel_content_0")) {
          return R.layout.fragment_channel_content;
        }
        break;
      }
      case 402523290: {
        if(tag.equals("layout/item_list_activity_group_0")) {
          return R.layout.item_list_activity_group;
        }
        break;
      }
      case 407871591: {
        if(tag.equals("layout/activity_lock_0")) {
          return R.layout.activity_lock;
        }
        break;
      }
      case 423753077: {
        // With the tag "layout/activity_main_0" the hash selects this case, equals confirms it,
        // and R.layout.activity_main is returned; a tag with different text can fail equals here
        // and still end in 0.
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 425971127: {
        if(tag.equals("layout/item_list_contact_0")) {
          return R.layout.item_list_contact;
        }
        break;
      }
      case 476288576: {
        if(tag.equals("layout/activity_shop_detail_0")) {
          return R.layout.activity_shop_detail;
        }
        break;
      }
      case 602856569: {
        if(tag.equals("layout/activity_sign_0")) {
          return R.layout.activity_sign;
        }
        break;
      }
      case 639729178: {
        if(tag.equals("layout/activity_tree_0")) {
          return R.layout.activity_tree;
        }
        break;
      }
      case 883271595: {
        if(tag.equals("layout/activity_personality_design_0")) {
          return R.layout.activity_personality_design;
        }
        break;
      }
      case 898752817: {
        if(tag.equals("layout/activity_channel_main_0")) {
          return R.layout.activity_channel_main;
        }
        break;
      }
      case 961057190: {
        if(tag.equals("layout/activity_contact_0")) {
          return R.layout.activity_contact;
        }
        break;
      }
      case 1137567129: {
        if(tag.equals("layout/item_list_wallpaper_0")) {
          return R.layout.item_list_wallpaper;
        }
        break;
      }
      case 1155471430: {
        if(tag.equals("layout/fragment_common_0")) {
          return R.layout.fragment_common;
        }
        break;
      }
      case 1368679688: {
        if(tag.equals("layout/item_list_good_0")) {
          return R.layout.item_list_good;
        }
        break;
      }
      case 1465927689: {
        if(tag.equals("layout/activity_channel_detail_0")) {
          return R.layout.activity_channel_detail;
        }
        break;
      }
      case 1505665486: {
        if(tag.equals("layout/fragment_message_0")) {
          return R.layout.fragment_message;
        }
        break;
      }
      case 1550397017: {
        if(tag.equals("layout/fragment_calendar_0")) {
          return R.layout.fragment_calendar;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case 1635422228: {
        if(tag.equals("layout/activity_activity_group_list_0")) {
          return R.layout.activity_activity_group_list;
        }
        break;
      }
      case 1678032315: {
        if(tag.equals("layout/item_list_ring_0")) {
          return R.layout.item_list_ring;
        }
        break;
      }
      case 1978989759: {
        if(tag.equals("layout/activity_schemelist_0")) {
          return R.layout.activity_schemelist;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return R.layout.activity_register;
        }
        break;
      }
      case 2105788101: {
        if(tag.equals("layout/activity_address_list_0")) {
          return R.layout.activity_address_list;
        }
        break;
      }
    }
    // 0 means no match, and it never clashes with a real layout because Android resource ids are
    // never 0.
    return 0;
  }

  /**
   * Returns the name stored at position localId in InnerBrLookup.sKeys, or null when localId falls
   * outside the array.
   */
  String convertBrIdToString(int localId) {
    // Both bounds are checked, so negative ids and ids past the end give null instead of an
    // ArrayIndexOutOfBoundsException. For example, with 16 keys, localId 8 returns "viewModel", 0
    // returns "_all", and 16 or -1 returns null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      // The position in the array is the id, so inserting or reordering keys changes which name
      // every existing id maps to.
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * A nested holder class, so under Java class-initialization rules the array is built on the
   * first read of sKeys and not when DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Sixteen names in ascending string order, with "_all" at index 0 because '_' sorts before
     * every lowercase letter; the rest follow in that order, from "lunarTitle1" at 1 to
     * "weatherWind" at 15.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"lunarTitle1"
      ,"lunarTitle2"
      ,"mChannelList"
      ,"mEventList"
      ,"mSubscribedList"
      ,"title"
      ,"toolbar"
      ,"viewModel"
      ,"weatherAddress"
      ,"weatherCelsius"
      ,"weatherConditions"
      ,"weatherGone"
      ,"weatherIcon"
      ,"weatherTitle"
      ,"weatherWind"};
  }
}
