package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings' values before the user changes them. A key not listed reads as false, 0 or "".
 */
public class DefaultConfigSource {

    private final Map<String, Object> values = new HashMap<>();

    public DefaultConfigSource() {
        values.put("setting_allow_move_by_touch", true);
        values.put("setting_audio_enabled", true);
        values.put("setting_show_time_and_move", true);
        values.put("setting_enable_auto_prompt", true);
        values.put("setting_orientation_mode", "auto");
        values.put("bg_select_face", "Modern");
        values.put("bg_select_back", "Classic");
        values.put("bg_select_background", "Green");
        values.put("daily_first_enter", true);
        values.put("first_auto_prompt", true);
        // The tutorial's pages are 1-based: it starts on page 1.
        values.put("shown_guide_page", 1);
        values.put("daily_reminder_hour", 20);
        values.put("daily_reminder_minute", 0);
        // Integer.MIN_VALUE is what the statistics show as "N/A".
        values.put("statistic_info_vegas_max_score", Integer.MIN_VALUE);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }
}
