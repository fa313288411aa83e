/*
 * Loads the regular and bold Amaranth typefaces from assets when the class is first initialized,
 * using asset paths from string resources. GameApp.appContext and GameApp.instance must already be
 * set at that point.
 */
package app.support;

import android.graphics.Typeface;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

public class Fonts {

  public static Typeface regularTypeface =
      Typeface.createFromAsset(GameApp.appContext.getAssets(),
          GameApp.instance.getString(R.string.font_amaranth_regular));

  public static Typeface boldTypeface =
      Typeface.createFromAsset(GameApp.appContext.getAssets(),
          GameApp.instance.getString(R.string.font_amaranth_bold));

}
