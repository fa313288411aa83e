/*
 * Supplies solitaire deals that come with a known winning move list, from three sources: a bundled
 * asset for a player's first few games, a locally cached batch of random deals read at a saved
 * counter, and a remote service returning deal records. The single static instance starts three
 * low-priority HandlerThread loopers at class load. When the network is up, it posts the
 * WastePileLoader, StockPileLoader and RandomGameDownloader runnables to them, then restores the
 * last saved deal from the "win_game" preferences. parseCards and parseSolution turn deck and
 * solution text into Card and Move lists, packing a zone and a pile into one int as zone value
 * times 100 plus pile number. saveDeal writes the same preference keys the constructor reads back,
 * so the two must change together.
 */
package app.game.deal;

import app.daily.DailyCalendar;
import app.device.DeviceInfo;
import app.game.Card;
import app.game.GameState;
import app.game.Move;
import app.proto.DealRecord;
import app.proto.DealResponse;
import app.ui.statistic.DrawMode;
import app.util.AppUtils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.GameApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class WinGameManager {
    /**
     * Built during class initialization, while this field is still null, which is the case in
     * which the constructor body runs; a later new WinGameManager() sees a non-null instance and
     * leaves its handlers and runnables null.
     */
    public static WinGameManager instance = new WinGameManager();

    /**
     * The loopers are static so each background thread is created once per process; each handler
     * below posts its runnable to its own looper's thread.
     */
    public static Looper wingameLooper;
    public Handler wingameHandler;
    public Runnable dealRunnable = null;
    public static Looper threeLooper;
    public Handler threeHandler;
    public Runnable threeRunnable = null;
    public static Looper randomLooper;
    public Handler randomHandler;
    public Runnable randomRunnable = null;
    public List<GameData> deals = new ArrayList<>();
    public List<GameData> extraDeals= new ArrayList<>();
    public List<GameData> randomDeals = new ArrayList<>();

    /**
     * Deal restored from preferences at construction, or null when the stored id, deck or both
     * solutions are empty.
     */
    public GameData savedDeal;
    public Listener listener;

    public boolean enabled = true;
    public boolean busy;

    public WinGameManager() {
        if (instance == null) {
            if (wingameLooper == null) {
                HandlerThread thread = new HandlerThread("wingame_handler");
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                wingameLooper = thread.getLooper();
            }

            wingameHandler = new Handler(wingameLooper);
            dealRunnable = new WastePileLoader(this);

            if (threeLooper == null) {
                HandlerThread thread = new HandlerThread("wingame_three_handler");
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                threeLooper = thread.getLooper();
            }

            threeHandler = new Handler(threeLooper);
            threeRunnable = new StockPileLoader(this);

            if (randomLooper == null) {
                HandlerThread thread = new HandlerThread("random_wingame_handler");
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.start();
                randomLooper = thread.getLooper();
            }

            randomHandler = new Handler(randomLooper);
            randomRunnable = new RandomGameDownloader(this);

            // Downloads are scheduled only when the network is available; calling removeCallbacks
            // before postDelayed keeps at most one pending post of each runnable on its handler.
            if (DeviceInfo.isNetworkAvailable(GameApp.instance)) {
                wingameHandler.removeCallbacks(dealRunnable);
                wingameHandler.postDelayed(dealRunnable, 100);

                threeHandler.removeCallbacks(threeRunnable);
                threeHandler.postDelayed(threeRunnable, 100);

                randomHandler.removeCallbacks(randomRunnable);
                randomHandler.postDelayed(randomRunnable, 100);
            }

            // Load the saved win-game deal
            SharedPreferences pref = GameApp.instance.getSharedPreferences("win_game", 0);
            // Starts as an empty snapshot that is filled in only if the stored fields are
            // complete.
            final GameData snapshot = new GameData(null, null, null);
            final String id = pref.getString("id", "");
            String deck = pref.getString("deck", "");
            String solution_draw_1 = pref.getString("solution_draw_1", "");
            String solution_draw_3 = pref.getString("solution_draw_3", "");
            String category = pref.getString("category", "");
            String additionalInfo = pref.getString("additionalInfo", "");
            String level = pref.getString("level", "");

            // Takes the stored id, or the fixed fallback when the key is absent; it is overwritten
            // below whenever a deal is restored.
            snapshot.gameId = pref.getString("id", String.valueOf(1001));
            boolean avaliable = false;
            // The do-while(false) lets each missing piece break out to the shared not-available
            // result without nesting ifs.
            do {
                if (!(id.length() > 0 && deck.length() > 0)) {
                    break;
                }
                snapshot.gameId = id;
                snapshot.groups = parseCards(deck);

                // When both solutions are stored, the draw-1 solution is used, and the parsed
                // moves are tagged with the matching draw count.
                if (solution_draw_1.length() > 0) {
                    snapshot.cards = parseSolution(solution_draw_1, 1);
                } else if (solution_draw_3.length() > 0) {
                    snapshot.cards = parseSolution(solution_draw_3, 3);
                } else {
                    break;
                }

                // The raw strings are kept in the extra fields so saveDeal can write them back
                // under the same keys.
                snapshot.extraOne = deck;
                snapshot.extraFive = solution_draw_1;
                snapshot.extraSix = solution_draw_3;
                snapshot.extraTwo = category;
                snapshot.extraThree = additionalInfo;
                snapshot.extraFour = level;
                avaliable = true;
            } while (false);
            if (avaliable) {
                savedDeal = snapshot;
            } else {
                savedDeal = null;
            }
        }
    }

    /**
     * Fills state with a winnable deal and its id. It tries the bundled asset first for new
     * players and then the cached random batch, and with neither it only shuffles state.cards. A
     * null state makes the call do nothing.
     */
    public void loadDeal(GameState state) {

        // Asset deals are used only while the combined Draw 1 and Draw 3 game count is below 4;
        // for example 2 + 1 = 3 qualifies and 2 + 2 does not.
        if (AppUtils.loadConfig(DrawMode.Draw1).totalGames + AppUtils.loadConfig(DrawMode.Draw3).totalGames < 4 &&
                state != null) {
            final int MAX_CARDS = 99;
            GameData gameData = null;
            Random rand = new Random(System.currentTimeMillis());
            // cardIndex lies in 0..98. If the asset has fewer lines, no line matches, gameData
            // stays null and control falls through to the random-batch path.
            int cardIndex = rand.nextInt(MAX_CARDS);
            int index = -1;
            InputStream streamReader = null;
            BufferedReader reader = null;

            try {
                streamReader = GameApp.instance.getAssets().open("wingame.txt");

                reader = new BufferedReader(new InputStreamReader(streamReader, "UTF-8"));

                String line = null;

                while ((line = reader.readLine()) != null) {
                    // index counts lines from 0, so line k of the asset is given the id k.
                    index++;
                    if (index == cardIndex) {
                        gameData = new GameData(String.valueOf(index), parseCards(line), null, 1);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (gameData != null) {

                // Return deal
                if (gameData != null) {
                    state.replaceCards(gameData.groups);
                    state.dealId = gameData.gameId;
                }
                return;
            }
        }

        if (state != null) { // load random game
            // randomCount is the zero-based line of the cached batch to serve next, and it
            // persists between calls.
            int randCount = GameApp.instance.getSharedPreferences("win_game", 0)
                    .getInt("randomCount", 0);
            int MAX_CARDS = 50;
            GameData gameData = null;
            File randomFile = new File(AppUtils.getFilesDirPath() + "/randomWinGame.data");
            File randomIdFile = new File(AppUtils.getFilesDirPath() + "/randomWinGameID.data");
            File randomTempFile = new File(AppUtils.getFilesDirPath() + "/randomWinGame_temp.data");
            File randomTempIdFile = new File(AppUtils.getFilesDirPath() + "/randomWinGameID_temp.data");

            // A missing temp file means no next batch is waiting, so the downloader is posted to
            // fetch one.
            if (!randomTempFile.exists()) { // schedule the random deal runnable
                randomHandler.removeCallbacks(randomRunnable);
                randomHandler.postDelayed(randomRunnable, 50);
            }

            // When the current batch is missing, for example after being deleted on wrap, and a
            // temp batch exists, the temp files are renamed into place and the downloader is
            // posted again.
            if (!randomFile.exists() && randomTempFile.exists()) {
                // Use the temp files as the current ones
                randomHandler.removeCallbacks(randomRunnable);
                randomHandler.postDelayed(randomRunnable, 50);
                randomTempFile.renameTo(randomFile);
                if (randomTempIdFile.exists() && !randomIdFile.exists()) {
                    randomTempIdFile.renameTo(randomIdFile);
                }
            }

            BufferedReader reader = null;
            BufferedReader idReader = null;
            int index = -1;
            String id = null;

            try {
                File idFile = new File(AppUtils.getFilesDirPath() + "/randomWinGameID.data");
                // The ID file is optional. When it is missing or has fewer than randCount + 1
                // lines, id stays null and the deal's id falls back to randCount.
                if (idFile.exists()) {
                    idReader = new BufferedReader(new FileReader(
                            AppUtils.getFilesDirPath() + "/randomWinGameID.data"));
                    index = 0;
                    while (true) {
                        String line = idReader.readLine();

                        if (line != null) {
                            if (index == randCount) {
                                id = line;
                                break;
                            }
                            ++index;
                        } else {
                            break;
                        }
                    }
                }

                // A missing deal file throws FileNotFoundException, an IOException. It is caught
                // and gameData stays null, so the state is only shuffled.
                reader = new BufferedReader(new FileReader(AppUtils.getFilesDirPath()
                        + "/randomWinGame.data"));
                index = 0;

                while (true) {
                    String line = reader.readLine();

                    if (line != null) {
                        // Both files are read at the same line number, so line n of the ID file
                        // names the deal on line n of the deal file.
                        if (index == randCount) {
                            gameData = new GameData(id == null ? String.valueOf(randCount) : id,
                                    parseCards(line), null, 1);
                            break;
                        }
                        ++index;
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (idReader != null) {
                    try {
                        idReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (gameData != null) {

                state.replaceCards(gameData.groups);
                state.dealId = gameData.gameId;

                // Advance the saved random deal index
                randCount++;
                // Example: a count of 49 becomes 50, which wraps to 0. The deal and ID files are
                // then deleted, so the next call promotes the temp batch.
                boolean wrapped = randCount >= MAX_CARDS;
                if (wrapped) {
                    randCount = 0;
                }
                SharedPreferences.Editor editor = GameApp.instance.getSharedPreferences("win_game",
                        0)
                        .edit();
                editor.putInt("randomCount", randCount);
                editor.apply();

                if (wrapped) {

                    if (randomFile.exists()) {
                        if (randomFile.isFile()) {
                            randomFile.delete();
                        }
                    }
                    randomIdFile.delete();
                }
            }
            else {
                // Fallback when no cached deal was read: the current cards are reordered at
                // random, with no known solution attached.
                Collections.shuffle(state.cards);
            }
        }
    }

    /**
     * Asks the remote service for deals and converts each record, returning null when there is no
     * response or the code is non-zero. Otherwise the list has one entry per record, with null
     * where the record or a usable solution is missing, so positions line up with response.deals.
     */
    public List<GameData> fetchDeals(int drawCount, CalendarDay date) {

        String[] dificulty = new String[]{"easy", "normal", "hard"};
        List<GameData> deals = null;
        String difficult = "easy";
        String deal_type = "general";
        String date_string = "";
        if (date != null) {
            deal_type = "daily";
            date_string = DailyCalendar.formatDay(date);
        }
        // Difficulty stays easy until the player has 3 or more games in total; from then on, each
        // call picks one of the three levels at random.
        if (AppUtils.loadConfig(DrawMode.Draw1).totalGames
                + AppUtils.loadConfig(DrawMode.Draw3).totalGames >= 3) {
            Random r = new Random();
            int index = r.nextInt(3);
            difficult = dificulty[index];
        }

        DealResponse response = AppUtils.fetchWinningInfo(
                drawCount, deal_type, date_string, difficult,
                date == null ? 5 : 1);
        if (response != null && response.code == 0) {
            DealRecord[] records = response.deals;
            deals = new ArrayList<>();
            for (DealRecord record : records) {
                if (record != null) {
                    // A draw-3 request whose record has no draw-3 solution falls back to the
                    // draw-1 solution, and that deal is stored with draw count 1.
                    if (drawCount == 3 && record.solutionDraw3 != null) {
                        deals.add(new GameData(record.id, parseCards(record.deck), parseSolution(record.solutionDraw3, drawCount), drawCount,
                                record.deck, record.category, record.additionalInfo, record.level,
                                record.solutionDraw1, record.solutionDraw3));
                    } else {
                        if (record.solutionDraw1 != null) {
                            deals.add(new GameData(record.id, parseCards(record.deck),
                                    parseSolution(record.solutionDraw1, 1), 1,
                                    record.deck, record.category, record.additionalInfo, record.level,
                                    record.solutionDraw1, record.solutionDraw3));
                        }
                        else {
                            deals.add(null);
                        }
                    }
                } else {
                    deals.add(null);
                }
            }
        }

        return deals;
    }

    /**
     * Maps a suit letter to a foundation slot: S, H, D and C add piles 0 to 3 to the zone value
     * times 100. Any other text returns 0, which parseSolution reads as not a foundation.
     */
    public final int foundationIndex(String text) {
        if (TextUtils.equals(text, "S")) {
            return 100 * Card.Zone.FOUNDATION.value;

        } else if (TextUtils.equals(text, "H")) {
            return 100 * Card.Zone.FOUNDATION.value + 1;

        } else if (TextUtils.equals(text, "D")) {
            return 100 * Card.Zone.FOUNDATION.value + 2;

        } else if (TextUtils.equals(text, "C")) {
            return 100 * Card.Zone.FOUNDATION.value + 3;
        } else {
            return 0;
        }

    }

    /**
     * Converts a one-based tableau number to a slot; for example, "3" gives the zone value times
     * 100 plus 2. Non-numeric text throws NumberFormatException.
     */
    public int tableauIndex(String text) {
        return 100 * Card.Zone.TABLEAU.value + Integer.valueOf(text) - 1;
    }

    /**
     * Turns a space-separated deck such as "AS TH 7C" into cards. The first character of each
     * token is the rank (A, T, J, Q, K or a digit) and the rest is the suit; null or empty text
     * yields an empty list.
     */
    public List<Card> parseCards(String text) {

        List<Card> list = new ArrayList<>();

        if (text != null && text.length() > 0) {
            String[] card_tokens = text.split(" ");
            int rank = 0;
            Card.Suit suit = Card.Suit.SPADES;
            Card.Suit SPADES = Card.Suit.SPADES;
            Card.Suit HEARTS = Card.Suit.HEARTS;
            Card.Suit DIAMONDS = Card.Suit.DIAMONDS;
            Card.Suit CLUBS = Card.Suit.CLUBS;

            for (String token : card_tokens) {
                String rankString = token.substring(0, 1);
                switch (rankString) {
                    case "A": {
                        rank = 1;
                    }
                    break;
                    case "T": {
                        rank = 10;
                    }
                    break;
                    case "J": {
                        rank = 11;
                    }
                    break;
                    case "Q": {
                        rank = 12;
                    }
                    break;
                    case "K": {
                        rank = 13;
                    }
                    break;
                    default: {
                        // Digits go through Integer.valueOf, so any other letter throws
                        // NumberFormatException and aborts the whole parse.
                        rank = Integer.valueOf(rankString);
                    }
                }

                // Reset for each token so that an unknown suit letter gives spades rather than the
                // previous card's suit.
                suit = Card.Suit.SPADES;
                if (TextUtils.equals(token.substring(1), "S")) {
                    suit = SPADES;
                } else if (TextUtils.equals(token.substring(1), "H")) {
                    suit = HEARTS;
                } else if (TextUtils.equals(token.substring(1), "D")) {
                    suit = DIAMONDS;
                } else if (TextUtils.equals(token.substring(1), "C")) {
                    suit = CLUBS;
                }
                Card card = new Card(suit,
                        rank);
                card.isKnown = false;
                list.add(card);
            }
        }
        return list;
    }

    /**
     * Persists the deal under the keys the constructor reads: extraOne as deck, extraTwo as
     * category, extraThree as additionalInfo, extraFour as level, and extraFive and extraSix as
     * the draw-1 and draw-3 solutions. apply writes asynchronously.
     */
    public void saveDeal(GameData deal) {
        SharedPreferences.Editor editor = GameApp.instance.getSharedPreferences("win_game", 0).edit();
        editor.putString("id", deal.gameId);
        editor.putString("deck", deal.extraOne);
        editor.putString("category", deal.extraTwo);
        editor.putString("additionalInfo", deal.extraThree);
        editor.putString("level", deal.extraFour);
        editor.putString("solution_draw_1", deal.extraFive);
        editor.putString("solution_draw_3", deal.extraSix);
        editor.apply();
    }

    /**
     * Overwrites the file whose path is filename appended directly to the files directory path, so
     * filename must begin with a separator, as in "/randomWinGame.data". Write errors are only
     * printed.
     */
    public void writeFile(String content, String filename) {

        try {
            String input = content;
            try (FileWriter fw = new FileWriter(AppUtils.getFilesDirPath() + filename)) {
                fw.write(input);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Decodes a space-separated solution into moves whose from and to values use the zone times
     * 100 plus pile encoding; mode is the count given to each stock draw.
     */
    public final List<Move> parseSolution(String text, int mode) {
        List<Move> list = new ArrayList<>();

        if (text != null && text.length() > 0) {
            String[] move_tokens = text.split(" ");
            for (String token : move_tokens) {
                // A DRn token expands into n separate stock-to-waste moves; for example, DR3 adds
                // three moves, each carrying mode as its count.
                if (token.contains("DR")) {
                    int draw = Integer.valueOf(token.substring(2));
                    for (int i = 0; i < draw; i++) {
                        Move move = new Move(Card.Zone.STOCK.value * 100, Card.Zone.WASTE.value
                                * 100, mode);
                        list.add(move);
                    }
                } else if (token.contains("NEW")) {
                    // A NEWn token is a single waste-to-stock move that carries n, the recycle
                    // number, in the count slot.
                    int recycles = Integer.valueOf(token.substring(3));
                    list.add(new Move(Card.Zone.WASTE.value * 100, Card.Zone.STOCK.value * 100, recycles));
                } else if (token.startsWith("W")) {
                    int fromIndex = Card.Zone.WASTE.value * 100;
                    int toIndex = isNumeric(token.substring(1)) ? tableauIndex(token.substring(1))
                            : foundationIndex(token.substring(1));
                    list.add(new Move(fromIndex, toIndex, 1));
                } else {
                    // Any other token is a from/to character pair with an optional -n card count:
                    // 73-4 moves four cards from tableau 7 to tableau 3, and 2S moves one card
                    // from tableau 2 to the spades foundation.
                    int fromIndex = foundationIndex(token.substring(0, 1));
                    if (fromIndex == 0) {
                        fromIndex = tableauIndex(token.substring(0, 1));
                    }
                    int toIndex = isNumeric(token.substring(1, 2)) ? tableauIndex(token.substring(1, 2))
                            : foundationIndex(token.substring(1, 2));
                    int count = 1;
                    if (token.contains("-")) {
                        count = Integer.valueOf(token.substring(3));
                    }
                    list.add(new Move(fromIndex, toIndex, count));
                }
            }

        }
        return list;
    }

    /**
     * Matches zero or more digits, so an empty string also counts as numeric.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public interface Listener {
        /** A deal is ready to play, or null when none could be loaded. */
        void onDealReady(GameData deal);
    }

}
