/*
 * Holds one running Klondike-style game in a shared instance: four foundations, seven tableaus, a
 * stock and a waste pile, plus score, timer and move counters and a GameState. dealCards builds or
 * reuses the 52 cards and their views, deals them out and resets the counters. Each finished move
 * goes through recordAction, which records it in history, scores it, plays a sound and checks for
 * a win. A win runs onGameWon, which adds the time bonus, updates stored records and statistics
 * and submits scores on a background thread, and then syncState, which freezes the timer. The game
 * also reacts to setting changes for three-card mode and the card face.
 */
package app.game;

import app.util.AppUtils;

import android.util.Log;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.game.group.FoundationGroup;
import com.norrara.solitaire.game.group.StockGroup;
import com.norrara.solitaire.game.group.TableauGroup;
import com.norrara.solitaire.game.group.WasteGroup;
import com.norrara.solitaire.game.status.StatusItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.EventTracker;
import app.config.Configuration2;
import app.daily.DailyCalendar;
import app.game.deal.DayLoader;
import app.game.deal.WinGameManager;
import app.game.status.MoveCounter;
import app.game.status.ScoreCounter;
import app.game.status.TimerCounter;
import app.graphics.CardView2;
import app.log.Logger;
import app.scoring.ConnectionChecker;
import app.scoring.ScoringRule;
import app.support.ThemeSettings;
import app.text.Strings;
import solitaire.topchart.ui.TopChartHelper;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import solitaire.score.db.BestRecord;
import solitaire.score.db.BestRecordDao;

public class SolitaireGame implements Configuration2.ChangeListener {
    public static SolitaireGame instance = new SolitaireGame();

    public Logger logger = new Logger(SolitaireGame.class.getSimpleName());
    public List<AbstractCardGroup> foundations = new ArrayList<>();
    public List<AbstractCardGroup> tableaus = new ArrayList<>();
    public AbstractCardGroup stock;
    public AbstractCardGroup waste;
    public ScoreCounter scoreView = new ScoreCounter();
    public TimerCounter timerView = new TimerCounter();
    public MoveCounter moveCounterView = new MoveCounter();
    public GameState gameState = new GameState();
    public WinGameManager dailyChallengeStore;
    public Queue<Move> actionQueue = new LinkedList<>();
    public long lastActionTime = 0;
    /**
     * Offset from soundScore1 for the score sound, kept between 0 and 9 by recordAction.
     */
    public int comboCount = 0;
    public boolean cardsRecreated = false;
    public CalendarDay dailyChallenge = CalendarDay.today();

    public interface GameListener {
        void showGuideIfNeeded();
        void onGuideShow();
        void onGuideReady();
    }
    public GameListener listener = null;

    public BestRecord gameRecord = null;

    /** Set when GameApp restored a saved game at start. */
    public boolean restored = false;

    public SolitaireGame() {
        for (int i = 0; i < 4; i++) {
            // A group id is its zone value times 100 plus its index. For example, the third
            // tableau gets TABLEAU.value*100+2. Move.from and Move.to hold these ids, which
            // findGroupById resolves.
            FoundationGroup foundationGroup = new FoundationGroup(Card.Zone.FOUNDATION.value * 100 + i, Card.Zone.FOUNDATION);
            this.foundations.add(foundationGroup);
        }
        for (int i = 0; i < 7; i++) {
            TableauGroup tableauGroup = new TableauGroup((Card.Zone.TABLEAU.value * 100) + i, Card.Zone.TABLEAU);
            this.tableaus.add(tableauGroup);
        }
        this.stock = new StockGroup(Card.Zone.STOCK.value * 100, Card.Zone.STOCK);
        this.waste = new WasteGroup(Card.Zone.WASTE.value * 100, Card.Zone.WASTE);
        // Reuses the WinGameManager singleton if one exists, so the day loader started in
        // saveDailyChallenge works on the same store.
        if (WinGameManager.instance == null) {
            WinGameManager.instance = new WinGameManager();
        }
        this.dailyChallengeStore = WinGameManager.instance;
        Configuration2.getInstance().addChangeListener(this);
    }

