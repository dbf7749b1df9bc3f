/*
 * Lists the entries of a navigation drawer, pairing each with the label and icon resource ids it
 * shows and, for selectable entries, the DrawerAction to run when it is picked. HEADER and
 * SEPARATOR carry no action, so hasAction is false and getAction returns null for them. getTitle
 * looks the label up through the application context on every call rather than storing text in the
 * enum.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.navigation.drawer.model.DrawerItemResources;
import com.norbevia.android.modules.common.navigation.drawer.action.CallUsAction;
import com.norbevia.android.modules.common.navigation.drawer.action.DrawerAction;
import com.norbevia.android.modules.common.navigation.drawer.action.DummyMapAction;
import com.norbevia.android.modules.common.navigation.drawer.action.FeedbackAction;
import com.norbevia.android.modules.common.navigation.drawer.action.HomeAction;
import com.norbevia.android.modules.common.navigation.drawer.action.InfoAction;
import com.norbevia.android.modules.common.navigation.drawer.action.LocalDealsAction;
import com.norbevia.android.modules.common.navigation.drawer.action.MessagesAction;
import com.norbevia.android.modules.common.navigation.drawer.action.PlannerDrawerAction;
import com.norbevia.android.modules.common.navigation.drawer.action.RewardsAction;
import com.norbevia.android.modules.common.navigation.drawer.action.SettingsAction;
import com.norbevia.android.modules.common.navigation.drawer.action.SignOutAction;
import com.norbevia.android.modules.common.navigation.drawer.action.TripsAction;

public enum DrawerMenuItem {

  /**
   * Built with empty resources, so both label and icon ids are 0 and there is no real resource
   * behind getTitle or getIconResId; SEPARATOR is built the same way.
   */
  HEADER(new DrawerItemResources()),

  HOME(new DrawerItemResources(R.string.ab_general_home, R.drawable.ic_drawer_home), new HomeAction()),

  DEALS(new DrawerItemResources(R.string.tab_chp_p_menu_deals, R.drawable.ic_drawer_deals), new LocalDealsAction()),

  SEPARATOR(new DrawerItemResources()),

  TRIP_PLANNER(new DrawerItemResources(R.string.trip_planner_page_title, R.drawable.ic_nav_trip_planner), new PlannerDrawerAction()),

  BOOKINGS(new DrawerItemResources(R.string.trp_lis_p_page_title, R.drawable.ic_drawer_your_bookings), new TripsAction()),

  /**
   * REWARDS and YOUR_REWARDS share the icon and the RewardsAction behaviour and differ only in
   * their label.
   */
  REWARDS(new DrawerItemResources(R.string.tab_chp_p_menu_welcome_rewards_tm, R.drawable.ic_drawer_your_rewards),
          new RewardsAction()),

  YOUR_REWARDS(new DrawerItemResources(R.string.drawer_menu_item_your_rewards, R.drawable.ic_drawer_your_rewards), new RewardsAction()),

  MESSAGES(new DrawerItemResources(R.string.drawer_menu_item_messages, R.drawable.ic_drawer_your_messages), new MessagesAction()),

  /**
   * SETTINGS through SIGN_OUT are built without an icon, so getIconResId returns 0 for them.
   */
  SETTINGS(new DrawerItemResources(R.string.chp_nav_p_settings), new SettingsAction()),

  CALL_US(new DrawerItemResources(R.string.tab_ser_res_p_actionbar_dropdown_call_us), new CallUsAction()),

  INFO(new DrawerItemResources(R.string.tab_chp_p_menu_info), new InfoAction()),

  FEEDBACK(new DrawerItemResources(R.string.tab_chp_p_menu_feedback), new FeedbackAction()),

  SIGN_OUT(new DrawerItemResources(R.string.chp_nav_p_sign_out), new SignOutAction()),

  /**
   * Reuses the home icon under its own label and opens DummyMapActivity.
   */
  DUMMY_MAP_SCREEN(new DrawerItemResources(R.string.dummy_map_screen_label, R.drawable.ic_drawer_home), new DummyMapAction());

  private DrawerItemResources resources;

  /**
   * Null for HEADER and SEPARATOR, which go through the one-argument constructor.
   */
  private DrawerAction action;

  /**
   * True only when the two-argument constructor supplied an action; otherwise it keeps the default
   * false.
   */
  private boolean actionEnabled;

  DrawerMenuItem(DrawerItemResources resources) {
    this.resources = resources;
  }

  /**
   * Each action instance is created once when the enum loads and is shared by every use of that
   * constant, so actions keep no per-call state; the shown ones have no fields.
   */
  DrawerMenuItem(DrawerItemResources resources, DrawerAction action) {
    this.resources = resources;
    this.action = action;
    this.actionEnabled = true;
  }

  /**
   * Fetches the brand name first and passes it as the only format argument; Java formatting
   * ignores surplus arguments, so a label without a placeholder comes back unchanged.
   */
  public String getTitle() {
    Context context = HotelsAndroidApplication.getAppContext();
    String appName = context.getString(R.string.brand_name);
    // Labels may contain the brand name as a format argument
    return context.getString(resources.getLabelResId(), appName);
  }

  public int getIconResId() {
    return resources.getIconResId();
  }

  public DrawerAction getAction() {
    return action;
  }

  /**
   * Returns the flag instead of testing action for null; for every constant shown the two agree.
   */
  public boolean hasAction() {
    return actionEnabled;
  }
}
