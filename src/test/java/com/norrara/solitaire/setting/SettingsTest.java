/*
 * Robolectric tests that open the settings screen and the screens it leads to, click through them
 * as a user would, and check both what is stored and what the rest of the app then shows. Rows and
 * labels are found by walking the view tree for a TextView whose whole text equals the English
 * title. Looper time moves only when advanced, so each click is followed by idle or by idleUntil,
 * which the tests use to wait for a condition. Several tests first write data through offMain or
 * AppUtils, then wait until a newly built screen shows it. Robolectric records the activities a
 * click starts instead of launching them, so tests read the started Intent and build the next
 * screen from it.
 */
package com.norrara.solitaire.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.StandInTest;
import app.config.Configuration2;
import app.game.BitmapCache;
import app.game.SolitaireGame;
import app.support.ThemeSettings;
import app.util.AppUtils;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.WebActivity;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.setting.nickname.NickNameActivity;
import com.norrara.solitaire.setting.rule.RuleActivity;
import com.norrara.solitaire.statistic.StatisticActivity;
import com.norrara.solitaire.statistic.StatisticValueItem;
import com.norrara.solitaire.topchart.TopChartActivity;
import com.norrara.solitaire.topchart.TopChartItem;
import com.norrara.solitaire.util.DividerItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import solitaire.topchart.ui.TopChartHelper;

