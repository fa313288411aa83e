/*
 * Holds one deal: an id, a list of cards, a list of moves, and six optional strings that only the
 * longest constructor fills.
 */
package app.game.deal;

import app.game.Card;
import app.game.Move;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存的信息
 */
public class GameData {
    /**
     * Every constructor overwrites this default id.
     */
    public String gameId="1001";
    public List<Card> groups = new ArrayList<Card>();
    public List<Move> cards = new ArrayList<Move>();
    public String extraOne;
    public String extraTwo;
    /**
     * DayLoader compares this with the formatted day to find a stored dated deal.
     */
    public String extraThree;
    public String extraFour;
    public String extraFive;
    public String extraSix;

    public GameData(String gameId, List<Card> groups, List<Move> cards) {
        this.gameId = gameId;
        // The lists are stored by reference, so the caller's later changes to them show here.
        this.groups = groups;
        this.cards = cards;
    }
    /**
     * The int argument is not stored, so this builds the same object as the three-argument
     * constructor.
     */
    public GameData(String gameId, List<Card> groups, List<Move> cards,int daliy) {
        this.gameId = gameId;
        this.groups = groups;
        this.cards = cards;
    }
    public GameData(String gameId, List<Card> groups, List<Move> cards,int daliy,String extraOne,String extraTwo,String extraThree,String extraFour,String extraFive,String extraSix) {
        this.gameId = gameId;
        this.groups = groups;
        this.cards = cards;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.extraFour = extraFour;
        this.extraFive = extraFive;
        this.extraSix = extraSix;
    }

}
