// Part of the stand-in game server (see GameServerStandIn): deals Klondike games from a shuffle
// and finds a solution for each by a bounded depth-first search, written in the move format that
// the app's WinGameManager.parseSolution reads ("DRn" draws, "NEWn" turns n waste cards over,
// "W<to>" plays the waste, "<from><to>[-n]" moves between tableau columns 1-7 and foundations
// S, H, D, C).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class KlondikeSolver {

    private static final String RANKS = "A23456789TJQK";
    private static final String SUITS = "SHDC";

    private final int draw;
    private final int budget;
    private final int[][] tableau = new int[7][];
    private final int[] tableauSize = new int[7];
    private final int[] faceDown = new int[7];
    private final int[] foundation = new int[4];
    private final int[] stock = new int[52];
    private final int[] waste = new int[52];
    private int stockSize;
    private int wasteSize;
    private int nodes;
    private final Set<String> visited = new HashSet<>();
    private final List<String> path = new ArrayList<>();

    /** A solver for draw one or draw three that gives up after budget positions. */
    public KlondikeSolver(int draw, int budget) {
        this.draw = draw;
        this.budget = budget;
        for (int i = 0; i < 7; i++) {
            tableau[i] = new int[20];
        }
    }

    /** A shuffled deck as the app's deck line: 52 tokens, tableau cards first, stock top last. */
    public static String shuffledDeck(Random random) {
        List<Integer> cards = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            cards.add(i);
        }
        Collections.shuffle(cards, random);
        StringBuilder deck = new StringBuilder();
        for (int card : cards) {
            deck.append(deck.length() == 0 ? "" : " ").append(RANKS.charAt(card % 13)).append(SUITS.charAt(card / 13));
        }
        return deck.toString();
    }

    /** The solution of the deck line, or null when none was found within the budget. */
    public String solve(String deck) {
        String[] tokens = deck.trim().split(" ");
        int index = 0;
        for (int column = 0; column < 7; column++) {
            tableauSize[column] = 0;
            for (int row = 0; row <= column; row++) {
                tableau[column][tableauSize[column]++] = parse(tokens[index++]);
            }
            faceDown[column] = column;
        }
        stockSize = 0;
        while (index < 52) {
            stock[stockSize++] = parse(tokens[index++]);
        }
        wasteSize = 0;
        for (int i = 0; i < 4; i++) {
            foundation[i] = 0;
        }
        nodes = 0;
        visited.clear();
        path.clear();
        if (!search()) {
            return null;
        }
        StringBuilder solution = new StringBuilder();
        int draws = 0;
        for (String move : path) {
            if (move.equals("DR")) {
                draws++;
                continue;
            }
            if (draws > 0) {
                solution.append("DR").append(draws).append(' ');
                draws = 0;
            }
            solution.append(move).append(' ');
        }
        return solution.toString().trim();
    }

    private static int parse(String token) {
        return SUITS.indexOf(token.charAt(1)) * 13 + RANKS.indexOf(token.charAt(0));
    }

    private static int rank(int card) {
        return card % 13 + 1;
    }

    private static int suit(int card) {
        return card / 13;
    }

    private static boolean red(int card) {
        return suit(card) == 1 || suit(card) == 2;
    }

    private boolean fitsFoundation(int card) {
        return foundation[suit(card)] == rank(card) - 1;
    }

    private boolean fitsTableau(int card, int column) {
        if (tableauSize[column] == 0) {
            return rank(card) == 13;
        }
        int top = tableau[column][tableauSize[column] - 1];
        return red(top) != red(card) && rank(top) == rank(card) + 1;
    }

    /** A card to a foundation that no tableau move could need any more. */
    private boolean safe(int card) {
        int r = rank(card);
        int other1 = red(card) ? foundation[0] : foundation[1];
        int other2 = red(card) ? foundation[3] : foundation[2];
        return r <= 2 || (other1 >= r - 1 && other2 >= r - 1);
    }

    private String key() {
        StringBuilder key = new StringBuilder(120);
        for (int column = 0; column < 7; column++) {
            key.append((char) ('a' + faceDown[column]));
            for (int i = 0; i < tableauSize[column]; i++) {
                key.append((char) (48 + tableau[column][i]));
            }
            key.append('|');
        }
        for (int i = 0; i < stockSize; i++) {
            key.append((char) (48 + stock[i]));
        }
        key.append('/');
        for (int i = 0; i < wasteSize; i++) {
            key.append((char) (48 + waste[i]));
        }
        return key.toString();
    }

    private boolean search() {
        if (foundation[0] == 13 && foundation[1] == 13 && foundation[2] == 13 && foundation[3] == 13) {
            return true;
        }
        if (++nodes > budget || !visited.add(key())) {
            return false;
        }
        // A safe foundation move is taken alone.
        for (int column = 0; column < 7; column++) {
            if (tableauSize[column] > 0) {
                int card = tableau[column][tableauSize[column] - 1];
                if (fitsFoundation(card) && safe(card)) {
                    return tableauToFoundation(column);
                }
            }
        }
        if (wasteSize > 0 && fitsFoundation(waste[wasteSize - 1]) && safe(waste[wasteSize - 1])) {
            return wasteToFoundation();
        }
        // Moves that turn a card over or free a column.
        for (int from = 0; from < 7; from++) {
            int first = faceDown[from];
            if (first >= tableauSize[from] || (faceDown[from] == 0 && rank(tableau[from][0]) == 13)) {
                continue;
            }
            for (int to = 0; to < 7; to++) {
                if (to != from && fitsTableau(tableau[from][first], to)
                        && !(faceDown[from] == 0 && tableauSize[to] == 0)
                        && tableauToTableau(from, to, tableauSize[from] - first)) {
                    return true;
                }
            }
        }
        for (int column = 0; column < 7; column++) {
            if (tableauSize[column] > 0 && fitsFoundation(tableau[column][tableauSize[column] - 1])
                    && tableauToFoundation(column)) {
                return true;
            }
        }
        if (wasteSize > 0) {
            int card = waste[wasteSize - 1];
            if (fitsFoundation(card) && wasteToFoundation()) {
                return true;
            }
            for (int to = 0; to < 7; to++) {
                if (fitsTableau(card, to) && wasteToTableau(to)) {
                    return true;
                }
            }
        }
        if (stockSize > 0) {
            return drawCards();
        }
        return wasteSize > 0 && recycle();
    }

    private boolean tableauToFoundation(int column) {
        int card = tableau[column][--tableauSize[column]];
        foundation[suit(card)]++;
        boolean turned = turnOver(column);
        path.add((column + 1) + String.valueOf(SUITS.charAt(suit(card))));
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        if (turned) {
            faceDown[column]++;
        }
        foundation[suit(card)]--;
        tableau[column][tableauSize[column]++] = card;
        return false;
    }

    private boolean tableauToTableau(int from, int to, int count) {
        int start = tableauSize[from] - count;
        System.arraycopy(tableau[from], start, tableau[to], tableauSize[to], count);
        tableauSize[to] += count;
        tableauSize[from] = start;
        boolean turned = turnOver(from);
        path.add((from + 1) + "" + (to + 1) + (count > 1 ? "-" + count : ""));
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        if (turned) {
            faceDown[from]++;
        }
        tableauSize[to] -= count;
        System.arraycopy(tableau[to], tableauSize[to], tableau[from], start, count);
        tableauSize[from] = start + count;
        return false;
    }

    private boolean wasteToFoundation() {
        int card = waste[--wasteSize];
        foundation[suit(card)]++;
        path.add("W" + SUITS.charAt(suit(card)));
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        foundation[suit(card)]--;
        waste[wasteSize++] = card;
        return false;
    }

    private boolean wasteToTableau(int to) {
        int card = waste[--wasteSize];
        tableau[to][tableauSize[to]++] = card;
        path.add("W" + (to + 1));
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        tableauSize[to]--;
        waste[wasteSize++] = card;
        return false;
    }

    private boolean drawCards() {
        int count = Math.min(draw, stockSize);
        for (int i = 0; i < count; i++) {
            waste[wasteSize++] = stock[--stockSize];
        }
        path.add("DR");
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        for (int i = 0; i < count; i++) {
            stock[stockSize++] = waste[--wasteSize];
        }
        return false;
    }

    private boolean recycle() {
        int count = wasteSize;
        while (wasteSize > 0) {
            stock[stockSize++] = waste[--wasteSize];
        }
        path.add("NEW" + count);
        if (search()) {
            return true;
        }
        path.remove(path.size() - 1);
        while (stockSize > 0) {
            waste[wasteSize++] = stock[--stockSize];
        }
        return false;
    }

    private boolean turnOver(int column) {
        if (faceDown[column] > 0 && faceDown[column] == tableauSize[column]) {
            faceDown[column]--;
            return true;
        }
        return false;
    }
}
