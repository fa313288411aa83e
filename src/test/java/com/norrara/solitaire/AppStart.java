/*
 * Drives the app's launch path from the launcher intent through the splash to the main screen. It
 * lays out the game table by hand and saves a screenshot of each screen, then prints the board as
 * text. The test passes only if the dealt piles together hold a full deck. The fixed waits give
 * the splash's delay and the table's start-up work time to run on the paused main looper.
 */
package com.norrara.solitaire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.api.StandInTest;
import app.game.SolitaireGame;

import com.livemu.solitaire.R;
import com.norrara.solitaire.game.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start command (README): the launcher opens the app under Robolectric with the stand-in
 * server running; each screen reached is saved to target/screens and described on the output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.livemu.solitaire", SplashActivity.class.getName());
        // setup() takes the splash through create, start and resume, so its delayed hand-over is
        // already queued.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Splash screen: " + Screens.save(splash, "1-splash"));
        // 1100 ms is just past the one-second splash delay that StartTest checks, so the splash
        // has started the main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The intent the splash started carries its extras, and main is built from it as the
        // system would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GameView gameView = main.findViewById(R.id.game_view);
        // The GL renderer never runs here, so the surface callbacks are driven by hand at the
        // view's laid-out size to place the cards.
        Screens.layOut(gameView, gameView.getWidth(), gameView.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Main screen: " + Screens.save(main, "2-main"));
        System.out.print(Screens.board());
        // Adds up the cards in every group: 52 means nothing was lost or duplicated while dealing.
        int cards = 0;
        for (com.norrara.solitaire.game.group.AbstractCardGroup group : SolitaireGame.instance.getAllGroups()) {
            cards += group.getCards().size();
        }
        assertEquals(52, cards);
    }
}
