package com.landedor.htower;

public final class R {

    public static final class integer {
        public static final int cellIntervalX = 2131165184;
        public static final int cellIntervalY = 2131165185;
        public static final int centerX = 2131165186;
        public static final int closeButtonX = 2131165187;
        public static final int closeButtonY = 2131165188;
        public static final int firstCellTextX = 2131165189;
        public static final int firstCellTextY = 2131165190;
        public static final int firstCellX = 2131165191;
        public static final int firstCellY = 2131165192;
        public static final int firstScoreY = 2131165193;
        public static final int floorY = 2131165194;
        public static final int google_play_services_version = 2131165195;
        public static final int helpTextX = 2131165196;
        public static final int helpTextY = 2131165197;
        public static final int helpX = 2131165198;
        public static final int helpY = 2131165199;
        public static final int leftX = 2131165200;
        public static final int levelsTextX = 2131165201;
        public static final int levelsTextY = 2131165202;
        public static final int pauseButtonX = 2131165203;
        public static final int pauseButtonY = 2131165204;
        public static final int pauseTextX = 2131165205;
        public static final int pauseTextY = 2131165206;
        public static final int replayTextX = 2131165207;
        public static final int replayTextY = 2131165208;
        public static final int rightX = 2131165209;
        public static final int stepsX = 2131165210;
        public static final int stepsY = 2131165211;
        public static final int timerX = 2131165212;
        public static final int timerY = 2131165213;
    }

    public static final class layout {
        public static final int main = 2130903040;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131034112;
    }

    public static final class xml {
        public static final int app_tracker = 2130968576;
    }

    public static final class id {
        public static final int adjust_height = 2131230720;
        public static final int adjust_width = 2131230721;
        public static final int game_rendersurfaceview = 2131230723;
        public static final int none = 2131230722;
    }

    public static final class drawable {
        public static final int iconnew = 2130837504;
    }

    public static final class string {
        public static final int app_name = 2131099649;
        public static final int app_url = 2131099652;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099653;
        public static final int auth_google_play_services_client_google_display_name = 2131099654;
        public static final int common_google_play_services_unknown_issue = 2131099648;
        public static final int exitDialogMessage = 2131099655;
        public static final int help1 = 2131099650;
        public static final int help2 = 2131099651;
        public static final int no = 2131099656;
        public static final int yes = 2131099657;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130771968, 2130771969, 2130771970};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }

    public static final class attr {
        public static final int circleCrop = 2130771970;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
    }
}