/**
 * The tall 2400dp window matters to row(), which searches only the RecyclerView's attached
 * children; rows that do not fit on screen are not attached, so a shorter window could hide the
 * lower rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SettingsTest extends StandInTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The settings row whose title is the given text. */
    private static View row(Activity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only children the list has laid out are searched; a title that matches no row fails with
        // an AssertionError naming it, not with a NullPointerException later.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean contains(View view, String text) {
        // Buttons are TextViews too, so their labels match; the whole text must be equal, so "FAQ"
        // does not match a longer label that contains it.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        // Depth-first over every descendant, stopping at the first match.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static SettingActivity openSettings() {
        // setup() runs create, start and resume and makes the activity visible, so the list is
        // laid out before idle lets its posted work run.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        return settings;
    }

    @Test
    public void settingRowsAreStoredAndTakeEffect() {
        Configuration2.getInstance().setBoolean("had_shown_guide", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.norrara.solitaire.Screens.layOut(main.findViewById(R.id.game_view), 1080, 1920);
        // The menu comes from the MainActivity that stays alive, so the right-handed check below
        // shows the setting reaching an activity already on screen without rebuilding it.
        android.widget.LinearLayout menu = main.findViewById(R.id.menu);
        assertEquals(R.id.menu_setting, menu.getChildAt(0).getId());
        SettingActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // Drawing into an off-screen bitmap of the list's own size runs its item decorations once
        // before the divider's bounds are read; a list with zero width or height would make
        // createBitmap throw IllegalArgumentException.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("the last divider lies in the gap above the last row", list.getChildAt(list.getChildCount() - 1).getTop(),
                ((DividerItemDecoration) list.getItemDecorationAt(0)).divider.getBounds().bottom);

        // The stored values are read back right after each click, with no idle in between, so
        // these two settings must apply synchronously.
        row(settings, "Draw Three").performClick();
        assertEquals(3, ThemeSettings.getDrawCount());
        row(settings, "Right Handed").performClick();
        assertEquals("the right-handed menu runs the other way", R.id.menu_complete, menu.getChildAt(0).getId());

        row(settings, "Orientation").performClick();
        // getLatestDialog gives the last dialog shown, here the orientation choice opened by the
        // click above.
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(contains(choice.findViewById(R.id.dialog_content), "Landscape"));
        android.view.ViewGroup choices = choice.findViewById(R.id.dialog_content);
        // The choice is made by position: this clicks the radio button inside the third child of
        // dialog_content, which the asserts below tie to landscape, and dialog_left then confirms
        // it.
        choices.getChildAt(2).findViewById(R.id.rBn).performClick();
        choice.findViewById(R.id.dialog_left).performClick();
        idle();
        assertEquals("horizontal", Configuration2.getInstance().getStringSetting("setting_orientation_mode"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
    }

    @Test
    public void aChosenBackgroundIsWhatTheGameLoadsAndTheDefaultCanBeChosenAgain() throws Exception {
        // Waits until the blue landscape image exists in the background folder, so the Blue choice
        // has a file to load.
        idleUntil(() -> new File(ThemeSettings.backgroundDir, "Blue_landscape.jpg").exists());
        // The expected green is sampled from the bundled resource rather than written as a
        // constant; masking with 0xFFFFFF drops alpha, as on both sides of the check below.
        int green = BitmapCache.instance.loadResource(R.drawable.background_green).getPixel(1, 1) & 0xFFFFFF;
        for (Object[] choice : new Object[][] {{"Blue", 0x0D47A1}, {"Green", green}}) {
            row(openSettings(), "Background").performClick();
            // The chooser is not launched; the screen is built here from the Intent that was
            // recorded.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            BgSelectActivity screen = Robolectric.buildActivity(BgSelectActivity.class, chooser).setup().get();
            idle();
            assertEquals("the default is listed", 2, screen.items.size());
            row(screen, (String) choice[0]).performClick();
            screen.findViewById(R.id.select_save_btn).performClick();
            assertEquals(choice[0], Configuration2.getInstance().getStringSetting("bg_select_background"));
            // Reads the cache entry at index 1 right after saving, with no idle, so the new bitmap
            // must already be there.
            Bitmap background = BitmapCache.instance.bitmaps.get(1);
            // Both ints widen to double, so the delta 0x030303, which is 197379, applies to the
            // whole 24-bit value rather than per channel; for Blue, 0x0D47A1 is 870305, and any
            // pixel from 672926 to 1067684 passes.
            assertEquals((int) choice[1], background.getPixel(1, 1) & 0xFFFFFF, 0x030303);
        }
    }

    @Test
    public void theNicknameIsChangedOnTheServerAndATakenOneIsRefused() throws Exception {
        // Claims "Ace" under another device id first, off the main thread, so the update below
        // meets a name someone else holds; a non-zero status stops the test here.
        assertEquals(0, offMain(() -> putNickname("another device", "Ace")).status);
        NickNameActivity screen = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        TextView field = screen.findViewById(R.id.nicknameEt);
        // Waits for the screen's own load to fill the field, so a late load does not replace the
        // text typed next.
        idleUntil(() -> field.getText().toString().startsWith("Player"));
        field.setText("Ace");
        screen.findViewById(R.id.nick_update).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(contains(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), "Nickname already taken, pick another one"));

        field.setText("Tester");
        screen.findViewById(R.id.nick_update).performClick();
        // Success finishes the screen; a new instance must then load "Tester" on its own, which
        // shows the name was stored and not just left in the old field.
        idleUntil(screen::isFinishing);
        NickNameActivity again = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        idleUntil(() -> "Tester".equals(((TextView) again.findViewById(R.id.nicknameEt)).getText().toString()));
    }

    @Test
    public void theRulesListTheirThreeItems() {
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        idle();
        // The count comes from the adapter, not from laid-out rows, so it does not depend on how
        // many rows fit on screen.
        assertEquals(3, rules.adapter.getItemCount());
    }

    @Test
    public void statisticsShowWhatAWinWroteAndNaAfterReset() throws Exception {
        SolitaireGame game = SolitaireGame.instance;
        // Game type, time and moves are set on the shared game and onGameWon is called directly,
        // so a win is recorded without any play; 95000 ms is 95 seconds.
        game.gameState.gameType = 1;
        game.timerView.elapsedMillis = 95000;
        game.moveCounterView.moves = 120;
        game.onGameWon();
        StatisticActivity screen = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        // value returns null until the adapter holds that item, so this waits for the screen's
        // load.
        idleUntil(() -> value(screen, "Games Won:") != null);
        // The space after 1 keeps "10" or "12" from passing while still allowing text after the
        // count.
        assertTrue(value(screen, "Games Won:").startsWith("1 "));
        assertEquals("120", value(screen, "Fewest Winning Moves:"));
        screen.findViewById(R.id.resetBtn).performClick();
        // The reset asks for confirmation, and dialog_right is the button that gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        idleUntil(() -> "N/A".equals(value(screen, "Fewest Winning Moves:")));
        assertEquals("N/A", value(screen, "High Vegas Score:"));
    }

    private static String value(StatisticActivity screen, String name) {
        // Items are searched in adapter order; the first StatisticValueItem whose observable name
        // equals the label wins, and items of other types are skipped.
        for (Object item : screen.adapter.items) {
            if (item instanceof StatisticValueItem && name.equals(((StatisticValueItem) item).name.get())) {
                return ((StatisticValueItem) item).value.get();
            }
        }
        return null;
    }

    @Test
    public void topChartsListTheServersScoresAndMyBestRecord() throws Exception {
        // Two scores for game type 1 and "deal-9", submitted off the main thread; the asserts
        // below tie 400 and 300 to the score tab and 100 and 80 to the moves tab.
        assertTrue(offMain(() -> TopChartHelper.submitScore(1, "deal-9", null, 90000, 100, 400)));
        assertTrue(offMain(() -> TopChartHelper.submitScore(1, "deal-9", null, 80000, 80, 300)));
        // A local record that takes the best of both runs, score 400 with 80 moves; the best-score
        // field shows the 400.
        AppUtils.recordRangeStats("deal-9", null, 400, 80, 80000);
        TopChartActivity charts = Robolectric.buildActivity(TopChartActivity.class,
                TopChartActivity.createIntentForGame(Robolectric.buildActivity(MainActivity.class).get(), "deal-9")).setup().get();
        // Fragment 0 is the score page; its view is kept and polled as rows arrive.
        View scores = charts.getSupportFragmentManager().getFragments().get(0).getView();
        // Highest score first: 400 above 300.
        idleUntil(() -> rows(scores).size() > 1 && "400".equals(rows(scores).get(0).value.get()));
        assertEquals("300", rows(scores).get(1).value.get());
        TextView best = charts.findViewById(R.id.userScoreTv);
        idleUntil(() -> "400".equals(best.getText().toString()));

        // Selecting the second tab brings up the moves page, read next as fragment 1.
        charts.topChartsBinding.pagerLayout.tabLayout.getTabAt(1).select();
        View moves = charts.getSupportFragmentManager().getFragments().get(1).getView();
        idleUntil(() -> rows(moves).size() > 1 && "80".equals(rows(moves).get(0).value.get()));
        assertEquals("fewest moves first", "100", rows(moves).get(1).value.get());
    }

    private static List<TopChartItem> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The items are cast to TopChartItem without a check, so an item of another type would
        // fail only when that row is read.
        return (List<TopChartItem>) ((app.recycler.adapter.MultiTypeAdapter) list.getAdapter()).items;
    }

    @Test
    public void shareOffersTheAppsThatTakeTextAndSendsToTheOneTapped() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "org.chat";
        chat.activityInfo.name = "org.chat.Share";
        chat.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "org.chat";
        // The package manager resolves only what is registered with it, so this fake app is the
        // one the share sheet can list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, chat);
        SettingActivity settings = openSettings();
        row(settings, "Tell A Friend").performClick();
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView apps = sheet.findViewById(R.id.recyclerView);
        assertNotNull(apps);
        // The sheet's first entry is tapped; getNextStartedActivity then returns the Intent the
        // settings screen started for it.
        apps.getChildAt(0).findViewById(R.id.appIcon).performClick();
        Intent shared = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(new ComponentName("org.chat", "org.chat.Share"), shared.getComponent());
        assertNotNull(shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void faqOpensTheWebScreenAndFeedbackTheMailApp() {
        SettingActivity settings = openSettings();
        row(settings, "FAQ").performClick();
        Intent faq = shadowOf(settings).getNextStartedActivity();
        // The web screen is built from the FAQ row's Intent, and its WebView must have loaded the
        // url extra that Intent carried.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, faq).setup().get();
        WebView page = web.findViewById(R.id.webView);
        assertEquals(faq.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        assertTrue(contains(web.getWindow().getDecorView(), "FAQ"));

        // From here on, startActivity throws ActivityNotFoundException for an Intent that no
        // registered activity resolves, which is what makes the first mail click show the no-email
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(settings, "Email Customer Support").performClick();
        assertEquals(settings.getString(R.string.no_email_app), ShadowToast.getTextOfLatestToast());
        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.packageName = "org.mail";
        mailer.activityInfo.name = "org.mail.Compose";
        // A mail app is registered for the support mailto address itself, so the second click
        // resolves and its Intent is started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:support@examplestudio.example")), mailer);
        row(settings, "Email Customer Support").performClick();
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals("mailto:support@examplestudio.example", sent.getDataString());
    }
}
