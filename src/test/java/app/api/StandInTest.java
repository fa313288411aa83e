package app.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.GameServerStandIn;

/**
 * Base of the tests that talk to the stand-in server: it runs while the class's tests do, the app
 * points at it, and calls that block on the network run off the main thread while the main
 * looper delivers Volley's replies.
 */
public abstract class StandInTest {

    protected static GameServerStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServerStandIn.start();
        ApiClient.apiListUrl = server.directoryUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ApiClient.apiListUrl = System.getProperty("solitaire.apiListUrl");
    }

    /** Runs the call on a worker thread, keeping the main looper going until it returns. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(call);
            long end = System.currentTimeMillis() + 60000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return result.get();
        } finally {
            worker.shutdownNow();
        }
    }
}
