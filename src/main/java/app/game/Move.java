/*
 * Records one move as a source, a destination and a card count, plus a face-up flag and a score,
 * and round-trips it through JSON using the same key names.
 */
package app.game;

import org.json.JSONException;
import org.json.JSONObject;

public class Move {

    public int from, to, count;

    public boolean known = false;

    public int score = 0;

    public Move(int from, int to, int count) {
        this.from = from;
        this.to = to;
        this.count = count;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("to", to);
            json.put("count", count);
            json.put("known", known);
            json.put("score", score);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Missing keys read as 0 or false through the opt getters, so a partial object still yields a
     * Move.
     */
    public static Move fromJson(JSONObject json) {
        Move move = new Move(json.optInt("from"), json.optInt("to"), json.optInt("count"));
        move.known = json.optBoolean("known");
        move.score = json.optInt("score");
        return move;
    }

}
