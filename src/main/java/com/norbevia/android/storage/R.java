package com.norbevia.android.storage;

public final class R {

    public static final class xml {
        public static final int brand_config = 2131230720;
        public static final int brand_default_pos_rules = 2131230721;
        public static final int brand_pos_rules = 2131230722;
        public static final int config = 2131230724;
        public static final int default_mvt_rules = 2131230728;
        public static final int default_pos_rules = 2131230729;
        public static final int max_prices = 2131230730;
        public static final int pos_redirections = 2131230734;
        public static final int pos_rules = 2131230735;
        public static final int sql_statements_apptimize_experiments = 2131230736;
        public static final int sql_statements_hotel_availability_cache = 2131230737;
        public static final int sql_statements_hotel_cache = 2131230738;
        public static final int sql_statements_hotel_images_cache = 2131230739;
        public static final int sql_statements_hotels_already_seen = 2131230740;
        public static final int sql_statements_last_viewed_hotels = 2131230741;
        public static final int sql_statements_previous_destinations = 2131230742;
        public static final int sql_statements_reservation = 2131230743;
        public static final int sql_statements_reservation_details = 2131230744;
        public static final int sql_statements_response_cache = 2131230745;
        public static final int sql_statements_trip_planner = 2131230746;
        public static final int sql_statements_user = 2131230747;
        public static final int sql_statements_weather_forecast_cache = 2131230748;
        public static final int sql_statements_wr_status = 2131230749;
        public static final int static_configuration = 2131230750;
        public static final int store_config = 2131230751;
        public static final int wiremock_default_pos_rules = 2131230758;
    }

    public static final class raw {
        public static final int db_upgrade_0 = 2131296256;
        public static final int db_upgrade_18 = 2131296257;
        public static final int db_upgrade_19 = 2131296258;
        public static final int db_upgrade_20 = 2131296259;
        public static final int db_upgrade_21 = 2131296260;
        public static final int db_upgrade_22 = 2131296261;
        public static final int db_upgrade_25 = 2131296262;
        public static final int db_upgrade_26 = 2131296263;
        public static final int db_upgrade_27 = 2131296264;
        public static final int db_upgrade_28 = 2131296265;
        public static final int db_upgrade_29 = 2131296266;
        public static final int db_upgrade_30 = 2131296267;
        public static final int db_upgrade_31 = 2131296268;
        public static final int db_upgrade_32 = 2131296269;
        public static final int db_upgrade_33 = 2131296270;
        public static final int db_upgrade_34 = 2131296271;
        public static final int db_upgrade_35 = 2131296272;
        public static final int db_upgrade_36 = 2131296273;
        public static final int db_upgrade_37 = 2131296274;
        public static final int db_upgrade_38 = 2131296275;
        public static final int db_upgrade_39 = 2131296276;
        public static final int db_upgrade_40 = 2131296277;
        public static final int db_upgrade_41 = 2131296278;
        public static final int db_upgrade_42 = 2131296279;
        public static final int db_upgrade_43 = 2131296280;
        public static final int db_upgrade_44 = 2131296281;
        public static final int db_upgrade_45 = 2131296282;
        public static final int db_upgrade_46 = 2131296283;
        public static final int db_upgrade_47 = 2131296284;
        public static final int topdest = 2131296285;
    }

    public static final class bool {
        public static final int isTablet = 2131558403;
    }

    public static final class array {
        public static final int local_pos_set = 2131755008;
    }
}
