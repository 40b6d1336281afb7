/*
 * Plain data holders for a settings document. SettingsData wraps one Settings object, which holds
 * flags, version and event URLs and an update interval, plus one Crosspromotion. Crosspromotion in
 * turn holds arrays of Image, Button and Text entries and a list of package names. No class
 * validates input, and every field stays false, zero or null until its setter is called. The
 * Crosspromotion array getters return an empty array in place of null so callers can iterate
 * without a check; every other getter hands back null as is.
 */
package com.talrator.common;

import java.util.Arrays;

public class SettingsData {

    /**
     * Null until setSettings is called; toString then prints settings=null.
     */
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
    	this.settings = settings;
    }

    @Override
    public String toString() {
        return "SettingsData [settings=" + settings + "]";
    }

    /**
     * Top-level switches and endpoints; boolean getters add an is prefix to the field name, so
     * is_activated is read through isIs_activated.
     */
    public static class Settings {

        private boolean new_version_available;
        private String new_version_url;
        private String new_version_image;
        private String new_version_size;
        /**
         * No unit or range is enforced here; it defaults to 0.
         */
        private int update_interval;
        private boolean is_activated;
        private boolean thirdpresence_video_ads_activated;
        private boolean init_channel_sdk;
        private boolean init_channel_ads;
        private boolean cmcc_passed;
    	private boolean leaderboard_activated;
        private boolean evaluation_expired;
        /**
         * Event URLs are stored exactly as given, with no format check.
         */
        private String events_update_url;
        private String events_error_url;
        private String events_check_url;
        private String events_buttonpress_url;
        private String events_billingresult_url;
        

        /**
         * Null until set; getCrosspromotion returns it unchanged, unlike the array getters inside
         * Crosspromotion.
         */
        private Crosspromotion crosspromotion;

        public boolean isNew_version_available() {
            return new_version_available;
        }

        public void setNew_version_available(boolean new_version_available) {
            this.new_version_available = new_version_available;
        }

        public String getNew_version_url() {
            return new_version_url;
        }

        public void setNew_version_url(String new_version_url) {
            this.new_version_url = new_version_url;
        }

        public String getNew_version_image() {
            return new_version_image;
        }

        public void setNew_version_image(String new_version_image) {
            this.new_version_image = new_version_image;
        }
       
        public String getNew_version_size() {
            return new_version_size;
        }

        public void setNew_version_size(String new_version_size) {
            this.new_version_size = new_version_size;
        }

        public int getUpdate_interval() {
            return update_interval;
        }

        public void setUpdate_interval(int update_interval) {
            this.update_interval = update_interval;
        }

        public boolean isIs_activated() {
            return is_activated;
        }

        /**
         * The parameter is named is_active but writes the is_activated field.
         */
        public void setIs_activated(boolean is_active) {
            this.is_activated = is_active;
        }
        
        public boolean isEvaluation_expired() {
            return evaluation_expired;
        }

        public void setEvaluation_expired(boolean evaluation_expired) {
            this.evaluation_expired = evaluation_expired;
        }        

        public Crosspromotion getCrosspromotion() {
            return crosspromotion;
        }

        public void setCrosspromotion(Crosspromotion crosspromotion) {
            this.crosspromotion = crosspromotion;
        }

		public boolean isInit_channel_sdk() {
			return init_channel_sdk;
		}

		public void setInit_channel_sdk(boolean init_channel_sdk) {
			this.init_channel_sdk = init_channel_sdk;
		}

		public boolean isInit_channel_ads() {
			return init_channel_ads;
		}

		public void setInit_channel_ads(boolean init_channel_ads) {
			this.init_channel_ads=init_channel_ads;
		}
		
		public boolean isCmcc_passed() {
			return cmcc_passed;
		}

		public void setCmcc_passed(boolean cmcc_passed) {
			this.cmcc_passed = cmcc_passed;
		}

		public boolean isLeaderboard_activated() {
			return leaderboard_activated;
		}

		public void setLeaderboard_activated(boolean leaderboard_activated) {
			this.leaderboard_activated = leaderboard_activated;
		}

		public String getEvents_update_url() {
			return events_update_url;
		}

		public void setEvents_update_url(String events_update_url) {
			this.events_update_url = events_update_url;
		}

		public String getEvents_error_url() {
			return events_error_url;
		}

		public void setEvents_error_url(String events_error_url) {
			this.events_error_url = events_error_url;
		}

		public String getEvents_check_url() {
			return events_check_url;
		}

		public void setEvents_check_url(String events_check_url) {
			this.events_check_url = events_check_url;
		}

		public String getEvents_buttonpress_url() {
			return events_buttonpress_url;
		}

		public void setEvents_buttonpress_url(String events_buttonpress_url) {
			this.events_buttonpress_url = events_buttonpress_url;
		}

		public String getEvents_billingresult_url() {
			return events_billingresult_url;
		}

		public void setEvents_billingresult_url(String events_billingresult_url) {
			this.events_billingresult_url = events_billingresult_url;
		}

		public boolean isThirdpresence_video_ads_activated() {
			return thirdpresence_video_ads_activated;
		}

		public void setThirdpresence_video_ads_activated(boolean thirdpresence_video_ads_activated) {
			this.thirdpresence_video_ads_activated = thirdpresence_video_ads_activated;
		}

		@Override
        public String toString() {
            // Only the version fields, update_interval, is_activated, evaluation_expired and
            // crosspromotion appear; the channel, ads, cmcc and leaderboard flags and the event
            // URLs are left out.
            return "Settings [new_version_available=" + new_version_available + ", new_version_url="
                + new_version_url + ", new_version_image=" + new_version_image + ", new_version_size=" + new_version_size + ", update_interval="
                + update_interval + ", is_activated=" + is_activated + ", evaluation_expired="
                + evaluation_expired + ", crosspromotion=" + crosspromotion + "]";
        }

    }


    /**
     * Holds one promotion: a numeric type, an id, an interval, and arrays of images, buttons,
     * texts and package names.
     */
    public static class Crosspromotion {

        /**
         * Plain int with no named constants in this class.
         */
        private int type;
        private Image[] images;
        private Button[] buttons;
        private Text[] texts;
        private int interval;
        private int id;
		private String[] package_names;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Image[] getImages() {
            // When images is null, a new empty array is made on each call; otherwise the stored
            // array itself is returned, so changes to its elements show up in this object.
            return images != null ? images : new Image[0];
        }

        public void setImages(Image[] images) {
            this.images = images;
        }

        public Button[] getButtons() {
        	// Same null-to-empty rule as getImages.
        	return buttons != null ? buttons : new Button[0];
        }

        public void setButtons(Button[] buttons) {
            this.buttons = buttons;
        }

        public Text[] getTexts() {
        	return texts != null ? texts : new Text[0];
        }

        public void setTexts(Text[] texts) {
            this.texts = texts;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String[] getPackage_names()
		{
        	// Same null-to-empty rule; a null package_names yields a zero-length array.
        	return package_names!=null ? package_names : new String[0];
		}

		public void setPackage_names(String[] package_names)
		{
			this.package_names = package_names;
		}

		@Override
        public String toString() {
            // Only type and images are printed; Arrays.toString prints "null" for a null array,
            // even though getImages would return an empty one.
            return "Crosspromotion [type=" + type + ", images=" + Arrays.toString(images) + "]";
        }

    }

    /**
     * One promotional image entry with a string id, source URL, update timestamp, location slot
     * and an in-app image name.
     */
    public static class Image {

    	private String id;
        private String url;
        /**
         * A long, so values beyond the int range fit; no unit is applied here.
         */
        private long update_date;
        private int location;
        private String in_app_image_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(long update_date) {
            this.update_date = update_date;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }
        
        public String getIn_app_image_name() {
			return in_app_image_name;
		}

		public void setIn_app_image_name(String in_app_image_name) {
			this.in_app_image_name = in_app_image_name;
		}

		@Override
        public String toString() {
            // in_app_image_name is left out of this text.
            return "Image [id=" + id + ", url=" + url + ", update_date=" + update_date + ", location=" + location+ "]";
        }
    }

    /**
     * One promotional button: location, label text, target URL, type, and whether presses are
     * tracked.
     */
    public static class Button {

        private int location;
        private String text;
        private String url;
        private int type;
		private boolean is_tracked;

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        
        /**
         * Named getIs_tracked rather than isIs_tracked, unlike the boolean getters of Settings.
         */
        public boolean getIs_tracked() {
			return is_tracked;
		}

		public void setIs_tracked(boolean is_tracked) {
			this.is_tracked = is_tracked;
		}
		
		public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

		@Override
        public String toString() {
            // url and is_tracked are left out of this text.
            return "Button [location=" + location + ", text=" + text + ", type=" + type + "]";
        }
    }

    /**
     * No toString override, so Object's default form is printed.
     */
    public static class Text {

        private int location;
        private String text;

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
