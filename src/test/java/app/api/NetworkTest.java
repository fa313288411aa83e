package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.Configuration2;
import app.core.ServerTimeSync;
import app.game.deal.GameData;
import app.game.deal.WinGameManager;
import app.util.AppUtils;

import com.norrara.solitaire.topchart.TopChartItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import solitaire.topchart.ui.ChartType;
import solitaire.topchart.ui.TopChartHelper;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends StandInTest {

    @Test
    public void theNicknameComesFromTheServerAndATakenOneIsRefused() throws Exception {
        String nickname = offMain(AppUtils::fetchNickname);
        assertTrue(nickname.startsWith("Player"));
        assertEquals(nickname, Configuration2.getInstance().getStringSetting("setting_user_nick_name"));

        assertEquals(0, offMain(() -> putNickname("another device", "Ace")).status);
        assertEquals(1, offMain(() -> putNickname(null, "ace")).status);
        assertEquals(0, offMain(() -> putNickname(null, "Bee")).status);
    }

    @Test
    public void theServerTimeIsRead() throws Exception {
        long before = System.currentTimeMillis();
        boolean[] result = new boolean[1];
        offMain(() -> {
            ServerTimeSync.syncServerTime((success, timestamp) -> result[0] = success);
            while (!result[0]) {
                Thread.sleep(10);
            }
            return null;
        });
        assertTrue(Math.abs(ServerTimeSync.getServerTimeMillis() - before) < 60000);
    }

    @Test
    public void submittedScoresAreListedByScoreAndByMoves() throws Exception {
        assertTrue(offMain(() -> TopChartHelper.submitScore(1, "deal-1", null, 83950, 90, 500)));
        assertTrue(offMain(() -> TopChartHelper.submitScore(1, "deal-1", null, 60000, 120, 700)));
        List<TopChartItem> byScore = offMain(() -> TopChartHelper.fetchChart(ChartType.Score, "deal-1", null));
        List<TopChartItem> byMoves = offMain(() -> TopChartHelper.fetchChart(ChartType.Move, "deal-1", null));
        assertEquals("700", byScore.get(0).value.get());
        assertEquals("500", byScore.get(1).value.get());
        assertEquals("90", byMoves.get(0).value.get());
        assertEquals(Configuration2.getInstance().getStringSetting("setting_user_nick_name"), byMoves.get(0).nikeName.get());
    }

    @Test
    public void winnableDealsComeWithTheirSolutions() throws Exception {
        List<GameData> deals = offMain(() -> WinGameManager.instance.fetchDeals(3, null));
        assertEquals(5, deals.size());
        for (GameData deal : deals) {
            assertEquals(52, deal.groups.size());
            boolean drawsThree = false;
            for (app.game.Move move : deal.cards) {
                drawsThree |= move.from == 300 && move.count == 3;
            }
            assertTrue("a draw-three solution draws three cards at a time", drawsThree);
        }
    }

    @Test
    public void theCipherRoundTripsEvenAnEmptyMessage() throws Exception {
        byte[] message = "a deal line, a solution, a score".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(message, AppUtils.decryptBytes(AppUtils.encryptBytes(message, 627194.86096), 627194.86096));
        assertEquals(0, AppUtils.decryptBytes(AppUtils.encryptBytes(new byte[0], 627194.86096), 627194.86096).length);
    }

    @Test
    public void aServerThatIsDownOrAnswersGarbageGivesNoResult() throws Exception {
        HttpServer garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "not a message".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        try {
            for (String address : new String[] {"http://localhost:" + garbage.getAddress().getPort() + "/apis", "http://localhost:1/apis"}) {
                ApiClient.apiListUrl = address;
                ApiClient.clearCachedApiList();
                Configuration2.getInstance().removeKey("setting_user_nick_name");
                assertNull(offMain(AppUtils::fetchNickname));
                assertNull(offMain(AppUtils::fetchCurrentTime));
                assertEquals("", offMain(() -> ApiClient.getApiUrl(com.norrara.solitaire.GameApp.instance, "ScoreboardGet")));
            }
        } finally {
            garbage.stop(0);
            ApiClient.apiListUrl = server.directoryUrl();
            ApiClient.clearCachedApiList();
        }
    }
}
