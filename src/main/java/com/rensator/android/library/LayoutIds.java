/*
 * Declares named int constants for layouts, grouped by name prefix, with no behavior of its own.
 * All but two are constant expressions set inline. call_window_layout and custom_toast are blank
 * finals assigned in the static initializer, so they are not compile-time constants: code that
 * uses them reads the value from this class at run time instead of having it inlined, and they
 * cannot be used as switch case labels.
 */
package com.rensator.android.library;

/**
 * The suppressions only silence IDE inspections about unreferenced constants and about public
 * visibility that could be narrower; they change nothing at run time.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class LayoutIds {

    // Declared without a value; Java requires each blank static final to be assigned exactly once,
    // which the static block below does, so removing that assignment is a compile error.
    public static final int call_window_layout;
    public static final int custom_toast;
    // Inline values here and below are constant expressions, so any class using them gets the
    // number copied in when it is compiled; changing a value means recompiling those users, not
    // just this class.
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;

    static {
        // Runs once when the class is initialized; the two values differ from every other constant
        // in this class.
        call_window_layout = 2131296292;
        custom_toast = 2131296294;
    }

    // Declaration order does not follow numeric order: custom_dialog falls between the two values
    // assigned in the static block, so no code should rely on field order to find a value.
    public static final int custom_dialog = 2131296293;
    public static final int expand_button = 2131296295;
    public static final int notification_action = 2131296296;
    public static final int notification_action_tombstone = 2131296297;
    public static final int notification_template_custom_big = 2131296298;
    public static final int notification_template_icon_group = 2131296299;
    public static final int notification_template_part_chronometer = 2131296300;
    public static final int notification_template_part_time = 2131296301;
    public static final int preference = 2131296303;
    public static final int preference_category = 2131296304;
    public static final int preference_category_material = 2131296305;
    public static final int preference_dialog_edittext = 2131296306;
    public static final int preference_dropdown = 2131296307;
    public static final int preference_dropdown_material = 2131296308;
    public static final int preference_information = 2131296309;
    public static final int preference_information_material = 2131296310;
    public static final int preference_list_fragment = 2131296311;
    public static final int preference_material = 2131296312;
    public static final int preference_recyclerview = 2131296313;
    public static final int preference_widget_checkbox = 2131296314;
    public static final int preference_widget_seekbar = 2131296315;
    public static final int preference_widget_seekbar_material = 2131296316;
    public static final int preference_widget_switch = 2131296317;
    public static final int preference_widget_switch_compat = 2131296318;
    public static final int select_dialog_item_material = 2131296319;
    public static final int select_dialog_multichoice_material = 2131296320;
    public static final int select_dialog_singlechoice_material = 2131296321;
    public static final int support_simple_spinner_dropdown_item = 2131296322;
}
