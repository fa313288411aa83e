package app.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.proto.ExtendedEnvelope;
import app.proto.ExtendedResponse;
import app.proto.ProfileMessage;
import app.game.SolitaireGame;
import app.game.deal.DayLoader;
import app.support.SharedPreferencesHelper;
import app.util.AppUtils;

import com.google.protobuf.nano.MessageNano;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.GameServerStandIn;

/**
 * Base of the app's tests: the stand-in server runs while a class's tests do and the app points
 * at it. Calls that block on the network run off the main thread while the main looper delivers
 * Volley's replies, and after each test the app's own background requests are let finish, so
 * that none of them holds the API directory's lock into the next test.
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
    }

    @After
    public void finishBackgroundRequests() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && requestRunning()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
    }

    /**
     * The app's process ends with the test, as Robolectric's fresh stored data for each test implies:
     * the next test's app reads its own save and restores the game onto an empty table.
     */
    @After
    public void endProcess() {
        SharedPreferencesHelper.instance = null;
        for (AbstractCardGroup group : SolitaireGame.instance.getAllGroups()) {
            group.reset();
        }
    }

    private static boolean requestRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ApiClient.class.getName())
                        || frame.getMethodName().equals("postEncryptedRequest")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks the server for a nickname, for another device or (deviceId null) for this one. */
    public static ExtendedResponse putNickname(String deviceId, String nickname) throws Exception {
        ExtendedEnvelope request = new ExtendedEnvelope();
        request.appInfo = AppUtils.buildAppInfo();
        request.deviceInfo = deviceId == null ? AppUtils.buildDeviceInfo() : new ProfileMessage();
        if (deviceId != null) {
            request.deviceInfo.deviceId = deviceId;
        }
        request.token = nickname;
        byte[] reply = AppUtils.postEncryptedRequest(ApiClient.getApiUrl(com.norrara.solitaire.GameApp.instance, "NicknamePut"),
                MessageNano.toByteArray(request), 627194.86096D);
        return MessageNano.mergeFrom(new ExtendedResponse(), reply);
    }

    /** Blocks until the condition holds, keeping the main looper going. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Whether no loader is still fetching or dealing: loaders deal on their own threads, in onDealReady. */
    public static boolean dealt() {
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey() instanceof DayLoader
                || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("onDealReady")));
    }

    /** Runs the call on a worker thread, keeping the main looper going until it returns. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(call);
            while (!result.isDone()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
            return result.get();
        } finally {
            worker.shutdownNow();
        }
    }
}
