/*
 * Models one playing card as a suit, a rank and a face-up flag, and resolves a drawable resource
 * for its face from the suit prefix and the rank. toJson and fromJson round-trip a card through a
 * JSON object with keys suit, num and isKnown. fromJson goes through the resource-resolving
 * constructor, so a restored card carries an image id.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norrara.solitaire.GameApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扑克牌
 */
public class Card {

    /**
     * 花色
     */
    public enum Suit {
        SPADES(1),
        HEARTS(2),
        DIAMONDS(3),
        CLUBS(4);

        /**
         * 1-based code stored in JSON, and value - 1 indexes the image-prefix table.
         */
        public int value;

        Suit(int value) {
            this.value = value;
        }
    }

    /**
     * 牌桌上的位置
     */
    public enum Zone {

        /**
         * 已完成
         */
        FOUNDATION(1),

        /**
         * 牌桌上
         */
        TABLEAU(2),

        /**
         * 库存堆
         */
        STOCK(3),

        /**
         * 废牌堆
         */
        WASTE(4);

        public int value;

        Zone(int value) {
            this.value = value;
        }
    }

    /**
     * 花色
     */
    public Suit suit;

    /**
     * 数字
     */
    public int rank;

    /**
     * 是否被翻开
     */
    public boolean isKnown;

    public String imageName;
    public Bitmap bitmap;

    public int imageResId;

    /**
     * Ordered to match Suit values 1 to 4, so SPADES (1) picks index 0.
     */
    public static final String[] SUIT_IMAGE_PREFIXES = new String[]{
            "card_spade_",
            "card_heart_",
            "card_diamond_",
            "card_club_",
    };

    /**
     * 创建扑克牌
     *
     * @param suit 花色
     * @param rank 数字
     */
    public Card(Suit suit, int rank) {
        this.suit = suit;
        this.rank = rank;

        // A null suit skips the lookup, which leaves imageName null and imageResId 0.
        if (suit != null) {
            // For example, HEARTS with rank 12 gives card_heart_12. getIdentifier returns 0 when
            // no drawable has that name.
            this.imageName = SUIT_IMAGE_PREFIXES[this.suit.value - 1] + rank;
            this.imageResId = GameApp.appContext.getResources().getIdentifier(imageName, "drawable", GameApp.appContext.getPackageName());
            this.bitmap = null;
        }
    }

    /**
     * 创建扑克牌，不加载图片资源
     *
     * @param suit 花色
     * @param rank 数字
     */
    public Card(Suit suit, int rank, boolean isKnown) {
        // Does no resource lookup, so imageName stays null and imageResId stays 0.
        this.suit = suit;
        this.rank = rank;
        this.isKnown = isKnown;
    }

    public int color() {
        // Stays transparent only when suit is null.
        int color = Color.TRANSPARENT;
        if (suit == Suit.SPADES || suit == Suit.CLUBS) {
            color = Color.BLACK;
        } else if (suit == Suit.HEARTS || suit == Suit.DIAMONDS) {
            color = Color.RED;
        }
        return color;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("suit", suit.value);
            json.put("num", rank);
            json.put("isKnown", isKnown);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static Card fromJson(JSONObject json) {
        // A missing key reads as 0, which matches no suit, so suit stays null and the constructor
        // loads no image.
        int s = json.optInt("suit");
        Suit suit = null;
        for (Suit suit1 : Suit.values()) {
            if (suit1.value == s) {
                suit = suit1;
                break;
            }
        }
        int num = json.optInt("num");
        Card card = new Card(suit, num);
        // Set after construction because the two-argument constructor does not take the face-up
        // flag. A missing key reads as false.
        card.isKnown = json.optBoolean("isKnown");
        return card;
    }
}
