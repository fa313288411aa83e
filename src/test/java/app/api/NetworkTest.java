package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.config.Configuration2;
import app.util.AppUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends StandInTest {

    @Test
    public void theCipherRoundTrips() throws Exception {
        byte[] message = "a deal line, a solution, a score".getBytes(StandardCharsets.UTF_8);
        // Decrypting with the same numeric key used for encryption must return the exact original
        // bytes.
        assertArrayEquals(message, AppUtils.decryptBytes(AppUtils.encryptBytes(message, 627194.86096), 627194.86096));
    }

    @Test
    public void aServerThatIsDownOrAnswersGarbageGivesNoResult() throws Exception {
        // Port 0 lets the system choose a free loopback port. Every path gets status 200 with a
        // body that is not a valid message.
        HttpServer garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbage.createContext("/", exchange -> {
            byte[] body = "not a message".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        try {
            // The second address is port 1, where the test expects nothing to answer.
            for (String address : new String[] {"http://localhost:" + garbage.getAddress().getPort() + "/apis", "http://localhost:1/apis"}) {
                ApiClient.apiListUrl = address;
                // Clears the cached directory so the next lookup fetches it from the address just
                // set.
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
