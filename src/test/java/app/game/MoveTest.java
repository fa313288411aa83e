package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import app.api.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveTest extends StandInTest {

    @Test
    public void moveSurvivesJsonAndPartialJsonReadsAsDefaults() throws Exception {
        Move move = new Move(3, 7, 2);
        move.known = true;
        move.score = -15;
        Move back = Move.fromJson(new JSONObject(move.toString()));
        assertEquals(3, back.from);
        assertEquals(7, back.to);
        assertEquals(2, back.count);
        assertTrue(back.known);
        assertEquals(-15, back.score);

        Move partial = Move.fromJson(new JSONObject("{\"from\":4}"));
        assertEquals(4, partial.from);
        assertEquals(0, partial.count);
        assertFalse(partial.known);
    }
}
