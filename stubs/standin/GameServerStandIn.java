// Stand-in for the game's server, which cannot be reached from here: a small HTTP server on this
// machine (the JDK's HttpServer on the loopback address, a free port) that speaks the app's own
// protocol. Requests and replies are the app's protobuf messages, deflated, Base64-encoded and
// enciphered by AppUtils.encryptBytes/decryptBytes. It answers the API directory, NicknameGet,
// NicknamePut, CurrentTimeGet, ScoreboardGet, WinningInfoGet and the analytics events, every
// reply computed from the request and what it holds. Point the app at it with
// ApiClient.apiListUrl = server.directoryUrl() (or the system property solitaire.apiListUrl).
package standin;

import app.api.ApiEntry;
import app.api.ApiGroup;
import app.api.ApiGroupList;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.proto.CountedLabel;
import app.proto.DealRecord;
import app.proto.DealResponse;
import app.proto.ExtendedEnvelope;
import app.proto.ExtendedResponse;
import app.proto.ScoreEntry;
import app.proto.ScoreRecord;
import app.proto.ScoreboardRequest;
import app.proto.ScoreboardResponse;
import app.proto.SyncEnvelope;
import app.proto.WinningInfoRequest;
import app.util.AppUtils;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class GameServerStandIn {

    /** The cipher seeds of the app: one for the directory, one for every other API. */
    private static final double DIRECTORY_SEED = 5.6481325225E06;
    private static final double API_SEED = 627194.86096;
    private static final String[] APIS = {"events", "NicknameGet", "NicknamePut", "CurrentTimeGet", "ScoreboardGet", "WinningInfoGet"};
    /** How many positions the solver may visit for one deal and draw count. */
    private static final int SOLVER_BUDGET = 5000;
    private static final int SCOREBOARD_ROWS = 25;

    private final HttpServer server;
    private final Map<String, String> nicknames = new HashMap<>();
    private final Map<String, List<ScoreEntry>> scoreboards = new HashMap<>();
    private final Random random = new Random();

    private GameServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.createContext("/", this::handle);
    }

    public static GameServerStandIn start() throws IOException {
        GameServerStandIn standIn = new GameServerStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public String directoryUrl() {
        return baseUrl() + "apis";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        try {
            if (name.equals("events")) {
                reply = new byte[0];
            } else if (name.equals("apis")) {
                MessageNano.mergeFrom(new ApiRequest(), AppUtils.decryptBytes(body, DIRECTORY_SEED));
                reply = AppUtils.encryptBytes(MessageNano.toByteArray(directory()), DIRECTORY_SEED);
            } else {
                byte[] request = AppUtils.decryptBytes(body, API_SEED);
                MessageNano answer = answer(name, request);
                if (answer == null) {
                    send(exchange, 404, new byte[0]);
                    return;
                }
                reply = AppUtils.encryptBytes(padded(MessageNano.toByteArray(answer)), API_SEED);
            }
        } catch (Exception e) {
            send(exchange, 400, new byte[0]);
            return;
        }
        send(exchange, 200, reply);
    }

    private MessageNano answer(String name, byte[] request) throws IOException {
        switch (name) {
            case "NicknameGet":
                return nicknameGet(MessageNano.mergeFrom(new SyncEnvelope(), request));
            case "NicknamePut":
                return nicknamePut(MessageNano.mergeFrom(new ExtendedEnvelope(), request));
            case "CurrentTimeGet": {
                MessageNano.mergeFrom(new SyncEnvelope(), request);
                ScoreRecord time = new ScoreRecord();
                time.timestamp = System.currentTimeMillis();
                time.label = "server time";
                return time;
            }
            case "ScoreboardGet":
                return scoreboard(MessageNano.mergeFrom(new ScoreboardRequest(), request));
            case "WinningInfoGet":
                return deals(MessageNano.mergeFrom(new WinningInfoRequest(), request));
            default:
                return null;
        }
    }

    /** The directory: each API's address on this server, as encrypt mode 1 content. */
    private ApiResponse directory() {
        ApiGroup group = new ApiGroup();
        group.apis = new ApiEntry[APIS.length];
        for (int i = 0; i < APIS.length; i++) {
            group.apis[i] = new ApiEntry();
            group.apis[i].name = APIS[i];
            group.apis[i].url = baseUrl() + APIS[i];
        }
        ApiGroupList list = new ApiGroupList();
        list.groups = new ApiGroup[] {group};
        ApiResponse response = new ApiResponse();
        response.encryptMode = 1;
        response.content = MessageNano.toByteArray(list);
        return response;
    }

    private static String deviceOf(app.proto.ProfileMessage device) {
        return device == null ? "" : device.deviceId;
    }

    /** The device's nickname; a device asking for the first time is given a new one. */
    private synchronized CountedLabel nicknameGet(SyncEnvelope request) {
        String device = deviceOf(request.deviceInfo);
        String nickname = nicknames.get(device);
        if (nickname == null) {
            nickname = "Player" + (1000 + nicknames.size());
            nicknames.put(device, nickname);
        }
        CountedLabel label = new CountedLabel();
        label.label = nickname;
        return label;
    }

    /** Stores the nickname, unless it is empty or another device holds it. */
    private synchronized ExtendedResponse nicknamePut(ExtendedEnvelope request) {
        String device = deviceOf(request.deviceInfo);
        String wanted = request.token == null ? "" : request.token.trim();
        ExtendedResponse response = new ExtendedResponse();
        if (wanted.isEmpty()) {
            response.status = 2;
            response.message = "empty nickname";
            return response;
        }
        for (Map.Entry<String, String> entry : nicknames.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(wanted) && !entry.getKey().equals(device)) {
                response.status = 1;
                response.message = "nickname already taken";
                return response;
            }
        }
        nicknames.put(device, wanted);
        return response;
    }

    /** Stores a submitted score; either way answers the best rows by score and by moves. */
    private synchronized ScoreboardResponse scoreboard(ScoreboardRequest request) {
        String key = request.gameId + "|" + request.calendar + "|" + request.userId;
        List<ScoreEntry> entries = scoreboards.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            scoreboards.put(key, entries);
        }
        if (request.filter != null) {
            entries.add(request.filter);
        }
        ScoreboardResponse response = new ScoreboardResponse();
        response.scoreItems = best(entries, Comparator.comparingInt((ScoreEntry e) -> -e.score).thenComparingInt(e -> e.costTime));
        response.moveItems = best(entries, Comparator.comparingInt((ScoreEntry e) -> e.moves).thenComparingInt(e -> e.costTime));
        return response;
    }

    private static ScoreEntry[] best(List<ScoreEntry> entries, Comparator<ScoreEntry> order) {
        List<ScoreEntry> sorted = new ArrayList<>(entries);
        sorted.sort(order);
        return sorted.subList(0, Math.min(SCOREBOARD_ROWS, sorted.size())).toArray(new ScoreEntry[0]);
    }

    /**
     * The asked number of winnable deals. A daily deal is dealt from its day, so a day always
     * has the same deal; the others from fresh shuffles.
     */
    private DealResponse deals(WinningInfoRequest request) {
        int count = Math.max(1, request.score);
        boolean daily = "daily".equals(request.deckId) && request.gameId != null && !request.gameId.isEmpty();
        Random source;
        synchronized (this) {
            source = daily ? new Random(request.gameId.hashCode()) : new Random(random.nextLong());
        }
        DealResponse response = new DealResponse();
        response.deals = new DealRecord[count];
        for (int i = 0; i < count; i++) {
            DealRecord record = new DealRecord();
            while (record.solutionDraw1.isEmpty() || record.solutionDraw3.isEmpty()) {
                record.deck = KlondikeSolver.shuffledDeck(source);
                String draw1 = new KlondikeSolver(1, SOLVER_BUDGET).solve(record.deck);
                String draw3 = draw1 == null ? null : new KlondikeSolver(3, SOLVER_BUDGET).solve(record.deck);
                record.solutionDraw1 = draw3 == null ? "" : draw1;
                record.solutionDraw3 = draw3 == null ? "" : draw3;
            }
            record.id = Integer.toHexString(record.deck.hashCode() & 0xffffff);
            record.category = request.deckId;
            record.additionalInfo = request.gameId;
            record.level = request.playerName;
            record.data = record.deck;
            response.deals[i] = record;
        }
        return response;
    }

    /**
     * The app's cipher does not encode an empty message, which a reply of defaults alone is: such
     * a reply gets field 1000 (varint 0), which no message has and the app's parser skips.
     */
    private static byte[] padded(byte[] message) {
        return message.length > 0 ? message : new byte[] {(byte) 0xC0, 0x3E, 0};
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