    @Override
    public void onChanged(Configuration2.KeyEvent<?> key) {
        // A mode change picks the scoring rule again for the current game type. A face change sets
        // every card view's texture id on every pile to 0.
        if (key.key.equals("setting_three_card_mode")) {
            ConnectionChecker.setScoringMode(this.gameState.gameType);
            Configuration2.getInstance().getBooleanSetting("setting_three_card_mode");
        } else if (key.key.equals("bg_select_face")) {
            for (CardView cardView : getAllCards()) {
                cardView.setTextureId(0);
            }
        }
    }

    public final void syncState() {
        // Removing pending tick messages of what 1 stops the timer. The final score, time and
        // moves are then copied into gameState.
        this.timerView.tickHandler.removeMessages(1);
        GameState gameState = this.gameState;
        gameState.isWon = true;
        gameState.score = this.scoreView.score;
        gameState.time = this.timerView.elapsedMillis;
        gameState.moves = this.moveCounterView.moves;
    }

    public List<CardView> getAllCards() {
        // The order follows getAllGroups (foundations, tableaus, stock, waste), with each group's
        // children in their own order. The cast needs every child to be a CardView.
        List<CardView> cards = new ArrayList<>();
        for (AbstractCardGroup group : getAllGroups()) {
            for (CardView2 cardView : group.getChildrenNew()) {
                cards.add((CardView) cardView);
            }
        }
        return cards;
    }

    public List<AbstractCardGroup> getAllGroups() {
        List<AbstractCardGroup> groups = new ArrayList<>();
        groups.addAll(this.foundations);
        groups.addAll(this.tableaus);
        groups.add(this.stock);
        groups.add(this.waste);
        return groups;
    }

    public boolean canAutoComplete() {
        // Reads the isWon flag, which syncState sets and dealCards clears, not the foundation
        // check in isWon(). Only game types 3 and 5 qualify.
        return isSpecialMode() && this.gameState.isWon;
    }

    public boolean isSpecialMode() {
        int gameType = this.gameState.gameType;
        return gameType == 3 || gameType == 5;
    }

    public final boolean isWon() {
        // Rank 13 is the highest rank dealt. An empty foundation or any other top card returns
        // false at once.
        for (AbstractCardGroup foundation : this.foundations) {
            Card lastCard = foundation.getLastCard();
            if (lastCard == null || lastCard.rank != 13) {
                return false;
            }
        }
        return true;
    }

