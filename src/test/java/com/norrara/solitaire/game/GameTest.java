package com.norrara.solitaire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestBase {

    /** AS on column 1, 7C over 8H (columns 3 and 2), QC over KD (columns 5 and 4), 2S on column 6. */
    private static final String DECK = deck(0, "AS", 2, "8H", 5, "7C", 9, "KD", 14, "QC", 20, "2S", 27, "5H",
            51, "3S", 50, "4D", 49, "9C");

    @Before
    public void setUp() {
        open();
        deal(DECK, false, 1);
    }

    @Test
    public void tapAndDragMoveCardsAndCount() {
        tap(top(tableau(1)));
        assertEquals("AS", topName(game.foundations.get(0)));
        assertEquals(10, game.scoreView.score);
        assertEquals(1, game.moveCounterView.moves);

        tap(top(tableau(3)));
        assertEquals("7C", topName(tableau(2)));
        assertTrue("the card under 7C is turned over", tableau(3).getLastCard().isKnown);
        assertEquals(15, game.scoreView.score);

        drag(top(tableau(5)), top(tableau(4)));
        assertEquals("QC", topName(tableau(4)));
        assertTrue(tableau(5).getLastCard().isKnown);
        assertEquals(3, game.moveCounterView.moves);
    }
}
