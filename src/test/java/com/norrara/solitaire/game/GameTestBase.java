/*
 * Drives the shared SolitaireGame through a real MainActivity in Robolectric. A subclass calls
 * open first, sets the table with deal, or with clearTable and then place, plays with tap and
 * drag, and reads piles back through tableau, top and topName. deal, place, tap and drag each end
 * by idling the main looper or by running a frame by hand, so posted work has run before a test
 * asserts. Cards travel as two-letter names, rank then suit.
 */
package com.norrara.solitaire.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.api.StandInTest;
import app.config.Configuration2;
import app.game.Card;
import app.game.SolitaireGame;
import app.graphics.CardView2;

import com.livemu.solitaire.R;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.Screens;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens MainActivity, deals a chosen deck through the play dialog's "restart this deal" path, and
 * plays by touch events on GameView, as a player would; the GL renderer draws nothing here, so the
 * table is laid out through GameView's surface callbacks.
 */
public abstract class GameTestBase extends StandInTest {

    protected MainActivity main;
    protected GameView view;
    /**
     * Read once from SolitaireGame.instance when the test object is built; if that instance were
     * later replaced, this field would keep the earlier one.
     */
    protected SolitaireGame game = SolitaireGame.instance;

    /** The deck with the given cards at the given deck positions (tableau tops are 0, 2, 5, 9, 14, 20, 27; the stock top is 51). */
    protected static String deck(Object... positionsAndCards) {
        String[] cards = new String[52];
        List<String> rest = new ArrayList<>();
        // All 52 names in a fixed order, spades, hearts, diamonds, then clubs, each from ace to
        // king: "AS", "2S" … "KC".
        for (char suit : "SHDC".toCharArray()) {
            for (char rank : "A23456789TJQK".toCharArray()) {
                rest.add("" + rank + suit);
            }
        }
        // Arguments come in (position, card) pairs; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-Integer position throws ClassCastException.
        for (int i = 0; i < positionsAndCards.length; i += 2) {
            cards[(Integer) positionsAndCards[i]] = (String) positionsAndCards[i + 1];
            // The element is typed Object, so this is remove(Object), which keeps a placed card
            // from being dealt twice; a name outside the 52 removes nothing.
            rest.remove(positionsAndCards[i + 1]);
        }
        // Each gap takes the first card still left, so deck(0, "KH") puts KH at 0 and then AS, 2S,
        // 3S and so on from position 1, skipping KH.
        for (int i = 0; i < 52; i++) {
            if (cards[i] == null) {
                cards[i] = rest.remove(0);
            }
        }
        return String.join(" ", Arrays.asList(cards));
    }

    /** Opens the game with the tutorial already done, as for any game after the first. */
    protected void open() {
        Configuration2.getInstance().setBoolean("had_shown_guide", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = main.findViewById(R.id.game_view);
        Screens.layOut(view, 1080, 1920);
        idle(1000);
    }

    protected void deal(String deck, boolean drawThree, int gameType) {
        Configuration2.getInstance().setBoolean("setting_three_card_mode", drawThree);
        game.gameState.replaceCards(game.dailyChallengeStore.parseCards(deck));
        game.gameState.gameType = gameType;
        MainActivity.startDeal(main, 6);
        // Three seconds of looper time for the deal's posted work, then one frame run by hand with
        // a null GL handle, so the dealt cards are processed before the test looks.
        idle(3000);
        view.onDrawFrame(null);
    }

    /** Puts the named cards (face up) on a pile, bottom first; "-" empties every pile first. */
    protected void place(AbstractCardGroup group, String cards) {
        // Cards go on top of whatever the pile already holds; call clearTable first for a pile
        // with only these.
        for (Card card : game.dailyChallengeStore.parseCards(cards)) {
            card.isKnown = true;
            group.addView(new CardView(card));
        }
        game.cardsRecreated = true;
        view.onDrawFrame(null);
    }

    protected void clearTable() {
        for (AbstractCardGroup group : game.getAllGroups()) {
            group.reset();
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected AbstractCardGroup tableau(int column) {
        // Columns count from 1: tableau(1) is tableaus.get(0), and 0 throws
        // IndexOutOfBoundsException.
        return game.tableaus.get(column - 1);
    }

    protected static CardView2 top(AbstractCardGroup group) {
        List<CardView2> children = group.getChildren();
        // The last child is the top card; an empty pile throws IndexOutOfBoundsException here,
        // while topName returns "-" for it.
        return children.get(children.size() - 1);
    }

    protected static String name(Card card) {
        // Rank 1 to 13 picks index 0 to 12, so a ten prints as "T"; the suit gives the first
        // letter of its enum name.
        return "A23456789TJQK".charAt(card.rank - 1) + card.suit.name().substring(0, 1);
    }

    protected static String topName(AbstractCardGroup group) {
        return group.getCards().isEmpty() ? "-" : name(group.getLastCard());
    }

    protected static PointF centre(CardView2 card) {
        return new PointF(card.getLeft() + card.getViewSize().x / 2, card.getTop() + card.getViewSize().y / 2);
    }

    private void touch(int action, PointF at) {
        // SystemClock moves only when the looper is idled, so every event of one tap or drag
        // carries the same timestamp.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    protected void tap(CardView2 card) {
        PointF at = centre(card);
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
        idle(1000);
    }

    protected void drag(CardView2 card, CardView2 onto) {
        PointF from = centre(card);
        PointF to = centre(onto);
        touch(MotionEvent.ACTION_DOWN, from);
        // One move halfway lets the view see motion before the target; from (100, 200) to (300,
        // 600) the move passes (200, 400).
        touch(MotionEvent.ACTION_MOVE, new PointF((from.x + to.x) / 2, (from.y + to.y) / 2));
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        idle(1000);
    }
}