    public void onGameWon() {
        boolean hintUsed;
        GameState gameState = this.gameState;
        EventTracker.trackGameWin(gameState.dealId, gameState.gameType, this.timerView.elapsedMillis);
        // The no-scoring rule is swapped for the game type's rule before the bonus is computed.
        if (ConnectionChecker.getScoring() instanceof ScoringRule.NoScoring) {
            ConnectionChecker.setScoringMode(this.gameState.gameType);
        }
        // The time bonus is added before any record or statistic reads the score, so the stored
        // values include it.
        int timeScore = ConnectionChecker.getScoring().getTimeScore(this.timerView.elapsedMillis, this.moveCounterView.moves);
        this.scoreView.addScore(timeScore);
        // Each of the three deal kinds loads its stored best record into gameRecord and records
        // the score, moves and time ranges: random deals under "random", winnable deals under the
        // deal id, daily deals under the formatted day.
        if (this.gameState.gameType == GameState.GAME_TYPE_RANDOM) {
            this.gameRecord = BestRecordDao.findByGameId("random");
            AppUtils.recordRangeStats("random", null, this.scoreView.score, this.moveCounterView.moves, this.timerView.elapsedMillis);
        }
        if (this.gameState.gameType == GameState.GAME_TYPE_WINNABLE) {
            SolitaireGame solitaireGame = instance;
            this.gameRecord = BestRecordDao.findByGameId(solitaireGame.gameState.dealId);
            AppUtils.recordRangeStats(instance.gameState.dealId, null, this.scoreView.score, this.moveCounterView.moves, this.timerView.elapsedMillis);
        }
        if (this.gameState.gameType == GameState.GAME_TYPE_DAILY && this.dailyChallenge != null) {
            AppUtils.showToast(GameApp.instance, Strings.builder("You have complete ").append(DailyCalendar.formatDay(this.dailyChallenge)).append(" daily challenge!").toString(), 0).show();
            this.gameRecord = BestRecordDao.findByCalendar(DailyCalendar.formatDay(this.dailyChallenge));
            AppUtils.recordRangeStats(null, DailyCalendar.formatDay(this.dailyChallenge), this.scoreView.score, this.moveCounterView.moves, this.timerView.elapsedMillis);
            // When the current day is known, the daily result is saved now. Otherwise the time is
            // synced first, and the callback saves the result only if the sync succeeded.
            if (DailyCalendar.today != null) {
                DailyCalendar.saveResult(this.dailyChallenge, true);
            } else {
                DailyCalendar.syncTime(new DailyCalendar.TimeCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            DailyCalendar.saveResult(SolitaireGame.this.dailyChallenge, true);
                        }
                    }
                });
            }
        }
        int gameType = this.gameState.gameType;
        // Statistics are kept per draw mode only for random, winnable and daily deals. Zero time,
        // moves or score leave the stored extremes untouched. Any exception is only logged, and the
        // statistics then stay unsaved.
        if (gameType == GameState.GAME_TYPE_RANDOM || gameType == GameState.GAME_TYPE_DAILY || gameType == GameState.GAME_TYPE_WINNABLE) {
            // Three-card mode selects the Draw3 statistics. Draw1 is used otherwise.
            DrawMode drawMode = DrawMode.Draw1;
            if (Configuration2.getInstance().getBooleanSetting("setting_three_card_mode")) {
                drawMode = DrawMode.Draw3;
            }
            long time = this.timerView.elapsedMillis;
            int moves = this.moveCounterView.moves;
            int score = this.scoreView.score;
            if (this.gameState.hintCount > 0) {
                hintUsed = true;
            } else {
                hintUsed = false;
            }
            try {
                StatisticsData loadConfig = AppUtils.loadConfig(drawMode);
                // As the code stands, bestScore keeps the longest time, lossStreak adds up moves,
                // maxStreak keeps the highest score and currentStreak counts wins without hints.
                loadConfig.wonGames++;
                this.gameState.solvedCount = loadConfig.wonGames;
                if (time > 0) {
                    // Example: a stored bestTime of 90000 and a win of 75000 ms give bestTime
                    // 75000, and totalTime grows by 75000.
                    if (time < loadConfig.bestTime) {
                        loadConfig.bestTime = time;
                    }
                    if (time > loadConfig.bestScore) {
                        loadConfig.bestScore = time;
                    }
                    loadConfig.totalTime += time;
                }
                if (moves > 0) {
                    if (moves < loadConfig.minMoves) {
                        loadConfig.minMoves = moves;
                    }
                    if (moves > loadConfig.maxMoves) {
                        loadConfig.maxMoves = moves;
                    }
                    loadConfig.lossStreak += moves;
                }
                if (score > 0 && score > loadConfig.maxStreak) {
                    loadConfig.maxStreak = score;
                }
                if (!hintUsed) {
                    loadConfig.currentStreak++;
                }
                // The whole updated object is written back as JSON under the draw mode's config
                // key and replaces the earlier value.
                Configuration2.getInstance().setString(drawMode.configKey, new Gson().toJson(loadConfig));
                Log.i("Solitaire", app.support.Logger.formatMessage("记录了牌局成功:" + drawMode + " , useTime = " + time + " , moveCount = " + moves, " , score = " + score + " , isEverUndo = " + hintUsed));
            } catch (Exception e) {
                app.support.Logger.error(e);
            }
        }
        if (gameType == GameState.GAME_TYPE_VEGAS) {
            // Vegas wins are not in the draw-mode statistics, so they keep a count of their own.
            this.gameState.solvedCount = Configuration2.getInstance().getIntSetting("vegas_solved_count") + 1;
            Configuration2.getInstance().setInt("vegas_solved_count", this.gameState.solvedCount);
        }
        // Only winnable and daily games submit a score, and a failure is only logged. The thread
        // reads this game's fields when it runs, not values captured at this point.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (SolitaireGame.this.gameState.gameType == GameState.GAME_TYPE_WINNABLE) {
                        TopChartHelper.submitScore(SolitaireGame.this.gameState.gameType, SolitaireGame.this.gameState.dealId, null, SolitaireGame.this.timerView.elapsedMillis, SolitaireGame.this.moveCounterView.moves, SolitaireGame.this.scoreView.score);
                    } else if (SolitaireGame.this.gameState.gameType == GameState.GAME_TYPE_DAILY) {
                        TopChartHelper.submitScore(SolitaireGame.this.gameState.gameType, SolitaireGame.this.gameState.dealId, SolitaireGame.this.dailyChallenge, SolitaireGame.this.timerView.elapsedMillis, SolitaireGame.this.moveCounterView.moves, SolitaireGame.this.scoreView.score);
                    }
                } catch (Exception e) {
                    app.support.Logger.error(e);
                }
            }
        }.start();
    }

    public final void dealCards() {
        this.gameState.animating = false;
        // Any card count other than 52 is replaced by a fresh shuffled deck of 4 suits × ranks
        // 1–13. A full deck is dealt in its stored order.
        if (this.gameState.cards.isEmpty() || this.gameState.cards.size() != 52) {
            this.logger.error(Strings.builder("mCurrentCards count: ").append(this.gameState.cards.size()).append(". recreate it.").toString());
            List<Card> deck = new ArrayList<>();
            Card.Suit[] suits = {Card.Suit.SPADES, Card.Suit.HEARTS, Card.Suit.DIAMONDS, Card.Suit.CLUBS};
            for (int i = 0; i < 4; i++) {
                for (int rank = 1; rank <= 13; rank++) {
                    deck.add(new Card(suits[i], rank));
                }
            }
            Collections.shuffle(deck);
            this.gameState.cards.clear();
            this.gameState.cards.addAll(deck);
        }
        List<CardView> cardViews = getAllCards();
        // With 52 existing views, each slot gets the view whose card has the same rank and suit as
        // cards[index], swapped in from a later slot. For example, if cards[0] matches the view in
        // slot 5, slots 0 and 5 swap. Each view's card is then turned face down.
        if (!cardViews.isEmpty() && cardViews.size() == 52) {
            // Reorder the existing views so they follow the order of the current cards
            for (int index = 0; index < 52; index++) {
                Card card = this.gameState.cards.get(index);
                for (int search = index; search < 52; search++) {
                    CardView cardView = cardViews.get(search);
                    Card viewCard = cardView.getCard();
                    if (card.rank == viewCard.rank && card.suit == viewCard.suit) {
                        cardViews.set(search, cardViews.get(index));
                        cardViews.set(index, cardView);
                        break;
                    }
                }
                cardViews.get(index).getCard().isKnown = false;
            }
        } else {
            // Otherwise every view is built anew from the cards in deck order, and the
            // cardsRecreated flag is set.
            this.logger.error(Strings.builder("CardView count: ").append(cardViews.size()).append(". recreate it.").toString());
            cardViews.clear();
            for (Card card : this.gameState.cards) {
                cardViews.add(new CardView(card));
            }
            this.cardsRecreated = true;
        }
        Iterator<AbstractCardGroup> it = getAllGroups().iterator();
        while (it.hasNext()) {
            it.next().reset();
        }
        this.scoreView.setScore(0);
        this.timerView.reset();
        this.moveCounterView.setMoves(0);
        GameState gameState = this.gameState;
        gameState.drawCount = ThemeSettings.getDrawCount();
        gameState.hintCount = 0;
        gameState.isWon = false;
        gameState.moveHistory.clear();
        // Column c takes c+1 cards with only its last card face up. That uses 1+2+…+7 = 28 cards,
        // so indices 28–51 (24 cards) go to the stock.
        int cardIndex = 0;
        for (int column = 0; column < this.tableaus.size(); column++) {
            AbstractCardGroup tableau = this.tableaus.get(column);
            for (int row = 0; row <= column; row++) {
                CardView cardView = cardViews.get(cardIndex);
                if (row == column) {
                    cardView.getCard().isKnown = true;
                }
                tableau.addView(cardView);
                cardIndex++;
            }
        }
        for (int rest = cardIndex; rest < 52; rest++) {
            this.stock.addView(cardViews.get(rest));
        }
        // The scoring rule is chosen only after the deal. The score then starts at that rule's
        // base score, which replaces the 0 set above.
        ConnectionChecker.setScoringMode(this.gameState.gameType);
        this.scoreView.setScore(ConnectionChecker.getScoring().getBaseScore());
    }

    public AbstractCardGroup findGroupById(int id) {
        for (AbstractCardGroup group : getAllGroups()) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    public void recordAction(Move move) {
        int i = 1;
        logger.debug("pushAction:" + move);
        gameState.moveHistory.push(move);
        // A move with known set starts from the rule's undo score. Any other move starts from 0.
        int moveScore = move.known ? 0 + ConnectionChecker.getScoring().getUndoScore() : 0;
        Card.Zone pileType = findGroupById(move.from).getPileType();
        // The destination zone's enum ordinal picks the branch, and the source zone refines it
        // within the branch.
        int score = findGroupById(move.to).getPileType().ordinal();
        if (score != 0) {
            // Ordinal 1 adds the stock penalty for a move from the waste and the recycle score for
            // a move from a foundation. A move from a tableau counts unless the source is now
            // empty and the destination holds exactly the moved cards.
            if (score == 1) {
                if (pileType == Card.Zone.WASTE) {
                    moveScore += ConnectionChecker.getScoring().getStockPenalty();
                    moveCounterView.addMove();
                } else if (pileType == Card.Zone.FOUNDATION) {
                    moveScore += ConnectionChecker.getScoring().getRecycleScore();
                    moveCounterView.addMove();
                } else if (pileType == Card.Zone.TABLEAU && (!findGroupById(move.from).getChildren().isEmpty() || findGroupById(move.to).getChildren().size() != move.count)) {
                    moveCounterView.addMove();
                }
                SoundManager.instance.playSound(SoundManager.soundDropCard);
            } else if (score != 2) {
                if (score == 3) {
                    moveCounterView.addMove();
                    SoundManager.instance.playSound(SoundManager.soundDropCard);
                }
            } else {
                // Ordinal 2 counts history moves to the same destination, including the one just
                // pushed, on top of a start of 1. A first move there gives 2. The result goes to
                // getMoveScore, and no move is counted.
                Iterator<Move> it = this.gameState.moveHistory.iterator();
                while (it.hasNext()) {
                    if (it.next().to == move.to) {
                        i++;
                    }
                }
                moveScore += ConnectionChecker.getScoring().getMoveScore(i);
                SoundManager.instance.playSound(SoundManager.soundDropCard);
            }
        } else if (pileType == Card.Zone.FOUNDATION) {
            SoundManager.instance.playSound(SoundManager.soundDropCard);
        } else {
            moveScore += ConnectionChecker.getScoring().getWinBonus();
            moveCounterView.addMove();
            // Moves within 5 seconds of each other raise the combo, up to 9
            long currentTimeMillis = System.currentTimeMillis();
            // Example: moves 3 s apart raise comboCount 0→1→2 and play soundScore1+1, then
            // soundScore1+2. A 6 s gap resets it to 0. The cap of 9 makes soundScore10 the highest
            // sound.
            if (currentTimeMillis - lastActionTime > 5000) {
                comboCount = 0;
            } else if (comboCount < 9) {
                comboCount++;
            }
            lastActionTime = currentTimeMillis;
            SoundManager.instance.playSound(SoundManager.soundScore1 + comboCount);
        }
        ScoreCounter scoreView = this.scoreView;
        // Unless the counter allows negative scores, the score is kept from going below 0. With a
        // score of 5 and a moveScore of −10, moveScore becomes −5.
        if (scoreView.score + moveScore < 0 && !scoreView.allowsNegativeScore()) {
            moveScore = -this.scoreView.score;
        }
        // The move stores the clamped amount, not the raw one.
        move.score = moveScore;
        this.scoreView.addScore(moveScore);
        // onGameWon runs before syncState, so it reads the timer before the timer stops.
        if (isWon()) {
            onGameWon();
            syncState();
        }
        // The listener is told after every recorded move, whether or not it won the game.
        GameListener listener = this.listener;
        if (listener != null) {
            listener.onGuideShow();
        }
    }

    /**
     * Only a Vegas game restricts undo: never with draw count 1, and never once two history moves
     * target the stock.
     */
    public boolean isUndoAllowed() {
        if (this.gameState.gameType != GameState.GAME_TYPE_VEGAS) {
            return true;
        }
        if (ThemeSettings.getDrawCount() == 1) {
            return false;
        }
        Iterator<Move> it = this.gameState.moveHistory.iterator();
        int i = 0;
        while (it.hasNext()) {
            // i counts history moves whose destination is the stock, and the second such move
            // refuses undo. One such move is still allowed.
            if (it.next().to == this.stock.getId() && (i = i + 1) == 2) {
                return false;
            }
        }
        return true;
    }

    public void bindStatusViews(StatusItem scoreItem, StatusItem timerItem, StatusItem movesItem) {
        // Setting each counter to its current value makes the newly attached views show it at
        // once. The timer text is set directly and skipped when timerItem is null.
        this.scoreView.scoreItem = scoreItem;
        this.scoreView.setScore(this.scoreView.score);
        TimerCounter timerCounter = this.timerView;
        timerCounter.timerItem = timerItem;
        long elapsed = timerCounter.elapsedMillis;
        if (timerItem != null) {
            timerItem.setValueText(GameState.formatTime(elapsed));
        }
        this.moveCounterView.statusItem = movesItem;
        this.moveCounterView.setMoves(this.moveCounterView.moves);
    }

    public JSONObject createCardJson(int suit, int num, boolean isKnown) {
        JSONObject json = new JSONObject();
        // On a JSONException the stack trace is printed and the object is returned with whatever
        // fields were put so far.
        try {
            json.put("suit", suit);
            json.put("num", num);
            json.put("isKnown", isKnown);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public final void restoreGroup(AbstractCardGroup group, JSONArray array) {
        // Appends a new view for each entry in array order without clearing the group first. A
        // non-object entry reaches Card.fromJson as null, because optJSONObject returns null for
        // it.
        for (int i = 0; i < array.length(); i++) {
            Card card = Card.fromJson(array.optJSONObject(i));
            CardView cardView = new CardView(card);
            group.addView(cardView);
        }
    }

    /**
     * A null day clears busy. The loader starts in both cases, using the current draw
     * count.
     */
    public final void saveDailyChallenge(CalendarDay calendarDay) {
        WinGameManager manager = this.dailyChallengeStore;
        int drawCount = ThemeSettings.getDrawCount();
        if (calendarDay == null) {
            manager.busy = false;
        }
        new DayLoader(manager, calendarDay, drawCount).start();
    }
}
