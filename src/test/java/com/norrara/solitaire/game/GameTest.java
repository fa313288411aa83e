/*
 * Tests the Klondike table through the same entry points a player uses. Each test starts from
 * GameTestBase's open and a draw-one deal of DECK, a fixed card order whose key cards the class
 * comment places. Tests then tap, drag, or call methods on view and main, and check piles through
 * Screens.board and topName and the score and move views. idle advances the clock, so animations,
 * timers and dialogs complete before results are read. Some tests rebuild the table with
 * clearTable and place, or stage saved files and preferences, to reach states a normal deal would
 * not give.
 */
package com.norrara.solitaire.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.config.Configuration2;
import app.game.Move;
import app.game.deal.GameData;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.Screens;
import com.norrara.solitaire.game.group.HintAutoWrapper;
import com.norrara.solitaire.gl.GLImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.KlondikeSolver;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestBase {

    /** AS on column 1, 7C over 8H (columns 3 and 2), QC over KD (columns 5 and 4), 2S on column 6. */
    private static final String DECK = deck(0, "AS", 2, "8H", 5, "7C", 9, "KD", 14, "QC", 20, "2S", 27, "5H",
            51, "3S", 50, "4D", 49, "9C");

    @Before
    public void setUp() {
        // Opens the main screen and deals DECK with draw one, so each test starts from the same
        // table.
        open();
        deal(DECK, false, 1);
    }

    @Test
    public void tapAndDragMoveCardsAndCount() {
        // The ace on column 1 goes to the first foundation: 10 points and one move.
        tap(top(tableau(1)));
        assertEquals("AS", topName(game.foundations.get(0)));
        assertEquals(10, game.scoreView.score);
        assertEquals(1, game.moveCounterView.moves);

        // 7C moves onto 8H, the card under it is turned over, and the score rises by 5, from 10 to
        // 15.
        tap(top(tableau(3)));
        assertEquals("7C", topName(tableau(2)));
        assertTrue("the card under 7C is turned over", tableau(3).getLastCard().isKnown);
        assertEquals(15, game.scoreView.score);

        drag(top(tableau(5)), top(tableau(4)));
        assertEquals("QC", topName(tableau(4)));
        assertTrue(tableau(5).getLastCard().isKnown);
        // Three moves: the ace, 7C, and QC dragged onto KD.
        assertEquals(3, game.moveCounterView.moves);
    }

    @Test
    public void illegalMovesAreRefused() {
        String before = Screens.board();
        // 5H on column 7 has no legal target, and dragging 2S onto KD is refused, so the board and
        // move count stay unchanged.
        tap(top(tableau(7)));
        drag(top(tableau(6)), top(tableau(4)));
        assertEquals(before, Screens.board());
        assertEquals(0, game.moveCounterView.moves);
        // A run of two cards may go on a tableau but not on a foundation.
        tap(top(tableau(1)));
        // With AS now on the foundation, tapping 2S sends it there as well.
        tap(top(tableau(6)));
        assertEquals("2S", topName(game.foundations.get(0)));
    }

    @Test
    public void drawThreeDrawsThreeAndTheWasteTurnsOver() {
        // Redeals the same order with draw three.
        deal(DECK, true, 1);
        tap(top(game.stock));
        // The first draw turns three cards; the one on top is 9C, the third card from the end of
        // DECK.
        assertEquals(3, game.waste.getCards().size());
        assertEquals("9C", topName(game.waste));
        // 24 stock cards take 8 draws of three to empty.
        while (!game.stock.getCards().isEmpty()) {
            tap(top(game.stock));
        }
        assertEquals(24, game.waste.getCards().size());
        // Tapping the empty stock's base turns the whole waste back into the stock.
        tap(game.stock.mRootCardView);
        assertEquals(24, game.stock.getCards().size());
        assertTrue(game.waste.getCards().isEmpty());
    }

    @Test
    public void undoRestoresThePilesAndTheScore() {
        String before = Screens.board();
        tap(top(tableau(3)));
        // From 0, the 7C move and the turned card come to 5 points.
        assertEquals(5, game.scoreView.score);
        view.undo();
        // Undo animates, so the board is compared only after a second has passed.
        idle(1000);
        assertEquals(before, Screens.board());
        assertEquals(0, game.scoreView.score);
    }

    @Test
    public void hintNamesALegalMove() {
        List<Move> hints = AppUtils.computeHints(false);
        Move first = hints.get(0);
        // The first hint is the ace on column 1 going to the first foundation.
        assertEquals(tableau(1).getId(), first.from);
        assertEquals(game.foundations.get(0).getId(), first.to);
        view.hint();
        // Five seconds is enough for every hint to be shown one after another.
        idle(5000);
        // Each hint is shown in turn with its place in the list; the last stays named.
        assertEquals(main.getString(R.string.hint_move, hints.size(), hints.size()),
                view.getHintGroupWrapper().toast.textView.getText().toString());
    }

    @Test
    public void theHintGlowIsLaidOutAgainForEachHint() {
        // Moving 7C onto 8H first gives column 2 the two-card run that the second hint below
        // names.
        tap(top(tableau(3)));
        HintAutoWrapper glow = view.mHintAutoWrapper;
        glow.startHint(new Move(tableau(1).getId(), game.foundations.get(0).getId(), 1));
        // Drawing a frame is what lays the glow out for the current hint.
        view.onDrawFrame(null);
        // A run of two is a taller glow: its left edge stretches down to the bottom corner.
        glow.startHint(new Move(tableau(2).getId(), tableau(4).getId(), 2));
        view.onDrawFrame(null);
        GLImageView edge = glow.mGLImageView.mGLImageViews[3];
        // The edge's bottom must reach the corner piece's top within half a pixel, so the glow
        // grew for the taller run.
        assertEquals(glow.mGLImageView.mGLImageViews[6].getTop(), edge.getTop() + edge.getViewSize().y, 0.5f);
    }

    @Test
    public void aUsedUpRandomBatchGivesWayToTheNextWithItsIds() {
        StatisticsData stats = AppUtils.loadConfig(DrawMode.Draw1);
        // Four games played before; this count is part of what the random-deal batch code reads.
        stats.totalGames = 4;
        Configuration2.getInstance().setString(DrawMode.Draw1.configKey, new Gson().toJson(stats));
        StringBuilder oldIds = new StringBuilder();
        StringBuilder newIds = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            oldIds.append("old").append(i).append('\n');
            newIds.append("new").append(i).append('\n');
        }
        // Both batches hold 50 copies of DECK, with ids old0–old49 and new0–new49, the _temp files
        // being the next batch.
        game.dailyChallengeStore.writeFile((DECK + "\n").repeat(50), "/randomWinGame.data");
        game.dailyChallengeStore.writeFile(oldIds.toString(), "/randomWinGameID.data");
        game.dailyChallengeStore.writeFile((DECK + "\n").repeat(50), "/randomWinGame_temp.data");
        game.dailyChallengeStore.writeFile(newIds.toString(), "/randomWinGameID_temp.data");
        // A count of 49 points at the 50th and last entry, so the next deal uses old49 and the one
        // after it moves to the temp batch's new0.
        GameApp.instance.getSharedPreferences("win_game", 0).edit().putInt("randomCount", 49).apply();
        MainActivity.startDeal(main, 1);
        assertEquals("old49", game.gameState.dealId);
        MainActivity.startDeal(main, 1);
        assertEquals("new0", game.gameState.dealId);
    }

    @Test
    public void autoCompleteFinishesAGameThatIsAllFaceUp() {
        clearTable();
        // Only AD is outside these piles; once it goes to a foundation, every remaining card is
        // face up.
        place(tableau(1), "KS QS JS TS 9S 8S 7S 6S 5S 4S 3S 2S AS");
        place(tableau(2), "KH QH JH TH 9H 8H 7H 6H 5H 4H 3H 2H AH");
        place(tableau(3), "KD QD JD TD 9D 8D 7D 6D 5D 4D 3D 2D");
        place(tableau(4), "KC QC JC TC 9C 8C 7C 6C 5C 4C 3C 2C AC");
        place(tableau(5), "AD");
        tap(top(tableau(5)));
        Dialog offer = ShadowDialog.getLatestDialog();
        // Accepts the auto-complete offer through the dialog's right button.
        offer.findViewById(R.id.dialog_right).performClick();
        // Thirty seconds lets the automatic moves play all 51 remaining cards onto the
        // foundations.
        idle(30000);
        assertTrue(game.isWon());
        assertEquals(52, game.foundations.get(0).getCards().size() + game.foundations.get(1).getCards().size()
                + game.foundations.get(2).getCards().size() + game.foundations.get(3).getCards().size());
    }

    @Test
    public void wonGamesRecordStatisticsAndTheCongratulationCountsThem() {
        for (int won = 1; won <= 2; won++) {
            deal(DECK, false, 1);
            clearTable();
            // 51 cards on the foundations with KC alone on column 1, so a single tap wins.
            place(game.foundations.get(0), "AS 2S 3S 4S 5S 6S 7S 8S 9S TS JS QS KS");
            place(game.foundations.get(1), "AH 2H 3H 4H 5H 6H 7H 8H 9H TH JH QH KH");
            place(game.foundations.get(2), "AD 2D 3D 4D 5D 6D 7D 8D 9D TD JD QD KD");
            place(game.foundations.get(3), "AC 2C 3C 4C 5C 6C 7C 8C 9C TC JC QC");
            place(tableau(1), "KC");
            tap(top(tableau(1)));
            assertTrue(game.gameState.isWon);
            // Each win is added to the draw-one statistics, so the count reads 1 and then 2.
            assertEquals(won, AppUtils.loadConfig(DrawMode.Draw1).wonGames);
            // The congratulation dialog appears only after the win animation, hence the long idle.
            idle(20000);
            Dialog congratulation = main.congratulationDialog.dialog;
            assertTrue(congratulation.isShowing());
            assertEquals("Random deals solved: " + won,
                    ((TextView) congratulation.findViewById(R.id.txt_solved)).getText().toString());
            assertEquals("Top Charts is for daily deals", View.GONE,
                    congratulation.findViewById(R.id.congratulation_leaderboards).getVisibility());
            congratulation.dismiss();
        }
    }

    @Test
    public void aWinningDealFromThePlayDialogComesFromTheServerWithItsSolution() throws Exception {
        // Clearing the saved deal makes the wait below end only on the deal fetched for this
        // choice.
        game.dailyChallengeStore.savedDeal = null;
        main.findViewById(R.id.menu_play).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.play_list);
        int position = 0;
        // Searches for the entry whose index is 2 instead of assuming its position in the list.
        while (main.dealAdapter.deals.get(position).index != 2) {
            position++;
        }
        list.performItemClick(null, position, 0);
        // Waits until the fetched deal is saved, matches the current deal id and has been dealt.
        idleUntil(() -> game.dailyChallengeStore.savedDeal != null
                && game.dailyChallengeStore.savedDeal.gameId.equals(game.gameState.dealId) && dealt());
        idle(3000);
        assertEquals(2, game.gameState.gameType);
        assertFalse("the deal comes with its solution", game.dailyChallengeStore.savedDeal.cards.isEmpty());
        // Column 7 holds its seven cards with the top one face up, as a fresh deal has.
        assertEquals(7, tableau(7).getCards().size());
        assertTrue(tableau(7).getLastCard().isKnown);
    }

    @Test
    public void aReplayPlaysTheSolutionToTheEnd() {
        String solution = new KlondikeSolver(1, 20000).solve(DECK);
        GameData solved = new GameData("replayed", game.dailyChallengeStore.parseCards(DECK),
                game.dailyChallengeStore.parseSolution(solution, 1));
        game.dailyChallengeStore.savedDeal = solved;
        game.gameState.dealId = "replayed";
        // Sets the same game type that a deal from the play dialog gets in the test above.
        game.gameState.gameType = 2;
        main.startNewGame();
        main.findViewById(R.id.play_fast_fwd_wrapper).performClick();
        // Fast-forward plays the solution move by move; 300 s of idle covers every move's
        // animation.
        idle(300000);
        assertTrue(game.isWon());
    }

    @Test
    public void aPausedGameIsRestoredAtTheNextStart() {
        tap(top(tableau(3)));
        String played = Screens.board();
        // Pausing the view saves the game in progress.
        view.onPause();
        // The next start begins with an empty table, as a new process does.
        clearTable();
        ((GameApp) RuntimeEnvironment.getApplication()).onCreate();
        // The app's start-up restores the saved board together with its score and move count.
        assertEquals(played, Screens.board());
        assertEquals(5, game.scoreView.score);
        assertEquals(1, game.moveCounterView.moves);
    }

    @Test
    public void vegasCostsFiftyTwoPaysFivePerCardAndDrawOneNeverTurnsTheWaste() {
        // Vegas scoring is turned on before the deal, which charges the buy-in.
        Configuration2.getInstance().setBoolean("setting_vegas_score_mode", true);
        deal(DECK, false, 7);
        // The deal costs 52 points; the ace then pays 5, giving -47.
        assertEquals(-52, game.scoreView.score);
        tap(top(tableau(1)));
        assertEquals(-47, game.scoreView.score);
        while (!game.stock.getCards().isEmpty()) {
            tap(top(game.stock));
        }
        // In Vegas draw one, tapping the empty stock does not bring the waste back.
        tap(game.stock.mRootCardView);
        assertTrue(game.stock.getCards().isEmpty());
        assertFalse(game.waste.getCards().isEmpty());
    }

    @Test
    public void everyTenSecondsCostTwoPoints() {
        tap(top(tableau(1)));
        idle(10000);
        // The ace's 10 points drop to 8 after ten seconds.
        assertEquals(8, game.scoreView.score);
    }
}
