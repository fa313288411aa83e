/*
 * Gives static access to theme directories under the app files directory and to game settings read
 * through Configuration2. Stored booleans and strings are mapped to the values the game uses.
 * listFiles returns the sorted entry names of one theme folder.
 */
package app.support;

import app.config.Configuration2;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeSettings {

  // Constants:

  public static final String themeDir = AppUtils.getFilesDirPath() + "/theme/";

  /**
   * Each directory path ends in a slash, so a file name can be appended directly.
   */
  public static final String cardFaceDir = themeDir + "card_face/";

  public static final String cardBackDir = themeDir + "card_back/";

  public static final String backgroundDir = themeDir + "background/";

  // Public API:

  public static boolean isAdsDisabled() {
    // Always returns false, whatever the stored settings hold.
    return false;
  }

  public static int getDrawCount() {
    // Three-card mode draws 3 cards at a time; otherwise 1.
    return Configuration2.getInstance().getBooleanSetting("setting_three_card_mode") ? 3 : 1;
  }

  public static boolean isShowTimeAndMove() {
    return Configuration2.getInstance().getBooleanSetting("setting_show_time_and_move");
  }

  public static boolean isKeepVegasScore() {
    return Configuration2.getInstance().getBooleanSetting("setting_keep_vegas_score");
  }

  public static boolean isAudioEnabled() {
    return Configuration2.getInstance().getBooleanSetting("setting_audio_enabled");
  }

  public static boolean isMusicEnabled() {
    return Configuration2.getInstance().getBooleanSetting("setting_music_enabled");
  }

  public static boolean isAutoPromptEnabled() {
    return Configuration2.getInstance().getBooleanSetting("setting_enable_auto_prompt");
  }

  public static boolean isRecoverByReturnKey() {
    return Configuration2.getInstance().getBooleanSetting("setting_recover_by_return_key");
  }

  public static boolean isPreferRightHand() {
    return Configuration2.getInstance().getBooleanSetting("setting_prefer_use_right_hand");
  }

  public static int getOrientationMode() {
    String mode = Configuration2.getInstance().getStringSetting("setting_orientation_mode");
    // "horizontal" gives 2, "vertical" gives 1, and any other value, including null, gives 0.
    if ("horizontal".equals(mode)) {
      return 2;
    }
    if ("vertical".equals(mode)) {
      return 1;
    }
    return 0;
  }

  public static boolean isTouchMoveAllowed() {
    return Configuration2.getInstance().getBooleanSetting("setting_allow_move_by_touch");
  }

  public static String getCardFaceSelection() {
    return Configuration2.getInstance().getStringSetting("bg_select_face");
  }

  public static String getCardBackSelection() {
    return Configuration2.getInstance().getStringSetting("bg_select_back");
  }

  public static String getBackgroundSelection() {
    return Configuration2.getInstance().getStringSetting("bg_select_background");
  }

  public static List<String> listFiles(String path) {
    List<String> files = new ArrayList<>();
    File dir = new File(path);
    // A missing path, a plain file or an unreadable directory each yield an empty list, never
    // null.
    if (!dir.isDirectory()) {
      return files;
    }

    String[] fileList = dir.list();
    if (fileList == null) {
      return files;
    }

    for (String fileName: fileList) {
      if (fileName == null) {
        continue;
      }
      // Entries named __MACOSX are dropped whatever their case.
      if (fileName.equalsIgnoreCase("__MACOSX")) {
        continue;
      }
      files.add(fileName);
    }
    // Sorting uses String order, so uppercase names come first; for example, "B.png" sorts before
    // "a.png".
    Collections.sort(files);
    return files;
  }

}
