/*
 * Plain data holder for console ad settings: an ad section carries an integer enable flag and an
 * identity block of string identifiers, one per field, all exposed as public fields with no logic.
 */
package chinese.movie.duck.bean.console;

import ads.StringDecoder;

public class AdConfig {

    public AdDTO ad;

    public static class AdDTO {

        public int enable;
        public IdentityDTO identity;

        public static class IdentityDTO {

            public String app_key_ir;
            /**
             * ad_mode is the only field with a default, taken from StringDecoder each time an
             * IdentityDTO is built; every other field starts null.
             */
            public String ad_mode = StringDecoder.decode("", "");
            public String splash_id;
            public String open_id;
            public String detail_id;
            public String detail_mrec_id;
            public String search_banner_id;
            public String download_banner_id;
            public String download_id;
            public String history_id;
            public String download_id_interstitial;
            public String favorite_banner_id;
            public String record_banner_id;
            public String rank_banner_id;
            public String switch_episode;
            public String cast_screen_id;
        }
    }
}
