/*
 * Gathers the static helpers the game calls from many places. A block cipher combined with zlib
 * compression and Base64 wraps every request that postEncryptedRequest posts. The fetch methods
 * fill app and device messages through buildAppInfo and buildDeviceInfo, post them, and parse the
 * decrypted protobuf reply, blocking the calling thread through retries and sleeps. computeHints
 * searches the shared SolitaireGame.instance for moves, and the remaining helpers build dialogs,
 * toasts and animators or handle files, reflection and resources. Volley objects live in static
 * fields that initVolley fills once, settings go through Configuration2, and best records go
 * through BestRecordDao.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import app.analytics.EventTracker;
import app.api.ApiClient;
import app.api.CipherCore;
import app.cache.BitmapMemoryCache;
import app.config.Configuration2;
import app.daily.DismissClickListener;
import app.daily.GuidePagerAdapter;
import app.daily.NextPageListener;
import app.daily.NextPageTapListener;
import app.daily.PageChangeListener;
import app.daily.PrevPageListener;
import app.daily.PrevPageTapListener;
import app.databinding.HelperTextBase;
import app.databinding.PagerBinding;
import app.device.DeviceInfo;
import app.game.Card;
import app.game.Move;
import app.game.SolitaireGame;
import app.log.PressEffectListener;
import app.proto.ConfigMessage;
import app.proto.CountedLabel;
import app.proto.DealResponse;
import app.proto.ProfileMessage;
import app.proto.ScoreEntry;
import app.proto.ScoreRecord;
import app.proto.ScoreboardRequest;
import app.proto.ScoreboardResponse;
import app.proto.SyncEnvelope;
import app.proto.WinningInfoRequest;
import app.support.AppInfoProvider;
import app.support.CertTrustProvider;
import app.support.ClickAndDismissListener;
import app.support.ClickThenDismissListener;
import app.support.DeviceInfoProvider;
import app.support.DismissAfterClickListener;
import app.support.DismissListenerWrapper;
import app.support.DismissListenerWrapperC;
import app.support.Logger;
import app.support.ThemeSettings;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import solitaire.score.db.BestRecord;
import solitaire.score.db.BestRecordDao;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;

import me.relex.circleindicator.Config;
import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.statistic.StatisticValueItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members, so its fields are process-wide and shared by every caller, with no
 * locking around their lazy setup in initVolley.
 */
public class AppUtils {
    public static Method reflectMethodCache;
    public static boolean reflectChecked;
    public static Method secondReflectMethodCache;
    public static boolean reflectCacheReady;
    /**
     * Created once by initVolley with a HurlStack that uses CertTrustProvider's socket factory,
     * and stays null until initVolley gets that far.
     */
    public static RequestQueue requestQueue;
    public static ImageLoader imageLoader;
    /**
     * Built by initVolley on top of requestQueue's cache, so it can only exist once requestQueue
     * does.
     */
    public static BitmapMemoryCache imageCache;

    /**
     * Reverses the transport format in four steps. It decrypts whole 16-byte blocks with keys
     * expanded from the hex form of the seed's raw double bits, maps each byte to a char from 0 to
     * 255, and trims the text. It then Base64-decodes the text and inflates the zlib stream.
     * Returns null when the decode yields no bytes. An IOException from inflating propagates to
     * the caller.
     */
    public static byte[] decryptBytes(byte[] encodedBytes, double seed) throws IOException {
        CipherCore cipherCore = new CipherCore();
        // The same double always gives the same 64 bits, so encryptBytes and this method derive
        // identical key schedules from one seed. Long.toHexString omits leading zeros.
        cipherCore.setKeys(cipherCore.expandKey(Long.toHexString(Double.doubleToLongBits(seed))));
        // Uses integer division: a 40-byte input gives 2 blocks, and its last 8 bytes are never
        // decrypted, so they stay zero in decryptedOutput.
        int blockCount = encodedBytes.length / 16;
        byte[] decryptedOutput = new byte[encodedBytes.length];
        byte[] blockBuffer = new byte[16];
        for (int i = 0; i < blockCount; i++) {
            System.arraycopy(encodedBytes, i * 16, blockBuffer, 0, 16);
            byte[] stateMatrix = new byte[16];
            byte[] workingBuffer = new byte[16];

            if (blockBuffer.length != 16) {
                throw new IllegalArgumentException("Incorrect ciphertext length");
            }

            // Whitening step: the block is XORed with round key 0 before any round runs.
            byte[] firstKey = cipherCore.decryptionKeys[0];
            for (int k = 0; k < 16; k++) {
                stateMatrix[k] = (byte) (blockBuffer[k] ^ firstKey[k]);
            }
            // Only even rounds transform the state
            for (int round = 1; round < cipherCore.rounds; round++) {
                if (round % 2 != 1) {
                    byte[] roundKey = cipherCore.decryptionKeys[round];
                    for (int k = 0; k < 16; k++) {
                        // Inverse row shift: output byte k takes the byte SHIFT_OFFSETS[k % 4]
                        // columns earlier, with indices wrapping modulo 16.
                        workingBuffer[k] = stateMatrix[(k + 16 - CipherCore.SHIFT_OFFSETS[k % 4] * 4) % 16];
                    }
                    for (int k = 0; k < 16; k++) {
                        // The & 255 turns the signed byte into an index from 0 to 255 for the
                        // inverse S-box.
                        stateMatrix[k] = CipherCore.INVERSE_SBOX[workingBuffer[k] & 255];
                    }
                    for (int k = 0; k < 16; k++) {
                        workingBuffer[k] = (byte) (stateMatrix[k] ^ roundKey[k]);
                    }
                    // Inverse column mix over each 4-byte column, using coefficients 14, 11, 13
                    // and 9 rotated per row and CipherCore.multiply for the field products.
                    for (int column = 0; column < 4; column++) {
                        stateMatrix[column * 4] = (byte) (CipherCore.multiply(14, workingBuffer[column * 4]) ^ CipherCore.multiply(11, workingBuffer[(column * 4) + 1]) ^ CipherCore.multiply(13, workingBuffer[(column * 4) + 2]) ^ CipherCore.multiply(9, workingBuffer[(column * 4) + 3]));
                        stateMatrix[(column * 4) + 1] = (byte) (CipherCore.multiply(9, workingBuffer[(column * 4) + 0]) ^ CipherCore.multiply(14, workingBuffer[(column * 4) + 1]) ^ CipherCore.multiply(11, workingBuffer[(column * 4) + 2]) ^ CipherCore.multiply(13, workingBuffer[(column * 4) + 3]));
                        stateMatrix[(column * 4) + 2] = (byte) (CipherCore.multiply(13, workingBuffer[(column * 4) + 0]) ^ CipherCore.multiply(9, workingBuffer[(column * 4) + 1]) ^ CipherCore.multiply(14, workingBuffer[(column * 4) + 2]) ^ CipherCore.multiply(11, workingBuffer[(column * 4) + 3]));
                        stateMatrix[(column * 4) + 3] = (byte) (CipherCore.multiply(11, workingBuffer[(column * 4) + 0]) ^ CipherCore.multiply(13, workingBuffer[(column * 4) + 1]) ^ CipherCore.multiply(9, workingBuffer[(column * 4) + 2]) ^ CipherCore.multiply(14, workingBuffer[(column * 4) + 3]));
                    }
                }
            }
            // The final round applies the inverse shift, the inverse S-box and the last round key,
            // with no column mix.
            byte[] lastRoundKey = cipherCore.decryptionKeys[cipherCore.rounds];
            for (int k = 0; k < 16; k++) {
                workingBuffer[k] = stateMatrix[(k + 16 - CipherCore.SHIFT_OFFSETS[k % 4] * 4) % 16];
            }
            for (int k = 0; k < 16; k++) {
                workingBuffer[k] = CipherCore.INVERSE_SBOX[workingBuffer[k] & 255];
            }
            for (int k = 0; k < 16; k++) {
                stateMatrix[k] = (byte) (workingBuffer[k] ^ lastRoundKey[k]);
            }
            for (int k = 0; k < 16; k++) {
                decryptedOutput[(i * 16) + k] = stateMatrix[k];
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Maps each signed byte to its unsigned value, so byte -61 becomes char 195. Base64 text
        // is ASCII, so valid plaintext stays below 128.
        for (int k = 0; k < decryptedOutput.length; k++) {
            stringBuffer.append((char) (decryptedOutput[k] >= 0 ? decryptedOutput[k] : decryptedOutput[k] + 256));
        }
        // trim() removes the trailing pad spaces and any chars up to U+0020 at either end. That
        // includes the zero bytes left by an incomplete final block.
        byte[] decodedBytes = app.api.Base64.decode(stringBuffer.toString().trim());
        byte[] result = null;
        // An empty decode skips inflating and leaves result null, which every fetch method here
        // treats like a failed request.
        if (decodedBytes.length != 0) {
            InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(decodedBytes));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int readLength = inflaterInputStream.read(buffer);
                if (readLength <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, readLength);
            }
            inflaterInputStream.close();
            byteArrayOutputStream.close();
            result = byteArrayOutputStream.toByteArray();
        }
        return result;
    }

