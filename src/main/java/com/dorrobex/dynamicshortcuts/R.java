package com.dorrobex.dynamicshortcuts;

public final class R {
    public static final class attr {
        public static final int font = 0x7f01000f;
        public static final int fontProviderAuthority = 0x7f010008;
        public static final int fontProviderCerts = 0x7f01000b;
        public static final int fontProviderFetchStrategy = 0x7f01000c;
        public static final int fontProviderFetchTimeout = 0x7f01000d;
        public static final int fontProviderPackage = 0x7f010009;
        public static final int fontProviderQuery = 0x7f01000a;
        public static final int fontStyle = 0x7f01000e;
        public static final int fontWeight = 0x7f010010;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f090000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0c0000;
        public static final int notification_icon_bg_color = 0x7f0c0041;
        public static final int notification_material_background_media_default_color = 0x7f0c0042;
        public static final int primary_text_default_material_dark = 0x7f0c0043;
        public static final int ripple_material_light = 0x7f0c0044;
        public static final int secondary_text_default_material_dark = 0x7f0c0045;
        public static final int secondary_text_default_material_light = 0x7f0c0046;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0a000f;
        public static final int compat_button_inset_vertical_material = 0x7f0a0010;
        public static final int compat_button_padding_horizontal_material = 0x7f0a0011;
        public static final int compat_button_padding_vertical_material = 0x7f0a0012;
        public static final int compat_control_corner_material = 0x7f0a0013;
        public static final int notification_action_icon_size = 0x7f0a0031;
        public static final int notification_action_text_size = 0x7f0a0032;
        public static final int notification_big_circle_margin = 0x7f0a0033;
        public static final int notification_content_margin_start = 0x7f0a0004;
        public static final int notification_large_icon_height = 0x7f0a0034;
        public static final int notification_large_icon_width = 0x7f0a0035;
        public static final int notification_main_column_padding_top = 0x7f0a0005;
        public static final int notification_media_narrow_margin = 0x7f0a0006;
        public static final int notification_right_icon_size = 0x7f0a0036;
        public static final int notification_right_side_padding_top = 0x7f0a0003;
        public static final int notification_small_icon_background_padding = 0x7f0a0037;
        public static final int notification_small_icon_size_as_large = 0x7f0a0038;
        public static final int notification_subtext_size = 0x7f0a0039;
        public static final int notification_top_pad = 0x7f0a003a;
        public static final int notification_top_pad_large_text = 0x7f0a003b;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f020101;
        public static final int notification_bg = 0x7f020102;
        public static final int notification_bg_low = 0x7f020103;
        public static final int notification_bg_low_normal = 0x7f020104;
        public static final int notification_bg_low_pressed = 0x7f020105;
        public static final int notification_bg_normal = 0x7f020106;
        public static final int notification_bg_normal_pressed = 0x7f020107;
        public static final int notification_icon_background = 0x7f020108;
        public static final int notification_template_icon_bg = 0x7f020145;
        public static final int notification_template_icon_low_bg = 0x7f020146;
        public static final int notification_tile_bg = 0x7f020109;
        public static final int notify_panel_notification_icon_bg = 0x7f02010a;
    }

    public static final class id {
        public static final int action0 = 0x7f0d0173;
        public static final int action_container = 0x7f0d0170;
        public static final int action_divider = 0x7f0d0177;
        public static final int action_image = 0x7f0d0171;
        public static final int action_text = 0x7f0d0172;
        public static final int actions = 0x7f0d0180;
        public static final int async = 0x7f0d002f;
        public static final int blocking = 0x7f0d0030;
        public static final int cancel_action = 0x7f0d0174;
        public static final int chronometer = 0x7f0d017c;
        public static final int end_padder = 0x7f0d0183;
        public static final int forever = 0x7f0d0031;
        public static final int icon = 0x7f0d017e;
        public static final int icon_group = 0x7f0d0181;
        public static final int info = 0x7f0d017d;
        public static final int italic = 0x7f0d0032;
        public static final int line1 = 0x7f0d0010;
        public static final int line3 = 0x7f0d0011;
        public static final int media_actions = 0x7f0d0176;
        public static final int normal = 0x7f0d0033;
        public static final int notification_background = 0x7f0d017f;
        public static final int notification_main_column = 0x7f0d0179;
        public static final int notification_main_column_container = 0x7f0d0178;
        public static final int right_icon = 0x7f0d0182;
        public static final int right_side = 0x7f0d017a;
        public static final int status_bar_latest_event_content = 0x7f0d0175;
        public static final int text = 0x7f0d001a;
        public static final int text2 = 0x7f0d001b;
        public static final int time = 0x7f0d017b;
        public static final int title = 0x7f0d001c;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0e0000;
        public static final int status_bar_notification_info_maxnum = 0x7f0e0001;
    }

    public static final class layout {
        public static final int notification_action = 0x7f030061;
        public static final int notification_action_tombstone = 0x7f030062;
        public static final int notification_media_action = 0x7f030063;
        public static final int notification_media_cancel_action = 0x7f030064;
        public static final int notification_template_big_media = 0x7f030065;
        public static final int notification_template_big_media_custom = 0x7f030066;
        public static final int notification_template_big_media_narrow = 0x7f030067;
        public static final int notification_template_big_media_narrow_custom = 0x7f030068;
        public static final int notification_template_custom_big = 0x7f030069;
        public static final int notification_template_icon_group = 0x7f03006a;
        public static final int notification_template_lines_media = 0x7f03006b;
        public static final int notification_template_media = 0x7f03006c;
        public static final int notification_template_media_custom = 0x7f03006d;
        public static final int notification_template_part_chronometer = 0x7f03006e;
        public static final int notification_template_part_time = 0x7f03006f;
    }

    public static final class string {
        public static final int app_name = 0x7f070197;
        public static final int status_bar_notification_info_overflow = 0x7f070000;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b0001;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0002;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0035;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0036;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0005;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0007;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b0008;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0009;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b000a;
    }

    public static final class styleable {
        public static final int[] FontFamily = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 0x7f01000e, 0x7f01000f, 0x7f010010 };
    }
}