    /**
     * Builds a request body in four steps: it deflates the bytes, Base64-encodes them, pads the
     * text with spaces to a multiple of 32 chars, and encrypts each 16-char block with keys from
     * the seed. The output length is always a whole, even number of 16-byte blocks.
     * postEncryptedRequest passes the same seed here and to decryptBytes for the reply.
     */
    public static byte[] encryptBytes(byte[] jsonBytes, double seed) throws IOException {
        CipherCore cipherCore = new CipherCore();
        cipherCore.setKeys(cipherCore.expandKey(Long.toHexString(Double.doubleToLongBits(seed))));
        byte[] compressedBytes = null;
        // Null or empty input skips compression and leaves compressedBytes null.
        if (jsonBytes != null && jsonBytes.length != 0) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
            deflaterOutputStream.write(jsonBytes);
            // Closing a ByteArrayOutputStream has no effect. The deflater close that follows still
            // writes the final deflate data into it before toByteArray reads the buffer.
            byteArrayOutputStream.close();
            deflaterOutputStream.close();
            compressedBytes = byteArrayOutputStream.toByteArray();
        }
        String encodedString = app.api.Base64.encode(compressedBytes);
        // Example: 45 Base64 chars get 19 spaces and reach 64, giving 4 blocks. decryptBytes trims
        // these spaces off again.
        while (encodedString.length() % 32 != 0) {
            encodedString = encodedString + " ";
        }
        int blockCount = encodedString.length() / 16;
        byte[] encryptedOutput = new byte[encodedString.length()];
        for (int i = 0; i < blockCount; i++) {
            String substring = encodedString.substring(i * 16, (i * 16) + 16);
            byte[] plainBytes = new byte[substring.length()];
            for (int k = 0; k < substring.length(); k++) {
                // The cast keeps the low 8 bits of each char, which is exact for Base64 characters
                // and spaces.
                plainBytes[k] = (byte) substring.charAt(k);
            }
            byte[] stateMatrix = new byte[16];
            byte[] workingBuffer = new byte[16];

            if (plainBytes.length != 16) {
                throw new IllegalArgumentException("Incorrect plaintext length");
            }

            // Whitening step: each plaintext block is XORed with round key 0 first.
            byte[] firstKey = cipherCore.encryptionKeys[0];
            for (int k = 0; k < 16; k++) {
                stateMatrix[k] = (byte) (plainBytes[k] ^ firstKey[k]);
            }
            // Only even rounds transform the state
            for (int round = 1; round < cipherCore.rounds; round++) {
                if (round % 2 != 1) {
                    byte[] roundKey = cipherCore.encryptionKeys[round];
                    for (int k = 0; k < 16; k++) {
                        // Each active round does S-box substitution, then the row shift
                        // SHIFT_OFFSETS[k % 4] columns forward modulo 16.
                        workingBuffer[k] = CipherCore.SBOX[stateMatrix[k] & 255];
                    }
                    for (int k = 0; k < 16; k++) {
                        stateMatrix[k] = workingBuffer[((CipherCore.SHIFT_OFFSETS[k % 4] * 4) + k) % 16];
                    }
                    // Column mix with coefficients 2, 3, 1 and 1 rotated per row; the round key is
                    // XORed in afterwards.
                    for (int column = 0; column < 4; column++) {
                        workingBuffer[column * 4] = (byte) (CipherCore.multiply(2, stateMatrix[column * 4]) ^ CipherCore.multiply(3, stateMatrix[(column * 4) + 1]) ^ stateMatrix[(column * 4) + 2] ^ stateMatrix[(column * 4) + 3]);
                        workingBuffer[(column * 4) + 1] = (byte) (stateMatrix[(column * 4) + 0] ^ CipherCore.multiply(2, stateMatrix[(column * 4) + 1]) ^ CipherCore.multiply(3, stateMatrix[(column * 4) + 2]) ^ stateMatrix[(column * 4) + 3]);
                        workingBuffer[(column * 4) + 2] = (byte) (stateMatrix[(column * 4) + 0] ^ stateMatrix[(column * 4) + 1] ^ CipherCore.multiply(2, stateMatrix[(column * 4) + 2]) ^ CipherCore.multiply(3, stateMatrix[(column * 4) + 3]));
                        workingBuffer[(column * 4) + 3] = (byte) (CipherCore.multiply(3, stateMatrix[(column * 4) + 0]) ^ stateMatrix[(column * 4) + 1] ^ stateMatrix[(column * 4) + 2] ^ CipherCore.multiply(2, stateMatrix[(column * 4) + 3]));
                    }
                    for (int k = 0; k < 16; k++) {
                        stateMatrix[k] = (byte) (workingBuffer[k] ^ roundKey[k]);
                    }
                }
            }
            // The final round applies the S-box and the row shift with the last round key, and no
            // column mix.
            byte[] lastRoundKey = cipherCore.encryptionKeys[cipherCore.rounds];
            for (int k = 0; k < 16; k++) {
                stateMatrix[k] = CipherCore.SBOX[stateMatrix[k] & 255];
            }
            for (int k = 0; k < 16; k++) {
                workingBuffer[k] = stateMatrix[((CipherCore.SHIFT_OFFSETS[k % 4] * 4) + k) % 16];
            }
            for (int k = 0; k < 16; k++) {
                stateMatrix[k] = (byte) (workingBuffer[k] ^ lastRoundKey[k]);
            }
            for (int k = 0; k < 16; k++) {
                encryptedOutput[(i * 16) + k] = stateMatrix[k];
            }
        }
        return encryptedOutput;
    }

    /**
     * Null, empty and whitespace-only strings count as blank, since trim removes every char up to
     * U+0020.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns the stored nickname, or fetches one from the NicknameGet endpoint when the stored
     * value is blank. A reply counts only when it parses and its code is 0. The label is saved
     * only if it is not blank, so a failed fetch leaves the setting untouched and the next call
     * tries again. The call blocks for the whole retry cycle of postEncryptedRequest.
     */
    public static String fetchNickname() {
        String nickname = Configuration2.getInstance().getStringSetting("setting_user_nick_name");
        if (isBlank(nickname)) {
            String apiUrl = ApiClient.getApiUrl(GameApp.instance, "NicknameGet");
            CountedLabel countedLabel = null;
            // An empty URL skips the request and falls through to the null result.
            if (apiUrl.length() > 0) {
                try {
                    SyncEnvelope syncEnvelope = new SyncEnvelope();
                    syncEnvelope.appInfo = buildAppInfo();
                    syncEnvelope.deviceInfo = buildDeviceInfo();
                    // Every fetch method in this class passes this same seed, which is used both
                    // to encrypt the body and to decrypt the reply.
                    byte[] result = postEncryptedRequest(apiUrl, MessageNano.toByteArray(syncEnvelope), 627194.86096);
                    if (result != null) {
                        countedLabel = MessageNano.mergeFrom(new CountedLabel(), result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    countedLabel = null;
                }
            }
            // A non-zero code is treated the same as a missing reply.
            if (countedLabel == null || countedLabel.code != 0) {
                nickname = null;
            } else {
                nickname = countedLabel.label;
            }
            if (isBlank(nickname)) {
                return null;
            }
            Configuration2.getInstance().setString("setting_user_nick_name", nickname);
        }
        return nickname;
    }

    public static void reportEvent(String eventName) {
        // Passes an empty parameter map rather than null.
        logEvent(eventName, new ArrayMap<String, Object>());
    }

    public static Calendar getToday() {
        // copyDate reads year, month and day before clearing, so passing one calendar as both
        // arguments works. The result is today at 00:00:00.000 in the default time zone.
        Calendar calendar = Calendar.getInstance();
        copyDate(calendar, calendar);
        return calendar;
    }

    /**
     * Returns an empty string, not null, when the package cannot be found.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * Posts a SyncEnvelope to CurrentTimeGet and parses the reply as a ScoreRecord. Returns null
     * for an empty URL, a failed post, or a parse error, which arrives as an IOException.
     */
    public static ScoreRecord fetchCurrentTime() {
        String apiUrl = ApiClient.getApiUrl(GameApp.instance, "CurrentTimeGet");
        if (apiUrl.length() > 0) {
            try {
                SyncEnvelope saveEnvelope = new SyncEnvelope();
                saveEnvelope.appInfo = buildAppInfo();
                saveEnvelope.deviceInfo = buildDeviceInfo();
                byte[] result = postEncryptedRequest(apiUrl, MessageNano.toByteArray(saveEnvelope), 627194.86096);
                if (result == null) {
                    return null;
                }
                return MessageNano.mergeFrom(new ScoreRecord(), result);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String getFilesDirPath() {
        return GameApp.appContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Each object is created only while its field is null, so repeated calls reuse the existing
     * ones. The cache needs the queue, so the order of steps matters. An exception stops the
     * sequence silently and leaves the later fields null until another call.
     */
    public static void initVolley(Context context) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context,
                        new HurlStack(null, CertTrustProvider.getInstance().createSocketFactory()));
            }
            if (imageCache == null) {
                imageCache = new BitmapMemoryCache(context, requestQueue.getCache());
            }
            if (imageLoader == null) {
                imageLoader = new ImageLoader(Volley.newRequestQueue(context), imageCache);
            }
        } catch (Exception ex) {
        }
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. A plain file
     * path is deleted directly, and an empty or missing path does nothing. Delete failures are
     * ignored.
     */
    public static void deleteRecursively(String directoryPath) {
        if (!TextUtils.isEmpty(directoryPath)) {
            File directory = new File(directoryPath);
            if (directory.exists()) {
                if (directory.isFile()) {
                    directory.delete();
                    return;
                }
                for (File file : directory.listFiles()) {
                    if (file.isDirectory()) {
                        deleteRecursively(file.getAbsolutePath());
                    } else {
                        file.delete();
                    }
                }
                directory.delete();
            }
        }
    }

    /**
     * Copies the asset of the same name into the files directory only when no file exists there
     * yet, so an existing copy is never overwritten. try-with-resources closes both streams even
     * when a read or write throws.
     */
    public static void copyAssetIfMissing(String fileName) throws IOException {
        String filePath = GameApp.appContext.getFilesDir().getAbsolutePath() + "/" + fileName;
        if (!new File(filePath).exists()) {
            try (OutputStream outputStream = new FileOutputStream(filePath);
                 InputStream inputStream = GameApp.instance.getApplicationContext().getAssets().open(fileName)) {
                byte[] buffer = new byte[1024];
                for (int readLength = inputStream.read(buffer); readLength > 0; readLength = inputStream.read(buffer)) {
                    outputStream.write(buffer, 0, readLength);
                }
                outputStream.flush();
            }
        }
    }

    public static void buildJsonPayload(String eventName, Map<String, Object> extraData) {
        JSONObject payload = new JSONObject();
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                // A value that JSONObject rejects, such as a non-finite Double, is printed and
                // skipped; the remaining keys are still added.
                try {
                    payload.put(key, extraData.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logEvent(String eventName, Map<String, Object> extraData) {
        // All event logging goes through EventTracker's singleton.
        EventTracker.getInstance().logEvent(eventName, extraData);
    }

    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        // Euclidean distance; Math.hypot avoids overflow in the squared terms.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The DrawMode's configKey selects which stored JSON to read. A blank value gives default
     * StatisticsData, while malformed JSON makes Gson throw.
     */
    public static StatisticsData loadConfig(DrawMode drawMode) {
        String json = Configuration2.getInstance().getStringSetting(drawMode.configKey);
        if (isBlank(json)) {
            return new StatisticsData();
        }
        return new Gson().fromJson(json, StatisticsData.class);
    }

    /**
     * Returns the view's window coordinates shifted by the parent offset, with width and height
     * from the last measure pass. Example: a 50x40 view at window (100, 200) with offsets (20, 30)
     * yields (80, 170, 130, 210).
     */
    public static Rect getViewRect(View view, int parentOffsetX, int parentOffsetY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        rect.offset(-parentOffsetX, -parentOffsetY);
        return rect;
    }

    /**
     * The spacer lasts as long as the longest child plus its start delay. For children of 300 ms
     * with a 100 ms delay and of 250 ms, it lasts 400 ms. The spacer is inserted into the caller's
     * list, so that list must be mutable and grows by one.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long totalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            totalDuration = Math.max(totalDuration, animator.getDuration() + animator.getStartDelay());
        }
        // Placeholder that keeps the set running as long as its longest child
        ValueAnimator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Loads the resource id through AppCompatResources first. If there is no id, or nothing loads,
     * it returns the TypedArray's own drawable, which may be null.
     */
    public static Drawable getDrawableCompat(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns the larger of the display's width and height in pixels, for example 2340 for a
     * 1080x2340 display in either orientation.
     */
    public static int getScreenMaxSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Extracts every entry into targetFolderPath, resolving each name through resolveZipEntry. An
     * entry that resolves outside the folder aborts with an IOException. Returns when getNextEntry
     * yields null, and the stream closes on every exit.
     */
    public static void unzipFile(String zipFilePath, String targetFolderPath) throws Exception {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath))) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    return;
                } else if (nextEntry.isDirectory()) {
                    // Directory entry names end with '/', so the last char is cut off before
                    // mkdirs.
                    resolveZipEntry(targetFolderPath,
                            nextEntry.getName().substring(0, nextEntry.getName().length() - 1)).mkdirs();
                } else {
                    File file = resolveZipEntry(targetFolderPath, nextEntry.getName());
                    // createNewFile needs the parent folder to exist already. FileOutputStream
                    // then truncates any file that is already there.
                    file.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int readLength = zipInputStream.read(buffer);
                            if (readLength == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, readLength);
                            fileOutputStream.flush();
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths so that '..' and symbolic links are resolved first. With target
     * /data/t, entry '../x' resolves to /data/x and is refused. The separator added to basePath
     * keeps /data/t2 from passing as inside /data/t. An entry equal to the folder itself is
     * allowed, and the returned file is the non-canonical one.
     */
    private static File resolveZipEntry(String targetFolderPath, String entryName) throws IOException {
        File baseDir = new File(targetFolderPath + File.separator).getCanonicalFile();
        File entryFile = new File(targetFolderPath + File.separator + entryName);
        File canonicalEntry = entryFile.getCanonicalFile();
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!canonicalEntry.equals(baseDir) && !canonicalEntry.getPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target folder: " + entryName);
        }
        return entryFile;
    }

    /**
     * Copies each field of DeviceInfoProvider's info into a ProfileMessage. Latitude and longitude
     * are sent as their Double.toString text, so 0 becomes "0.0".
     */
    public static ProfileMessage buildDeviceInfo() {
        ProfileMessage deviceInfo = new ProfileMessage();
        deviceInfo.deviceId = DeviceInfoProvider.getInstance().getDeviceId();
        deviceInfo.androidId = DeviceInfoProvider.getInstance().getInfo().androidId;
        deviceInfo.imei = DeviceInfoProvider.getInstance().getInfo().imei;
        deviceInfo.macAddress = DeviceInfoProvider.getInstance().getInfo().macAddress;
        deviceInfo.model = DeviceInfoProvider.getInstance().getInfo().model;
        deviceInfo.brand = DeviceInfoProvider.getInstance().getInfo().brand;
        deviceInfo.manufacturer = DeviceInfoProvider.getInstance().getInfo().manufacturer;
        deviceInfo.osVersion = DeviceInfoProvider.getInstance().getInfo().osVersion;
        deviceInfo.sdkVersion = DeviceInfoProvider.getInstance().getInfo().sdkVersion;
        deviceInfo.language = DeviceInfoProvider.getInstance().getInfo().language;
        deviceInfo.country = DeviceInfoProvider.getInstance().getInfo().country;
        deviceInfo.timeZone = DeviceInfoProvider.getInstance().getInfo().timeZone;
        deviceInfo.networkType = DeviceInfoProvider.getInstance().getInfo().networkType;
        deviceInfo.latitude = Double.toString(DeviceInfoProvider.getInstance().getInfo().latitude);
        deviceInfo.longitude = Double.toString(DeviceInfoProvider.getInstance().getInfo().longitude);
        return deviceInfo;
    }

    /**
     * Builds and shows the four-page guide. The three resource arrays are index-aligned, and the
     * pageCount of 4 passed to updateGuideButtons must match their length. The page-change
     * listener receives the binding and titles. Outside taps do not cancel the dialog, and
     * leftImage gets a DismissClickListener for it.
     */
    public static AlertDialog showGuideDialog(AppCompatActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        PagerBinding pagerBinding = (PagerBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_guide_layout, (ViewGroup) null, false);
        builder.setView(pagerBinding.getRoot());
        AlertDialog dialog = builder.create();
        Integer[] titles = {R.string.daily_guide_title1, R.string.daily_guide_title2, R.string.daily_guide_title3, R.string.daily_guide_title4};
        Integer[] highlightTitles = {R.string.daily_guide_highlight_title1, R.string.daily_guide_highlight_title2, R.string.daily_guide_highlight_title3, R.string.daily_guide_highlight_title4};
        Integer[] pictures = {R.drawable.daily_guide_pic1, R.drawable.daily_guide_pic2, R.drawable.daily_guide_pic3, R.drawable.daily_guide_pic4};
        pagerBinding.viewPager.setPageMargin(dpToPx(4.0f));
        pagerBinding.viewPager.setAdapter(new GuidePagerAdapter(Arrays.asList(titles), Arrays.asList(highlightTitles), Arrays.asList(pictures)));
        pagerBinding.viewPager.addOnPageChangeListener(new PageChangeListener(pagerBinding, titles));
        // Decoded only to read its pixel size for the indicator config.
        Bitmap indicator = BitmapFactory.decodeResource(GameApp.instance.getResources(), R.drawable.daily_guide_indicator_selected);
        pagerBinding.pageIndicator.initialize(new Config.Builder().width(indicator.getWidth()).height(indicator.getHeight())
                .margin(dpToPx(6.0f)).animator(R.animator.empty_anim).animatorReverse(R.animator.empty_anim)
                .drawable(R.drawable.daily_guide_indicator_selected).drawableUnselected(R.drawable.daily_guide_indicator_unselected).build());
        pagerBinding.pageIndicator.setViewPager(pagerBinding.viewPager);
        pagerBinding.viewPager.setCurrentItem(0);
        // Page 0 starts with rightImage grayed and stripped of listeners.
        updateGuideButtons(pagerBinding, 0, 4);
        pagerBinding.leftImage.setOnClickListener(new DismissClickListener(dialog));
        pagerBinding.leftImage.setOnTouchListener(new PressEffectListener());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets the window width to 84% of the shorter screen side, for example 907 px on a
        // 1080x2340 display. This runs after show(), once the dialog's window content exists.
        attributes.width = (int) ((double) Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) * 0.84d);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }

    /**
     * Returns null when either argument is null. Otherwise it uses the colour for the drawable's
     * current state, or 0 (transparent) when the list has no match.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

    /**
     * Walks from the object's class up through its superclasses and returns the first declared
     * field with that name, so a subclass field shadows one in a parent. The field is made
     * accessible before it is returned.
     */
    public static Field findField(Object target, String fieldName) throws NoSuchFieldException {
        Field field = null;
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                break;
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (field != null) {
            return field;
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + target.getClass());
    }

    /**
     * Same lookup order as getDrawableCompat, for colour state lists; the fallback may be null
     * when the attribute is absent.
     */
    public static ColorStateList getColorStateListCompat(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Maps the integer codes 3, 5, 9, 14, 15 and 16 to blend modes. Any other code, including 0,
     * returns defaultMode.
     */
    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultMode) {
        if (mode == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (mode == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (mode == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (mode) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Encrypts data, POSTs it, reads the whole response and returns it decrypted with the same
     * key. It makes up to three attempts. Any exception, including the IOException getInputStream
     * throws on an error status, is printed and followed by a 3-second sleep, even after the last
     * attempt, before null is returned. An empty URL returns null at once.
     */
    public static byte[] postEncryptedRequest(String urlString, byte[] data, double key) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        int MAX_RETRY = 3;
        for (int retry = 0; retry < MAX_RETRY; ++retry) {
            try {
                URL url = new URL(urlString.trim());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Only HTTPS connections get CertTrustProvider's socket factory and the
                // octet-stream headers; plain HTTP sends Content-Type UTF-8.
                if (TextUtils.equals("https", url.getProtocol())) {
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                    httpsConnection.setSSLSocketFactory(CertTrustProvider.getInstance().createSocketFactory());
                    connection.setRequestProperty("Accept", "application/octet-stream");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                } else {
                    connection.setRequestProperty("Content-Type", "UTF-8");
                }
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                // Sends the client time as epoch milliseconds in decimal text.
                connection.addRequestProperty("LBE-ClienTime", System.currentTimeMillis() + "");
                // Each attempt can wait up to 10 s to connect and 10 s for each read.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                // The body is encrypted again on every attempt.
                byte[] encrypted = encryptBytes(data, key);
                connection.getOutputStream().write(encrypted);
                connection.getOutputStream().flush();
                connection.getOutputStream().close();

                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                int bytesRead = inputStream.read(buffer);
                // Reads until -1, so the complete body is decrypted in one piece.
                while (bytesRead != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                    byteArrayOutputStream.flush();
                    bytesRead = inputStream.read(buffer);
                }
                byte[] response = byteArrayOutputStream.toByteArray();
                // decryptBytes returns null for an empty Base64 payload, and that null is passed
                // on to the caller.
                byte[] decrypted = decryptBytes(response, key);
                byteArrayOutputStream.close();
                return decrypted;
            } catch (Exception ex) {
                ex.printStackTrace();
                SystemClock.sleep(3000L);
            }
        }
        return null;
    }

    /**
     * Updates the best record keyed by gameId, or by calendar when gameId is blank. The
     * IllegalArgumentException thrown when both are blank is caught below and logged like every
     * other exception. A missing record is inserted from the given values and read back. Score
     * keeps the higher value while moves and time keep the lower; zero or negative inputs never
     * replace stored values. Example: stored 500/120/90000 with input 650/130/80000 becomes
     * 650/120/80000.
     */
    public static void recordRangeStats(String gameId, String calendar, int bestScore, int bestMoves, long bestTime) {
        try {
            BestRecord bestRecord;
            if (isNotBlank(gameId)) {
                bestRecord = BestRecordDao.findByGameId(gameId);
                if (bestRecord == null) {
                    BestRecordDao.insertRecord(new BestRecord(gameId, null, bestScore, bestMoves, bestTime));
                    bestRecord = BestRecordDao.findByGameId(gameId);
                }
            } else if (isNotBlank(calendar)) {
                bestRecord = BestRecordDao.findByCalendar(calendar);
                if (bestRecord == null) {
                    BestRecordDao.insertRecord(new BestRecord(null, calendar, bestScore, bestMoves, bestTime));
                    bestRecord = BestRecordDao.findByCalendar(calendar);
                }
            } else {
                throw new IllegalArgumentException();
            }
            // The re-read after an insert can still return null, in which case nothing is updated.
            if (bestRecord == null) {
                return;
            }
            if (bestScore > 0 && bestScore > bestRecord.maxScore) {
                bestRecord.maxScore = bestScore;
            }
            if (bestMoves > 0 && bestMoves < bestRecord.minMoveCount) {
                bestRecord.minMoveCount = bestMoves;
            }
            if (bestTime > 0 && bestTime < bestRecord.minUseTime) {
                bestRecord.minUseTime = bestTime;
            }
            // Written even when no field changed, such as right after an insert.
            BestRecordDao.updateRecord(bestRecord);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static boolean isRtlLayout(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Pairs an animator of the widget's reveal-info property with the platform circular reveal, so
     * both run together and grow to the given radius. revealView must be a View and must already
     * hold a RevealInfo, whose radius becomes the start value.
     */
    public static Animator createRevealAnimator(CircularRevealWidget revealView, float centerX, float centerY, float radius) {
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(revealView,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, radius)});
        CircularRevealWidget.RevealInfo revealInfo = revealView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, revealInfo.radius, radius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealInfoAnimator, circularReveal);
        return animatorSet;
    }

    /**
     * Inflates the toast layout, binds the message, stretches helperLayout to full screen width
     * and shows the toast. The y offset from the bottom is half the screen height minus 96 px, for
     * example 1074 px on a screen 2340 px tall.
     */
    public static Toast showToast(Context context, String message, int duration) {
        HelperTextBase binding = (HelperTextBase) androidx.databinding.DataBindingUtil.bind(LayoutInflater.from(
                context).inflate(R.layout.toast, null));
        binding.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        ViewGroup.LayoutParams layoutParams = binding.helperLayout.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        binding.helperLayout.setLayoutParams(layoutParams);
        toast.setView(binding.getRoot());
        toast.show();
        toast.setGravity(Gravity.BOTTOM, 0, (int) ((double) context.getResources()
                .getDisplayMetrics().heightPixels * 0.5d - 96));
        return toast;
    }

    public static <T> Collection<T> nonNullCollection(Collection<T> collection) {
        // Returns the same instance when it is non-null, otherwise a new, empty, mutable
        // ArrayList.
        return collection == null ? new ArrayList<>() : collection;
    }

    /**
     * The nested conditional returns the largest of the four corner distances. Example: point (0,
     * 0) in rect (0, 0, 30, 40) gives 0, 30, 50 and 40, so the result is 50.
     */
    public static float distanceToFurthestCorner(float pointX, float pointY, float left, float top, float right, float bottom) {
        float toTopLeft = distanceBetween(pointX, pointY, left, top);
        float toTopRight = distanceBetween(pointX, pointY, right, top);
        float toBottomRight = distanceBetween(pointX, pointY, right, bottom);
        float toBottomLeft = distanceBetween(pointX, pointY, left, bottom);
        return (toTopLeft <= toTopRight || toTopLeft <= toBottomRight || toTopLeft <= toBottomLeft) ? (toTopRight <= toBottomRight || toTopRight <= toBottomLeft) ? toBottomRight > toBottomLeft ? toBottomRight : toBottomLeft : toTopRight : toTopLeft;
    }

    /**
     * Keeps only year, month and day, so target ends at midnight of that date in its own time zone
     * with every other field cleared. The values are read before clear(), so source and target may
     * be the same object.
     */
    public static void copyDate(Calendar source, Calendar target) {
        int year = source.get(Calendar.YEAR);
        int month = source.get(Calendar.MONTH);
        int day = source.get(Calendar.DAY_OF_MONTH);
        target.clear();
        target.set(year, month, day);
    }

    public static int getDayOfWeek(Calendar calendar) {
        // Uses Calendar numbering, from SUNDAY as 1 to SATURDAY as 7.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Sets up the two navigation images for a page. On the first page rightImage is grayed with
     * its listeners removed, on the last page centerImage is, and in between both are active. The
     * checks run in that order, so with pageCount 1 only the first-page branch applies. Each
     * active image gets a fresh PressEffectListener.
     */
    public static void updateGuideButtons(PagerBinding binding, int position, int pageCount) {
        if (position == 0) {
            applyGrayscale(binding.rightImage);
            binding.rightImage.setOnClickListener(null);
            binding.rightImage.setOnTouchListener(null);
            binding.centerImage.setColorFilter(null);
            binding.centerImage.setOnClickListener(new NextPageListener(binding, position));
            binding.centerImage.setOnTouchListener(new PressEffectListener());
        } else if (position == pageCount - 1) {
            binding.rightImage.setColorFilter(null);
            binding.rightImage.setOnClickListener(new PrevPageListener(binding, position));
            binding.rightImage.setOnTouchListener(new PressEffectListener());
            applyGrayscale(binding.centerImage);
            binding.centerImage.setOnTouchListener(null);
            binding.centerImage.setOnClickListener(null);
        } else {
            binding.rightImage.setColorFilter(null);
            binding.rightImage.setOnClickListener(new PrevPageTapListener(binding, position));
            binding.rightImage.setOnTouchListener(new PressEffectListener());
            binding.centerImage.setColorFilter(null);
            binding.centerImage.setOnClickListener(new NextPageTapListener(binding, position));
            binding.centerImage.setOnTouchListener(new PressEffectListener());
        }
    }

    /**
     * Copies AppInfoProvider's info into a ConfigMessage. packageName and appId both carry
     * pkgName, and userId is the device id from DeviceInfoProvider.
     */
    public static ConfigMessage buildAppInfo() {
        ConfigMessage appInfo = new ConfigMessage();
        AppInfoProvider.AppInfo info = AppInfoProvider.getInstance().getInfo();
        appInfo.packageName = info.pkgName;
        appInfo.versionName = info.versionName;
        appInfo.versionCode = info.versionCode;
        appInfo.channel = info.channel;
        appInfo.installTime = info.installTime;
        appInfo.updateTime = info.updateTime;
        appInfo.signature = info.signatureMD5;
        appInfo.appName = info.appName;
        appInfo.installerPackage = info.installerPackageName;
        appInfo.appId = info.pkgName;
        appInfo.userId = DeviceInfoProvider.getInstance().getDeviceId();
        appInfo.locale = info.locale;
        appInfo.region = info.gpCountry;
        return appInfo;
    }

    /**
     * Suggests moves for the current state of SolitaireGame.instance, in priority order. First
     * come waste to foundation, pile tops to foundation, runs that uncover a foundation card, runs
     * between piles, and waste to pile. Only when all of these are empty does it try taking a
     * foundation card back (unless skipFoundationMoves is set), then drawing from the stock or
     * recycling the waste. Each Move holds a source id, a destination id and a card count; an
     * empty list means nothing was found.
     */
    public static List<Move> computeHints(boolean skipFoundationMoves) {
        SolitaireGame game = SolitaireGame.instance;
        List<AbstractCardGroup> foundations = game.foundations;
        List<AbstractCardGroup> tableaus = game.tableaus;
        AbstractCardGroup waste = game.waste;
        AbstractCardGroup stock = game.stock;
        List<Move> moves = new ArrayList<>();
        // The card each foundation accepts next
        List<Card> foundationTargets = new ArrayList<>();
        for (int i = 0; i < foundations.size(); i++) {
            // An empty foundation gets a null suit with rank 1, which any ace matches through the
            // rank-1 checks below. Otherwise the target is the same suit one rank higher, so a
            // king on top gives rank 14, which no card matches.
            Card target = new Card(null, -1);
            Card lastCard = foundations.get(i).getLastCard();
            if (lastCard == null) {
                target.rank = 1;
            } else {
                target.suit = lastCard.suit;
                target.rank = lastCard.rank + 1;
            }
            foundationTargets.add(target);
        }
        // The two cards each tableau pile accepts, two entries per pile
        List<Card> tableauTargets = new ArrayList<>();
        for (int i = 0; i < tableaus.size(); i++) {
            Card lastCard = tableaus.get(i).getLastCard();
            // An empty pile gets two suitless kings, matched only through the rank-13 checks.
            // Otherwise the pile wants the two opposite-colour suits one rank lower, and an ace on
            // top gives rank 0, which matches nothing. The pile index is the entry index / 2, so
            // entry 5 belongs to pile 2.
            if (lastCard == null) {
                tableauTargets.add(new Card(null, 13));
                tableauTargets.add(new Card(null, 13));
            } else {
                Card.Suit suit = lastCard.suit;
                if (suit == Card.Suit.CLUBS || suit == Card.Suit.SPADES) {
                    tableauTargets.add(new Card(Card.Suit.HEARTS, lastCard.rank - 1, true));
                    tableauTargets.add(new Card(Card.Suit.DIAMONDS, lastCard.rank - 1, true));
                } else {
                    tableauTargets.add(new Card(Card.Suit.SPADES, lastCard.rank - 1, true));
                    tableauTargets.add(new Card(Card.Suit.CLUBS, lastCard.rank - 1, true));
                }
            }
        }
        // Adds at most one waste-to-foundation move, since the loop stops at the first foundation
        // that accepts the card. An ace therefore goes to the first empty foundation.
        Card wasteCard = waste.getLastCard();
        if (wasteCard != null) {
            for (int i = 0; i < foundationTargets.size(); i++) {
                if (foundationTargets.get(i).rank == 1 && wasteCard.rank == 1) {
                    moves.add(new Move(waste.getId(), foundations.get(i).getId(), 1));
                    break;
                }
                if (wasteCard.suit == foundationTargets.get(i).suit && wasteCard.rank == foundationTargets.get(i).rank) {
                    moves.add(new Move(waste.getId(), foundations.get(i).getId(), 1));
                    break;
                }
            }
        }
        List<Move> tableauMoves = new ArrayList<>();
        // Holds the foundations already fed by a pile's top card; the uncovering search skips
        // them.
        List<Integer> matchedFoundations = new ArrayList<>();
        // Each non-empty pile contributes at most one move of its top card.
        for (int i = 0; i < tableaus.size(); i++) {
            Card lastCard = tableaus.get(i).getLastCard();
            if (lastCard != null) {
                for (int j = 0; j < foundationTargets.size(); j++) {
                    Card target = foundationTargets.get(j);
                    if (target.rank == 1 && lastCard.rank == 1) {
                        tableauMoves.add(new Move(tableaus.get(i).getId(), foundations.get(j).getId(), 1));
                        matchedFoundations.add(j);
                        break;
                    }
                    if (lastCard.suit == target.suit && lastCard.rank == target.rank) {
                        tableauMoves.add(new Move(tableaus.get(i).getId(), foundations.get(j).getId(), 1));
                        matchedFoundations.add(j);
                        break;
                    }
                }
            }
        }
        SparseArray<List<Card>> knownCardsByTableau = new SparseArray<>();
        for (int i = 0; i < tableaus.size(); i++) {
            knownCardsByTableau.put(i, tableaus.get(i).getKnownCards());
        }
        // Uncover a card deeper in a pile that could go to a foundation
        for (int i = 0; i < foundationTargets.size(); i++) {
            // For each foundation not yet fed, this looks in every pile for the first face-up card
            // below the top that fits it. If the card just above it fits some pile target, it
            // suggests moving the run above. Example: with known cards five of hearts, four of
            // spades, three of hearts, a foundation wanting the five, and a pile topped by the
            // five of diamonds accepting the four, it moves 2 cards.
            if (!matchedFoundations.contains(i)) {
                Card target = foundationTargets.get(i);
                for (int j = 0; j < knownCardsByTableau.size(); j++) {
                    List<Card> knownCards = knownCardsByTableau.get(j);
                    // The top card, at the last index, is excluded because the previous loop
                    // already handled it.
                    if (knownCards.size() > 1) {
                        for (int k = 0; k < knownCards.size() - 1; k++) {
                            Card knownCard = knownCards.get(k);
                            if (target.rank == 1 && knownCard.rank == 1 || knownCard.suit == target.suit && knownCard.rank == target.rank) {
                                Card cardAbove = knownCards.get(k + 1);
                                for (int m = 0; m < tableauTargets.size(); m++) {
                                    Card tableauTarget = tableauTargets.get(m);
                                    if (cardAbove.suit == tableauTarget.suit && cardAbove.rank == tableauTarget.rank) {
                                        tableauMoves.add(new Move(tableaus.get(j).getId(), tableaus.get(m / 2).getId(),
                                                knownCards.size() - k - 1));
                                    }
                                }
                                // Only the first matching card in each pile is considered.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The waste-to-foundation move stays ahead of all pile moves in the result.
        moves.addAll(tableauMoves);
        for (int i = 0; i < tableaus.size(); i++) {
            List<Card> knownCards = tableaus.get(i).getKnownCards();
            if (knownCards != null && knownCards.size() > 0) {
                Card firstKnown = knownCards.get(0);
                for (int j = 0; j < tableauTargets.size(); j++) {
                    Card target = tableauTargets.get(j);
                    // A king run moves to an empty pile only when its source pile has face-down
                    // cards under it, so a king already at the bottom of its pile is not
                    // suggested. j++ then skips the twin entry, so each empty pile is named once.
                    if (target.rank == 13 && firstKnown.rank == 13 && tableaus.get(i).getCards().size() > knownCards.size()) {
                        moves.add(new Move(tableaus.get(i).getId(), tableaus.get(j / 2).getId(), knownCards.size()));
                        j++;
                    } else if (firstKnown.suit == target.suit && firstKnown.rank == target.rank) {
                        // The whole face-up run moves, so the count is knownCards.size().
                        moves.add(new Move(tableaus.get(i).getId(), tableaus.get(j / 2).getId(), knownCards.size()));
                    }
                }
            }
        }
        Card topWasteCard = waste.getLastCard();
        if (topWasteCard != null) {
            // After a match, i++ skips the next entry. When the match is an empty pile's first
            // entry, that skipped entry is its identical twin.
            for (int i = 0; i < tableauTargets.size(); i++) {
                Card target = tableauTargets.get(i);
                if (target.rank == 13 && topWasteCard.rank == 13) {
                    moves.add(new Move(waste.getId(), tableaus.get(i / 2).getId(), 1));
                    i++;
                } else if (topWasteCard.suit == target.suit && topWasteCard.rank == target.rank) {
                    moves.add(new Move(waste.getId(), tableaus.get(i / 2).getId(), 1));
                    i++;
                }
            }
        }
        // Read here because the recycle step below may shrink this local copy.
        int drawCount = ThemeSettings.getDrawCount();
        // Move a card back from a foundation when it lets another card be played
        if (moves.isEmpty() && !skipFoundationMoves) {
            for (int i = 0; i < foundations.size(); i++) {
                Card foundationCard = foundations.get(i).getLastCard();
                if (foundationCard != null) {
                    for (int j = 0; j < tableauTargets.size(); j++) {
                        Card target = tableauTargets.get(j);
                        // Only foundation cards above rank 2 that some pile accepts are
                        // considered. A move is suggested if the waste top card, or the bottom
                        // face-up card of some pile, could go onto that card afterwards. Both
                        // checks can add a move for the same target.
                        if (foundationCard.suit == target.suit && foundationCard.rank == target.rank && foundationCard.rank > 2) {
                            boolean wasteFits = false;
                            List<Card> wasteTargets = new ArrayList<>();
                            // The waste check is skipped when the waste is empty.
                            if (waste.getLastCard() != null) {
                                Card.Suit suit = foundationCard.suit;
                                if (suit == Card.Suit.CLUBS || suit == Card.Suit.SPADES) {
                                    wasteTargets.add(new Card(Card.Suit.HEARTS, foundationCard.rank - 1, true));
                                    wasteTargets.add(new Card(Card.Suit.DIAMONDS, foundationCard.rank - 1, true));
                                } else {
                                    wasteTargets.add(new Card(Card.Suit.SPADES, foundationCard.rank - 1, true));
                                    wasteTargets.add(new Card(Card.Suit.CLUBS, foundationCard.rank - 1, true));
                                }
                                Card lastWasteCard = waste.getLastCard();
                                for (int k = 0; k < wasteTargets.size(); k++) {
                                    if (lastWasteCard.suit == wasteTargets.get(k).suit && lastWasteCard.rank == wasteTargets.get(k).rank) {
                                        wasteFits = true;
                                        break;
                                    }
                                }
                            }
                            if (wasteFits) {
                                moves.add(new Move(foundations.get(i).getId(), tableaus.get(j / 2).getId(), 1));
                                j++;
                            }
                            List<Card> pileTargets = new ArrayList<>();
                            Card.Suit suit = foundationCard.suit;
                            if (suit == Card.Suit.CLUBS || suit == Card.Suit.SPADES) {
                                pileTargets.add(new Card(Card.Suit.HEARTS, foundationCard.rank - 1, true));
                                pileTargets.add(new Card(Card.Suit.DIAMONDS, foundationCard.rank - 1, true));
                            } else {
                                pileTargets.add(new Card(Card.Suit.SPADES, foundationCard.rank - 1, true));
                                pileTargets.add(new Card(Card.Suit.CLUBS, foundationCard.rank - 1, true));
                            }
                            boolean pileFits = false;
                            search:
                            for (int k = 0; k < pileTargets.size(); k++) {
                                for (int m = 0; m < tableaus.size(); m++) {
                                    List<Card> knownCards = tableaus.get(m).getKnownCards();
                                    if (knownCards != null && knownCards.size() > 0) {
                                        Card firstKnown = knownCards.get(0);
                                        if (firstKnown.suit == pileTargets.get(k).suit && firstKnown.rank == pileTargets.get(k).rank) {
                                            pileFits = true;
                                            break search;
                                        }
                                    }
                                }
                            }
                            if (pileFits) {
                                moves.add(new Move(foundations.get(i).getId(), tableaus.get(j / 2).getId(), 1));
                                j++;
                            }
                        }
                    }
                }
            }
        }
        // Last resort when nothing else was found, including when skipFoundationMoves blocked the
        // step above.
        if (moves.isEmpty()) {
            if (stock.getLastCard() != null) {
                int size = stock.getCards().size();
                // Draws the smaller of the stock size and drawCount, for example 2 cards when 2
                // remain and the draw count is 3.
                moves.add(new Move(stock.getId(), waste.getId(), size <= drawCount ? size : drawCount));
            } else if (waste.getLastCard() != null) {
                List<Card> cards = waste.getCards();
                // Clamps the step so a waste smaller than drawCount is still checked, for example
                // index 1 for 2 cards with draw 3.
                if (cards.size() < drawCount) {
                    drawCount = cards.size();
                }
                // Recycle the waste only if a card in it will become playable
                for (int i = drawCount - 1; i < cards.size(); i += drawCount) {
                    // Visits the indexes drawCount-1, 2*drawCount-1 and so on. With 7 cards and
                    // draw 3 it checks 2 and 5, then the single card left shrinks the step so 6 is
                    // checked last.
                    Card card = cards.get(i);
                    boolean playable = false;
                    for (int j = 0; j < foundationTargets.size(); j++) {
                        Card target = foundationTargets.get(j);
                        if (target.rank == 1 && card.rank == 1 || card.suit == target.suit && card.rank == target.rank) {
                            playable = true;
                            break;
                        }
                    }
                    if (!playable) {
                        for (int j = 0; j < tableauTargets.size(); j++) {
                            Card target = tableauTargets.get(j);
                            if (target.rank == 13 && card.rank == 13 || card.suit == target.suit && card.rank == target.rank) {
                                playable = true;
                                break;
                            }
                        }
                    }
                    // A playable card is not enough on its own; isUndoAllowed() must also be true.
                    // The recycle moves every waste card to the stock and returns at once.
                    if (playable && SolitaireGame.instance.isUndoAllowed()) {
                        moves.add(new Move(waste.getId(), stock.getId(), cards.size()));
                        return moves;
                    }
                    int remaining = cards.size() - i - 1;
                    // Shrinks the step to the remainder so the final card is still visited. A
                    // remainder of zero leaves the step alone, because the loop then ends.
                    if (remaining < drawCount && remaining != 0) {
                        drawCount = remaining;
                    }
                }
            }
        }
        return moves;
    }

    /**
     * Shows a two-button dialog from dialog_query_layout, and empty texts keep the layout's
     * defaults. Each button's listener is handed together with the dialog to a wrapper class, and
     * the dismiss listener is wrapped as well. The width is 84% of the screen width, set after
     * show().
     */
    public static Dialog showQueryDialog(Context context, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener, DialogInterface.OnDismissListener dismissListener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_query_layout, (ViewGroup) null);
        builder.setView(inflate);
        Dialog create = builder.create();
        TextView leftTextView = inflate.findViewById(R.id.dialog_left);
        TextView rightTextView = inflate.findViewById(R.id.dialog_right);
        TextView titleTextView = inflate.findViewById(R.id.dialog_title);
        TextView messageTextView = inflate.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }
        leftTextView.setOnClickListener(new DismissAfterClickListener(leftListener, create));
        rightTextView.setOnClickListener(new ClickThenDismissListener(rightListener, create));
        create.setOnDismissListener(new DismissListenerWrapperC(dismissListener));
        create.show();
        Window window = create.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.84d);
        window.setAttributes(attributes);
        return create;
    }

    /**
     * Turns the stored StatisticsData for the draw mode into display rows. Extreme sentinel values
     * mark missing data and show N/A: Long.MAX_VALUE for bestTime, Long.MIN_VALUE for bestScore,
     * Integer.MAX_VALUE or Integer.MIN_VALUE for the move counts, and Integer.MIN_VALUE for
     * maxStreak.
     */
    public static List<StatisticValueItem> buildStatisticItems(DrawMode drawMode) {
        StatisticsData statistics = loadConfig(drawMode);
        ArrayList<StatisticValueItem> items = new ArrayList<>();
        String winRate;
        if (statistics.totalGames > 0) {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2);
            // Uses two fraction digits in the default locale's percent format, so 7 wins out of 20
            // shows 35.00% in an English locale.
            winRate = percentFormat.format(statistics.wonGames * 1.0f / statistics.totalGames);
        } else {
            winRate = "0%";
        }
        items.add(new StatisticValueItem("Games Won:", statistics.wonGames + " (" + winRate + ")"));
        String notAvailable = "N/A";
        String shortestTime;
        if (statistics.bestTime != Long.MAX_VALUE) {
            // Formats milliseconds as minute-of-hour and seconds in GMT. 125000 ms shows 2:05, and
            // 3725000 ms also shows 2:05 because whole hours are dropped.
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            shortestTime = timeFormat.format(Long.valueOf(statistics.bestTime));
        } else {
            shortestTime = "N/A";
        }
        items.add(new StatisticValueItem("Shortest Winning Time:", shortestTime));
        String longestTime;
        if (statistics.bestScore != Long.MIN_VALUE) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // bestScore is formatted as a duration for this row.
            longestTime = timeFormat.format(Long.valueOf(statistics.bestScore));
        } else {
            longestTime = "N/A";
        }
        items.add(new StatisticValueItem("Longest Winning Time:", longestTime));
        String averageTime;
        if (statistics.wonGames > 0 && statistics.totalTime > 0L) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Integer division of total time by wins; both values must be positive.
            averageTime = timeFormat.format(Long.valueOf(statistics.totalTime / statistics.wonGames));
        } else {
            averageTime = "N/A";
        }
        items.add(new StatisticValueItem("Average Winning Time:", averageTime));
        items.add(new StatisticValueItem("Fewest Winning Moves:", statistics.minMoves != Integer.MAX_VALUE ? "" + statistics.minMoves : "N/A"));
        items.add(new StatisticValueItem("Most Winning Moves:", statistics.maxMoves != Integer.MIN_VALUE ? "" + statistics.maxMoves : "N/A"));
        // This row's value is the Integer currentStreak, not a string.
        items.add(new StatisticValueItem("Wins Without Undo:", Integer.valueOf(statistics.currentStreak)));
        String highScore = statistics.maxStreak != Integer.MIN_VALUE ? "" + statistics.maxStreak : notAvailable;
        items.add(new StatisticValueItem("High Standard Score:", highScore, true));
        return items;
    }

    /**
     * Resolves the application's label resource; it returns null only when the package lookup
     * fails.
     */
    public static String getAppLabel(Context context) {
        try {
            return context.getResources().getString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return null;
        }
    }

    public static Dialog showInfoDialog(Context context, String buttonText, String title, String message) {
        // A single-button info dialog with no click or dismiss listener.
        return showInfoDialogWithListeners(context, buttonText, null, null, title, message);
    }

    /**
     * Handles the layout like showQueryDialog but uses dialog_info_layout and only the left
     * button; the right one is set to GONE so it takes no space. The dialogWindowAnim window
     * animation is applied after sizing.
     */
    public static Dialog showInfoDialogWithListeners(Context context, String buttonText, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_layout, (ViewGroup) null);
        builder.setView(inflate);
        Dialog dialog = builder.create();
        TextView leftTextView = inflate.findViewById(R.id.dialog_left);
        TextView rightTextView = inflate.findViewById(R.id.dialog_right);
        TextView titleTextView = inflate.findViewById(R.id.dialog_title);
        TextView messageTextView = inflate.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(buttonText)) {
            leftTextView.setText(buttonText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }
        leftTextView.setOnClickListener(new ClickAndDismissListener(onClickListener, dialog));
        dialog.setOnDismissListener(new DismissListenerWrapper(onDismissListener));
        rightTextView.setVisibility(View.GONE);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.84d);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }

    /**
     * Posts a ScoreboardRequest to ScoreboardGet and parses the reply as a ScoreboardResponse.
     * Null calendar and userId are sent as empty strings, while gameId and filter go as given. Any
     * Exception is caught and gives null, as do an empty URL and a failed post.
     */
    public static ScoreboardResponse fetchScoreboard(String gameId, String calendar, String userId, ScoreEntry filter) {
        String apiUrl = ApiClient.getApiUrl(GameApp.instance, "ScoreboardGet");
        if (apiUrl.length() > 0) {
            try {
                ScoreboardRequest request = new ScoreboardRequest();
                request.appInfo = buildAppInfo();
                request.deviceInfo = buildDeviceInfo();
                request.gameId = gameId;
                request.calendar = calendar == null ? "" : calendar;
                request.userId = userId == null ? "" : userId;
                request.filter = filter;
                byte[] result = postEncryptedRequest(
                        apiUrl,
                        MessageNano.toByteArray(request), 627194.86096);
                if (result == null) {
                    return null;
                }
                return MessageNano.mergeFrom(new ScoreboardResponse(), result);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Posts the move count, deck, game, player name and score to WinningInfoGet and returns the
     * parsed DealResponse. Returns null for an empty URL, a failed post or a parse error.
     */
    public static DealResponse fetchWinningInfo(int moveCount, String deckId, String gameId, String playerName, int score) {
        String apiUrl = ApiClient.getApiUrl(GameApp.instance, "WinningInfoGet");
        if (apiUrl.length() > 0) {
            try {
                WinningInfoRequest request = new WinningInfoRequest();
                request.appInfo = buildAppInfo();
                request.deviceInfo = buildDeviceInfo();
                request.moveCount = moveCount;
                request.deckId = deckId;
                request.gameId = gameId;
                request.playerName = playerName;
                request.score = score;
                byte[] result = postEncryptedRequest(apiUrl, MessageNano.toByteArray(request), 627194.86096);
                if (result == null) {
                    return null;
                }
                return MessageNano.mergeFrom(new DealResponse(), result);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 4 dp at
        // density 2.625 is 10.5, which gives 11.
        return (int) ((dpValue * GameApp.appContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void applyGrayscale(ImageView view) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0.3 keeps 30% of the colour rather than going fully gray.
        // setColorFilter(null) elsewhere removes the effect.
        colorMatrix.setSaturation(0.3f);
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Creates an empty keyframe of the same value type at the new fraction. The source keyframe's
     * value and interpolator are not carried over.
     */
    public static Keyframe cloneKeyframe(Keyframe keyframe, float fraction) {
        return keyframe.getType() == Float.TYPE ? Keyframe.ofFloat(fraction)
                : keyframe.getType() == Integer.TYPE ? Keyframe.ofInt(fraction)
                : Keyframe.ofObject(fraction);
    }

    public static float lerp(float start, float end, float fraction) {
        // Not clamped: with start 10 and end 20, fraction 0.25 gives 12.5 and fraction 1.5 gives
        // 25.
        return fraction * end + (1.0f - fraction) * start;
    }

    public static boolean isColorType(int typeInt) {
        // 28 to 31 is TypedValue's range from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT.
        return typeInt >= 28 && typeInt <= 31;
    }
}
