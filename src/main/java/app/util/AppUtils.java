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

import androidx.appcompat.app.AppCompatActivity;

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
import app.proto.SaveEnvelope;
import app.proto.ScoreRecord;
import app.proto.ScoreboardFilter;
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
import app.support.PackageManagerWrapper;
import app.support.ThemeSettings;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import solitaire.score.db.BestRecord;
import solitaire.score.db.BestRecordDao;
import b.c.a0;
import b.c.b0;
import b.c.b_2$a$a;
import b.c.e0;
import b.c.f0;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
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

public class AppUtils {
    public static Method reflectMethodCache;
    public static boolean reflectChecked;
    public static Method secondReflectMethodCache;
    public static boolean reflectCacheReady;
    public static RequestQueue requestQueue;
    public static ImageLoader imageLoader;
    public static BitmapMemoryCache imageCache;

    public static byte[] decryptBytes(byte[] encodedBytes, double seed) throws IOException {
        CipherCore cipherCore = new CipherCore();
        cipherCore.setKeys(cipherCore.expandKey(Long.toHexString(Double.doubleToLongBits(seed))));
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

            byte[] firstKey = cipherCore.decryptionKeys[0];
            for (int i2 = 0; i2 < 16; i2++) {
                stateMatrix[i2] = (byte) (blockBuffer[i2] ^ firstKey[i2]);
            }
            // Only even rounds transform the state
            for (int round = 1; round < cipherCore.rounds; round++) {
                if (round % 2 != 1) {
                    byte[] roundKey = cipherCore.decryptionKeys[round];
                    for (int i4 = 0; i4 < 16; i4++) {
                        workingBuffer[i4] = stateMatrix[(i4 + 16 - CipherCore.SHIFT_OFFSETS[i4 % 4] * 4) % 16];
                    }
                    for (int i5 = 0; i5 < 16; i5++) {
                        stateMatrix[i5] = CipherCore.INVERSE_SBOX[workingBuffer[i5] & 255];
                    }
                    for (int i6 = 0; i6 < 16; i6++) {
                        workingBuffer[i6] = (byte) (stateMatrix[i6] ^ roundKey[i6]);
                    }
                    for (int i7 = 0; i7 < 4; i7++) {
                        stateMatrix[i7 * 4] = (byte) (CipherCore.multiply(14, workingBuffer[i7 * 4]) ^ CipherCore.multiply(11, workingBuffer[(i7 * 4) + 1]) ^ CipherCore.multiply(13, workingBuffer[(i7 * 4) + 2]) ^ CipherCore.multiply(9, workingBuffer[(i7 * 4) + 3]));
                        stateMatrix[(i7 * 4) + 1] = (byte) (CipherCore.multiply(9, workingBuffer[(i7 * 4) + 0]) ^ CipherCore.multiply(14, workingBuffer[(i7 * 4) + 1]) ^ CipherCore.multiply(11, workingBuffer[(i7 * 4) + 2]) ^ CipherCore.multiply(13, workingBuffer[(i7 * 4) + 3]));
                        stateMatrix[(i7 * 4) + 2] = (byte) (CipherCore.multiply(13, workingBuffer[(i7 * 4) + 0]) ^ CipherCore.multiply(9, workingBuffer[(i7 * 4) + 1]) ^ CipherCore.multiply(14, workingBuffer[(i7 * 4) + 2]) ^ CipherCore.multiply(11, workingBuffer[(i7 * 4) + 3]));
                        stateMatrix[(i7 * 4) + 3] = (byte) (CipherCore.multiply(11, workingBuffer[(i7 * 4) + 0]) ^ CipherCore.multiply(13, workingBuffer[(i7 * 4) + 1]) ^ CipherCore.multiply(9, workingBuffer[(i7 * 4) + 2]) ^ CipherCore.multiply(14, workingBuffer[(i7 * 4) + 3]));
                    }
                }
            }
            byte[] lastRoundKey = cipherCore.decryptionKeys[cipherCore.rounds];
            for (int i8 = 0; i8 < 16; i8++) {
                workingBuffer[i8] = stateMatrix[(i8 + 16 - CipherCore.SHIFT_OFFSETS[i8 % 4] * 4) % 16];
            }
            for (int i9 = 0; i9 < 16; i9++) {
                workingBuffer[i9] = CipherCore.INVERSE_SBOX[workingBuffer[i9] & 255];
            }
            for (int i10 = 0; i10 < 16; i10++) {
                stateMatrix[i10] = (byte) (workingBuffer[i10] ^ lastRoundKey[i10]);
            }
            for (int i11 = 0; i11 < 16; i11++) {
                decryptedOutput[(i * 16) + i11] = stateMatrix[i11];
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i12 = 0; i12 < decryptedOutput.length; i12++) {
            stringBuffer.append((char) (decryptedOutput[i12] >= 0 ? decryptedOutput[i12] : decryptedOutput[i12] + 256));
        }
        byte[] decodedBytes = app.api.Base64.decode(stringBuffer.toString().trim());
        byte[] result = null;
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

    public static byte[] encryptBytes(byte[] jsonBytes, double seed) throws IOException {
        CipherCore cipherCore = new CipherCore();
        cipherCore.setKeys(cipherCore.expandKey(Long.toHexString(Double.doubleToLongBits(seed))));
        byte[] compressedBytes = null;
        if (jsonBytes != null && jsonBytes.length != 0) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream);
            deflaterOutputStream.write(jsonBytes);
            byteArrayOutputStream.close();
            deflaterOutputStream.close();
            compressedBytes = byteArrayOutputStream.toByteArray();
        }
        String encodedString = app.api.Base64.encode(compressedBytes);
        while (encodedString.length() % 32 != 0) {
            encodedString = encodedString + " ";
        }
        int blockCount = encodedString.length() / 16;
        byte[] encryptedOutput = new byte[encodedString.length()];
        for (int i = 0; i < blockCount; i++) {
            String substring = encodedString.substring(i * 16, (i * 16) + 16);
            byte[] plainBytes = new byte[substring.length()];
            for (int i2 = 0; i2 < substring.length(); i2++) {
                plainBytes[i2] = (byte) substring.charAt(i2);
            }
            byte[] stateMatrix = new byte[16];
            byte[] workingBuffer = new byte[16];

            if (plainBytes.length != 16) {
                throw new IllegalArgumentException("Incorrect plaintext length");
            }

            byte[] firstKey = cipherCore.encryptionKeys[0];
            for (int i3 = 0; i3 < 16; i3++) {
                stateMatrix[i3] = (byte) (plainBytes[i3] ^ firstKey[i3]);
            }
            // Only even rounds transform the state
            for (int round = 1; round < cipherCore.rounds; round++) {
                if (round % 2 != 1) {
                    byte[] roundKey = cipherCore.encryptionKeys[round];
                    for (int i5 = 0; i5 < 16; i5++) {
                        workingBuffer[i5] = CipherCore.SBOX[stateMatrix[i5] & 255];
                    }
                    for (int i6 = 0; i6 < 16; i6++) {
                        stateMatrix[i6] = workingBuffer[((CipherCore.SHIFT_OFFSETS[i6 % 4] * 4) + i6) % 16];
                    }
                    for (int i7 = 0; i7 < 4; i7++) {
                        workingBuffer[i7 * 4] = (byte) (CipherCore.multiply(2, stateMatrix[i7 * 4]) ^ CipherCore.multiply(3, stateMatrix[(i7 * 4) + 1]) ^ stateMatrix[(i7 * 4) + 2] ^ stateMatrix[(i7 * 4) + 3]);
                        workingBuffer[(i7 * 4) + 1] = (byte) (stateMatrix[(i7 * 4) + 0] ^ CipherCore.multiply(2, stateMatrix[(i7 * 4) + 1]) ^ CipherCore.multiply(3, stateMatrix[(i7 * 4) + 2]) ^ stateMatrix[(i7 * 4) + 3]);
                        workingBuffer[(i7 * 4) + 2] = (byte) (stateMatrix[(i7 * 4) + 0] ^ stateMatrix[(i7 * 4) + 1] ^ CipherCore.multiply(2, stateMatrix[(i7 * 4) + 2]) ^ CipherCore.multiply(3, stateMatrix[(i7 * 4) + 3]));
                        workingBuffer[(i7 * 4) + 3] = (byte) (CipherCore.multiply(3, stateMatrix[(i7 * 4) + 0]) ^ stateMatrix[(i7 * 4) + 1] ^ stateMatrix[(i7 * 4) + 2] ^ CipherCore.multiply(2, stateMatrix[(i7 * 4) + 3]));
                    }
                    for (int i8 = 0; i8 < 16; i8++) {
                        stateMatrix[i8] = (byte) (workingBuffer[i8] ^ roundKey[i8]);
                    }
                }
            }
            byte[] lastRoundKey = cipherCore.encryptionKeys[cipherCore.rounds];
            for (int i9 = 0; i9 < 16; i9++) {
                stateMatrix[i9] = CipherCore.SBOX[stateMatrix[i9] & 255];
            }
            for (int i10 = 0; i10 < 16; i10++) {
                workingBuffer[i10] = stateMatrix[((CipherCore.SHIFT_OFFSETS[i10 % 4] * 4) + i10) % 16];
            }
            for (int i11 = 0; i11 < 16; i11++) {
                stateMatrix[i11] = (byte) (workingBuffer[i11] ^ lastRoundKey[i11]);
            }
            for (int i12 = 0; i12 < 16; i12++) {
                encryptedOutput[(i * 16) + i12] = stateMatrix[i12];
            }
        }
        return encryptedOutput;
    }

    public static Map<String, String> collectScreenStats(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int screenSize = context.getResources().getConfiguration().screenLayout & 15;
            hashMap.put("x_px", String.valueOf(displayMetrics.widthPixels));
            hashMap.put("y_px", String.valueOf(displayMetrics.heightPixels));
            hashMap.put("d_dpi", String.valueOf(displayMetrics.densityDpi));
            hashMap.put("size", String.valueOf(screenSize));
            hashMap.put("xdp", String.valueOf(displayMetrics.xdpi));
            hashMap.put("ydp", String.valueOf(displayMetrics.ydpi));
        } catch (Throwable th) {
            b.c.d_2.a("Couldn't aggregate screen stats: ", th);
        }
        return hashMap;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String fetchNickname() {
        String stringSetting = Configuration2.getInstance().getStringSetting("setting_user_nick_name");
        if (isBlank(stringSetting)) {
            String apiUrl = ApiClient.getApiUrl(GameApp.instance, "NicknameGet");
            CountedLabel countedLabel = null;
            if (apiUrl.length() > 0) {
                try {
                    SyncEnvelope syncEnvelope = new SyncEnvelope();
                    syncEnvelope.appInfo = buildAppInfo();
                    syncEnvelope.deviceInfo = buildDeviceInfo();
                    byte[] result = postEncryptedRequest(apiUrl, MessageNano.toByteArray(syncEnvelope), 627194.86096);
                    if (result != null) {
                        countedLabel = MessageNano.mergeFrom(new CountedLabel(), result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    countedLabel = null;
                }
            }
            if (countedLabel == null || countedLabel.code != 0) {
                stringSetting = null;
            } else {
                stringSetting = countedLabel.label;
            }
            if (isBlank(stringSetting)) {
                return null;
            }
            Configuration2.getInstance().setString("setting_user_nick_name", stringSetting);
        }
        return stringSetting;
    }

    public static void reportEvent(String eventName) {
        logEvent(eventName, new a.d.a_2());
    }

    public static JSONObject parseMonitorConfig(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("monitor", false)) {
                f0.g().d();
            } else {
                f0.g().c();
                f0.g().b();
            }
        } catch (JSONException e) {
            f0.g().c();
            f0.g().b();
        } catch (Throwable th) {
            b.c.d_2.a(th.getMessage(), th);
            f0.g().c();
            f0.g().b();
        }
        return jsonObject;
    }

    public static b.c.s getAdvertisingIdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        b.c.t connection = new b.c.t((byte) 0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (context.bindService(intent, connection, 1)) {
                IBinder binder = connection.a();
                Parcel idRequest = Parcel.obtain();
                Parcel idReply = Parcel.obtain();
                String advertisingId;
                try {
                    idRequest.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    binder.transact(1, idRequest, idReply, 0);
                    idReply.readException();
                    advertisingId = idReply.readString();
                } finally {
                    idReply.recycle();
                    idRequest.recycle();
                }
                Parcel limitRequest = Parcel.obtain();
                Parcel limitReply = Parcel.obtain();
                boolean limitAdTracking;
                try {
                    limitRequest.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    limitRequest.writeInt(1);
                    binder.transact(2, limitRequest, limitReply, 0);
                    limitReply.readException();
                    limitAdTracking = limitReply.readInt() != 0;
                } finally {
                    limitReply.recycle();
                    limitRequest.recycle();
                }
                return new b.c.s(advertisingId, limitAdTracking);
            }
        } finally {
            context.unbindService(connection);
        }
        throw new IOException("Google Play connection failed");
    }

    public static Calendar getToday() {
        Calendar calendar = Calendar.getInstance();
        copyDate(calendar, calendar);
        return calendar;
    }

    public static boolean hasPushDeclarations(Context context) {
        boolean hasGcm = hasGcmDeclarations(context);
        return hasFirebaseDeclarations(context) | hasGcm;
    }

    public static String getAppVersion(Context context) {
        try {
            return new PackageManagerWrapper(GameApp.instance).getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return "";
        }
    }

    public static ScoreRecord fetchCurrentTime() {
        String apiUrl = ApiClient.getApiUrl(GameApp.instance, "CurrentTimeGet");
        if (apiUrl.length() > 0) {
            try {
                SaveEnvelope saveEnvelope = new SaveEnvelope();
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

    public static boolean hasGcmDeclarations(Context context) {
        if (b.c.f.G.v_2) {
            return false;
        }
        try {
            Class.forName("com.google.android.gms.iid.InstanceIDListenerService");
            Intent intent = new Intent("com.google.android.gms.iid.InstanceID", null, context, b.c.k.class);
            Intent intent2 = new Intent("com.google.android.gms.iid.InstanceID", null, context, InstanceIDListenerService.class);
            if (context.getPackageManager().queryIntentServices(intent, 0).size() > 0
                    || context.getPackageManager().queryIntentServices(intent2, 0).size() > 0) {
                Intent intent3 = new Intent("com.google.android.c2dm.intent.RECEIVE", null, context, Class.forName("com.google.android.gms.gcm.GcmReceiver"));
                if (context.getPackageManager().queryBroadcastReceivers(intent3, 0).size() > 0) {
                    if (b_2$a$a.a(context, context.getPackageName() + ".permission.C2D_MESSAGE")) {
                        return true;
                    }
                    b.c.d_2.d("Cannot verify existence of the app's \"permission.C2D_MESSAGE\" permission in the manifest. Please refer to documentation.");
                } else {
                    b.c.d_2.d("Cannot verify existence of GcmReceiver receiver in the manifest. Please refer to documentation.");
                }
            }
        } catch (ClassNotFoundException e) {
            b.c.d_2.c(e.getMessage());
        } catch (Throwable th) {
            b.c.d_2.a("An error occurred while trying to verify manifest declarations: ", th);
        }
        return false;
    }

    public static String getFilesDirPath() {
        return GameApp.appContext.getFilesDir().getAbsolutePath();
    }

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
                Bitmap.Config config = DeviceInfo.isHighMemoryDevice(context)
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
                imageLoader = new ImageLoader(Volley.newRequestQueue(context), imageCache, config);
            }
        } catch (Exception ex) {
        }
    }

    public static String formatHostUrl(String urlFormat) {
        Object[] hostParts = new Object[2];
        String hostPrefix = (String) b.c.h.e.a.get("custom_host_prefix");
        hostParts[0] = hostPrefix == null ? "" : hostPrefix;
        String host = (String) b.c.h.e.a.get("custom_host");
        hostParts[1] = host == null ? "appsflyer.com" : host;
        return String.format(urlFormat, hostParts);
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasFirebaseDeclarations(Context context) {
        if (b.c.f.G.v_2) {
            return false;
        }
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceIdService");
            Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT", null, context, b.c.j.class);
            Intent intent2 = new Intent("com.google.firebase.INSTANCE_ID_EVENT", null, context, FirebaseInstanceIdService.class);
            if (context.getPackageManager().queryIntentServices(intent, 0).size() > 0
                    || context.getPackageManager().queryIntentServices(intent2, 0).size() > 0) {
                return true;
            }
            b.c.d_2.d("Cannot verify existence of our InstanceID Listener Service in the manifest. Please refer to documentation.");
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable th) {
            b.c.d_2.a("An error occurred while trying to verify manifest declarations: ", th);
        }
        return false;
    }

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

    public static void copyAssetIfMissing(String fileName) throws IOException {
        String filePath = GameApp.appContext.getFilesDir().getAbsolutePath() + "/" + fileName;
        if (!new File(filePath).exists()) {
            OutputStream outputStream = new FileOutputStream(filePath);
            InputStream inputStream = GameApp.instance.getApplicationContext().getAssets().open(fileName);
            byte[] buffer = new byte[1024];
            for (int readLength = inputStream.read(buffer); readLength > 0; readLength = inputStream.read(buffer)) {
                outputStream.write(buffer, 0, readLength);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
        }
    }

    public static void buildJsonPayload(String eventName, Map<String, Object> extraData) {
        JSONObject jSONObject = new JSONObject();
        if (extraData != null) {
            for (String key : extraData.keySet()) {
                try {
                    jSONObject.put(key, extraData.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logEvent(String eventName, Map<String, Object> extraData) {
        EventTracker.getInstance().logEvent(eventName, extraData);
    }

    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static StatisticsData loadConfig(DrawMode drawMode) {
        String stringSetting = Configuration2.getInstance().getStringSetting(drawMode.configKey);
        if (isBlank(stringSetting)) {
            return new StatisticsData();
        }
        return new Gson().fromJson(stringSetting, StatisticsData.class);
    }

    public static Rect getViewRect(View view, int parentOffsetX, int parentOffsetY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        rect.offset(-parentOffsetX, -parentOffsetY);
        return rect;
    }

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

    public static Drawable getDrawableCompat(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = a.a.l.a.a_2.c(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    public static int getScreenMaxSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static void unzipFile(String zipFilePath, String targetFolderPath) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                zipInputStream.close();
                return;
            } else if (nextEntry.isDirectory()) {
                resolveZipEntry(targetFolderPath,
                        nextEntry.getName().substring(0, nextEntry.getName().length() - 1)).mkdirs();
            } else {
                File file = resolveZipEntry(targetFolderPath, nextEntry.getName());
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int readLength = zipInputStream.read(buffer);
                    if (readLength == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, readLength);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
            }
        }
    }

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

    public static ProfileMessage buildDeviceInfo() {
        ProfileMessage deviceInfo = new ProfileMessage();
        deviceInfo.deviceId = DeviceInfoProvider.getInstance().getDeviceId();
        deviceInfo.androidId = DeviceInfoProvider.getInstance().getDeviceData().androidId;
        deviceInfo.imei = DeviceInfoProvider.getInstance().getDeviceData().imei;
        deviceInfo.macAddress = DeviceInfoProvider.getInstance().getDeviceData().macAddress;
        deviceInfo.model = DeviceInfoProvider.getInstance().getDeviceData().model;
        deviceInfo.brand = DeviceInfoProvider.getInstance().getDeviceData().brand;
        deviceInfo.manufacturer = DeviceInfoProvider.getInstance().getDeviceData().manufacturer;
        deviceInfo.osVersion = DeviceInfoProvider.getInstance().getDeviceData().osVersion;
        deviceInfo.sdkVersion = DeviceInfoProvider.getInstance().getDeviceData().sdkVersion;
        deviceInfo.language = DeviceInfoProvider.getInstance().getDeviceData().language;
        deviceInfo.country = DeviceInfoProvider.getInstance().getDeviceData().country;
        deviceInfo.timeZone = DeviceInfoProvider.getInstance().getDeviceData().timeZone;
        deviceInfo.networkType = DeviceInfoProvider.getInstance().getDeviceData().networkType;
        deviceInfo.latitude = Double.toString(DeviceInfoProvider.getInstance().getDeviceData().latitude);
        deviceInfo.longitude = Double.toString(DeviceInfoProvider.getInstance().getDeviceData().longitude);
        return deviceInfo;
    }

    public static a.a.k.f showGuideDialog(AppCompatActivity activity) {
        a.a.k.f.a_2 builder = new a.a.k.f.a_2(activity, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        PagerBinding pagerBinding = (PagerBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_guide_layout, (ViewGroup) null, false);
        builder.a(pagerBinding.getRoot());
        a.a.k.f dialog = builder.a();
        Integer[] titles = {R.string.daily_guide_title1, R.string.daily_guide_title2, R.string.daily_guide_title3, R.string.daily_guide_title4};
        Integer[] highlightTitles = {R.string.daily_guide_highlight_title1, R.string.daily_guide_highlight_title2, R.string.daily_guide_highlight_title3, R.string.daily_guide_highlight_title4};
        Integer[] pictures = {R.drawable.daily_guide_pic1, R.drawable.daily_guide_pic2, R.drawable.daily_guide_pic3, R.drawable.daily_guide_pic4};
        pagerBinding.viewPager.setPageMargin(dpToPx(4.0f));
        pagerBinding.viewPager.setAdapter(new GuidePagerAdapter(Arrays.asList(titles), Arrays.asList(highlightTitles), Arrays.asList(pictures)));
        pagerBinding.viewPager.addOnPageChangeListener(new PageChangeListener(pagerBinding, titles));
        Bitmap indicator = BitmapFactory.decodeResource(GameApp.instance.getResources(), R.drawable.daily_guide_indicator_selected);
        pagerBinding.pageIndicator.configureIndicator(indicator.getWidth(), indicator.getHeight(), dpToPx(6.0f), R.animator.empty_anim, R.animator.empty_anim, R.drawable.daily_guide_indicator_selected, R.drawable.daily_guide_indicator_unselected);
        pagerBinding.pageIndicator.setViewPager(pagerBinding.viewPager);
        pagerBinding.viewPager.setCurrentItem(0);
        updateGuideButtons(pagerBinding, 0, 4);
        pagerBinding.leftImage.setOnClickListener(new DismissClickListener(dialog));
        pagerBinding.leftImage.setOnTouchListener(new PressEffectListener());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) ((double) Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels) * 0.84d);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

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

    public static ColorStateList getColorStateListCompat(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = a.a.l.a.a_2.b(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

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

    public static byte[] postEncryptedRequest(String urlString, byte[] data, double key) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        int MAX_RETRY = 3;
        for (int retry = 0; retry < MAX_RETRY; ++retry) {
            try {
                URL url = new URL(urlString.trim());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
                connection.addRequestProperty("LBE-ClienTime", System.currentTimeMillis() + "");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                byte[] encrypted = encryptBytes(data, key);
                connection.getOutputStream().write(encrypted);
                connection.getOutputStream().flush();
                connection.getOutputStream().close();

                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream = connection.getInputStream();
                int bytesRead = inputStream.read(buffer);
                while (bytesRead != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                    byteArrayOutputStream.flush();
                    bytesRead = inputStream.read(buffer);
                }
                byte[] response = byteArrayOutputStream.toByteArray();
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
            if (bestRecord == null) {
                return;
            }
            if (bestScore > 0 && bestScore > bestRecord.bestScore) {
                bestRecord.bestScore = bestScore;
            }
            if (bestMoves > 0 && bestMoves < bestRecord.bestMoves) {
                bestRecord.bestMoves = bestMoves;
            }
            if (bestTime > 0 && bestTime < bestRecord.bestTime) {
                bestRecord.bestTime = bestTime;
            }
            BestRecordDao.updateRecord(bestRecord);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static boolean isRtlLayout(View view) {
        return a.g.l.k.j(view) == 1;
    }

    public static Animator createRevealAnimator(b.e.a.a.t.c_2 revealView, float centerX, float centerY, float radius) {
        ObjectAnimator revealInfoAnimator = ObjectAnimator.ofObject(revealView,
                b.e.a.a.t.c_2.c_3.a,
                b.e.a.a.t.c_2.b_2.b,
                new b.e.a.a.t.c_2.e[]{new b.e.a.a.t.c_2.e(centerX, centerY, radius)});
        b.e.a.a.t.c_2.e revealInfo = revealView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, revealInfo.c, radius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealInfoAnimator, circularReveal);
        return animatorSet;
    }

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
        return collection == null ? new ArrayList<>() : collection;
    }

    public static float maxTriangleSide(float x1, float y1, float x2, float y2, float x3, float y3) {
        float distanceBetween = distanceBetween(x1, y1, x2, y2);
        float distanceBetween2 = distanceBetween(x1, y1, x3, y2);
        float distanceBetween3 = distanceBetween(x1, y1, x3, y3);
        float distanceBetween4 = distanceBetween(x1, y1, x2, y3);
        return (distanceBetween <= distanceBetween2 || distanceBetween <= distanceBetween3 || distanceBetween <= distanceBetween4) ? (distanceBetween2 <= distanceBetween3 || distanceBetween2 <= distanceBetween4) ? distanceBetween3 > distanceBetween4 ? distanceBetween3 : distanceBetween4 : distanceBetween2 : distanceBetween;
    }

    public static void copyDate(Calendar source, Calendar target) {
        int year = source.get(Calendar.YEAR);
        int month = source.get(Calendar.MONTH);
        int day = source.get(Calendar.DAY_OF_MONTH);
        target.clear();
        target.set(year, month, day);
    }

    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getGcmToken(WeakReference<Context> weakReference, String senderId) {
        try {
            Class<?> instanceIdClass = Class.forName("com.google.android.gms.iid.InstanceID");
            Class.forName("com.google.android.gms.gcm.GcmReceiver");
            Object instanceId = instanceIdClass.getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(instanceIdClass, new Object[]{weakReference.get()});
            String token = (String) instanceIdClass.getDeclaredMethod("getToken", new Class[]{String.class, String.class}).invoke(instanceId, new Object[]{senderId, "GCM"});
            if (token != null) {
                return token;
            }
            b.c.d_2.d("Couldn't get token using reflection.");
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable th) {
            b.c.d_2.a("Couldn't get token using GoogleCloudMessaging. ", th);
            return null;
        }
    }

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

    public static ConfigMessage buildAppInfo() {
        ConfigMessage appInfo = new ConfigMessage();
        appInfo.packageName = AppInfoProvider.getInstance().getAppData().packageName;
        appInfo.versionName = AppInfoProvider.getInstance().getAppData().versionName;
        appInfo.versionCode = AppInfoProvider.getInstance().getAppData().versionCode;
        appInfo.channel = AppInfoProvider.getInstance().getAppData().channel;
        appInfo.installTime = AppInfoProvider.getInstance().getAppData().installTime;
        appInfo.updateTime = AppInfoProvider.getInstance().getAppData().updateTime;
        appInfo.signature = AppInfoProvider.getInstance().getAppData().signature;
        appInfo.appName = AppInfoProvider.getInstance().getAppData().appName;
        appInfo.installerPackage = AppInfoProvider.getInstance().getAppData().installerPackage;
        appInfo.appId = AppInfoProvider.getInstance().getAppData().appId;
        appInfo.userId = AppInfoProvider.getInstance().getAppData().userId;
        appInfo.locale = AppInfoProvider.getInstance().getAppData().locale;
        appInfo.region = AppInfoProvider.getInstance().getAppData().region;
        return appInfo;
    }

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
        List<Integer> matchedFoundations = new ArrayList<>();
        for (int i = 0; i < tableaus.size(); i++) {
            Card lastCard = tableaus.get(i).getLastCard();
            if (lastCard != null) {
                for (int j = 0; j < foundationTargets.size(); j++) {
                    Card target = foundationTargets.get(j);
                    if (target.rank == 1 && lastCard.rank == 1) {
                        tableauMoves.add(new Move(tableaus.get(i).getId(), foundations.get(j).getId(), 1));
                        matchedFoundations.add(Integer.valueOf(j));
                        break;
                    }
                    if (lastCard.suit == target.suit && lastCard.rank == target.rank) {
                        tableauMoves.add(new Move(tableaus.get(i).getId(), foundations.get(j).getId(), 1));
                        matchedFoundations.add(Integer.valueOf(j));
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
            if (!matchedFoundations.contains(i)) {
                Card target = foundationTargets.get(i);
                for (int j = 0; j < knownCardsByTableau.size(); j++) {
                    List<Card> knownCards = knownCardsByTableau.get(j);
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
                                break;
                            }
                        }
                    }
                }
            }
        }
        moves.addAll(tableauMoves);
        for (int i = 0; i < tableaus.size(); i++) {
            List<Card> knownCards = tableaus.get(i).getKnownCards();
            if (knownCards != null && knownCards.size() > 0) {
                Card firstKnown = knownCards.get(0);
                for (int j = 0; j < tableauTargets.size(); j++) {
                    Card target = tableauTargets.get(j);
                    if (target.rank == 13 && firstKnown.rank == 13 && tableaus.get(i).getCards().size() > knownCards.size()) {
                        moves.add(new Move(tableaus.get(i).getId(), tableaus.get(j / 2).getId(), knownCards.size()));
                        j++;
                    } else if (firstKnown.suit == target.suit && firstKnown.rank == target.rank) {
                        moves.add(new Move(tableaus.get(i).getId(), tableaus.get(j / 2).getId(), knownCards.size()));
                    }
                }
            }
        }
        Card topWasteCard = waste.getLastCard();
        if (topWasteCard != null) {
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
        int drawCount = ThemeSettings.getDrawCount();
        // Move a card back from a foundation when it lets another card be played
        if (moves.isEmpty() && !skipFoundationMoves) {
            for (int i = 0; i < foundations.size(); i++) {
                Card foundationCard = foundations.get(i).getLastCard();
                if (foundationCard != null) {
                    for (int j = 0; j < tableauTargets.size(); j++) {
                        Card target = tableauTargets.get(j);
                        if (foundationCard.suit == target.suit && foundationCard.rank == target.rank && foundationCard.rank > 2) {
                            boolean wasteFits = false;
                            List<Card> wasteTargets = new ArrayList<>();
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
        if (moves.isEmpty()) {
            if (stock.getLastCard() != null) {
                int size = stock.getCards().size();
                moves.add(new Move(stock.getId(), waste.getId(), size <= drawCount ? size : drawCount));
            } else if (waste.getLastCard() != null) {
                List<Card> cards = waste.getCards();
                if (cards.size() < drawCount) {
                    drawCount = cards.size();
                }
                // Recycle the waste only if a card in it will become playable
                for (int i = drawCount - 1; i < cards.size(); i += drawCount) {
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
                    if (playable && SolitaireGame.instance.isUndoAllowed()) {
                        moves.add(new Move(waste.getId(), stock.getId(), cards.size()));
                        return moves;
                    }
                    int remaining = cards.size() - i - 1;
                    if (remaining < drawCount && remaining != 0) {
                        drawCount = remaining;
                    }
                }
            }
        }
        return moves;
    }

    public static void sendUninstallToken(Context context, b.c.m.a_2.a_3 token) {
        b.c.d_2.a("updateServerUninstallToken called with: " + token.toString(), true);
        b.c.m.a_2.a_3 storedToken = b.c.m.a_2.a_3.a((String) b.c.h.e.a.get("afUninstallToken"));
        if (b.c.f.g(context).getBoolean("sentRegisterRequestToAF", false)) {
            String storedValue = storedToken.c;
            if (storedValue != null && storedValue.equals(token.c)) {
                return;
            }
        }
        b.c.h.e.a.put("afUninstallToken", token.toString());
        b.c.f appsFlyer = b.c.f.G;
        String gcmToken = token.c;
        if (b.c.h.e.a("waitForCustomerId", false) && (String) b.c.h.e.a.get("AppUserId") == null) {
            b.c.d_2.a("CustomerUserId not set, Tracking is disabled", true);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            String devKey = (String) b.c.h.e.a.get("AppsFlyerKey");
            if (devKey == null) {
                b.c.d_2.d("[registerUninstall] AppsFlyer's SDK cannot send any event without providing DevKey.");
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                hashMap.put("app_version_code", Integer.toString(packageInfo.versionCode));
                hashMap.put("app_version_name", packageInfo.versionName);
                hashMap.put("app_name", packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
                long firstInstallTime = packageInfo.firstInstallTime;
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmssZ", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                hashMap.put("installDate", dateFormat.format(new Date(firstInstallTime)));
            } catch (Throwable th) {
                b.c.d_2.a("Exception while collecting application version info.", th);
            }
            b.c.f.a(context, hashMap);
            String appUserId = (String) b.c.h.e.a.get("AppUserId");
            if (appUserId != null) {
                hashMap.put("appUserId", appUserId);
            }
            try {
                hashMap.put("model", Build.MODEL);
                hashMap.put("brand", Build.BRAND);
            } catch (Throwable th2) {
                b.c.d_2.a("Exception while collecting device brand and model.", th2);
            }
            if (b.c.h.e.a("deviceTrackingDisabled", false)) {
                hashMap.put("deviceTrackingDisabled", "true");
            }
            b.c.y amazonAdInfo = a0.a(context.getContentResolver());
            if (amazonAdInfo != null) {
                hashMap.put("amazon_aid", amazonAdInfo.a);
                hashMap.put("amazon_aid_limit", String.valueOf(amazonAdInfo.b));
            }
            String advertiserId = (String) b.c.h.e.a.get("advertiserId");
            if (advertiserId != null) {
                hashMap.put("advertiserId", advertiserId);
            }
            hashMap.put("devkey", devKey);
            hashMap.put("uid", e0.a(new WeakReference<Context>(context)));
            hashMap.put("af_gcm_token", gcmToken);
            hashMap.put("launch_counter", Integer.toString(b.c.f.a(context.getApplicationContext().getSharedPreferences("appsflyer-data", 0), "appsFlyerCount", false)));
            hashMap.put("sdk", Integer.toString(Build.VERSION.SDK_INT));
            String channel = b.c.f.a(new WeakReference<Context>(context));
            if (channel != null) {
                hashMap.put("channel", channel);
            }
            try {
                b0 registerTask = new b0(context, appsFlyer.v_2);
                registerTask.b_4 = hashMap;
                registerTask.execute(new String[]{formatHostUrl(b.c.f.B) + packageName});
            } catch (Throwable th3) {
                b.c.d_2.a(th3.getMessage(), th3);
            }
        }
    }

    public static Dialog showQueryDialog(Context context, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener, DialogInterface.OnDismissListener dismissListener, String title, String message) {
        a.a.k.f.a_2 builder = new a.a.k.f.a_2(context, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_query_layout, (ViewGroup) null);
        builder.a(inflate);
        Dialog create = builder.a();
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

    public static List<StatisticValueItem> buildStatisticItems(DrawMode drawMode) {
        StatisticsData statistics = loadConfig(drawMode);
        ArrayList<StatisticValueItem> items = new ArrayList<>();
        String winRate;
        if (statistics.gamesPlayed > 0) {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2);
            winRate = percentFormat.format(statistics.gamesWon * 1.0f / statistics.gamesPlayed);
        } else {
            winRate = "0%";
        }
        items.add(new StatisticValueItem("Games Won:", statistics.gamesWon + " (" + winRate + ")"));
        String notAvailable = "N/A";
        String shortestTime;
        if (statistics.shortestWinTime != Long.MAX_VALUE) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            shortestTime = timeFormat.format(Long.valueOf(statistics.shortestWinTime));
        } else {
            shortestTime = "N/A";
        }
        items.add(new StatisticValueItem("Shortest Winning Time:", shortestTime));
        String longestTime;
        if (statistics.longestWinTime != Long.MIN_VALUE) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            longestTime = timeFormat.format(Long.valueOf(statistics.longestWinTime));
        } else {
            longestTime = "N/A";
        }
        items.add(new StatisticValueItem("Longest Winning Time:", longestTime));
        String averageTime;
        if (statistics.gamesWon > 0 && statistics.totalWinTime > 0L) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            averageTime = timeFormat.format(Long.valueOf(statistics.totalWinTime / statistics.gamesWon));
        } else {
            averageTime = "N/A";
        }
        items.add(new StatisticValueItem("Average Winning Time:", averageTime));
        items.add(new StatisticValueItem("Fewest Winning Moves:", statistics.fewestWinMoves != Integer.MAX_VALUE ? "" + statistics.fewestWinMoves : "N/A"));
        items.add(new StatisticValueItem("Most Winning Moves:", statistics.mostWinMoves != Integer.MIN_VALUE ? "" + statistics.mostWinMoves : "N/A"));
        items.add(new StatisticValueItem("Wins Without Undo:", Integer.valueOf(statistics.winsWithoutUndo)));
        String highScore = statistics.highScore != Integer.MIN_VALUE ? "" + statistics.highScore : notAvailable;
        items.add(new StatisticValueItem("High Standard Score:", highScore, true));
        return items;
    }

    public static String getAppLabel(Context context) {
        try {
            return context.getResources().getString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return null;
        }
    }

    public static PropertyValuesHolder createPropertyHolder(TypedArray typedArray, int valueType, int valueFromIndex, int valueToIndex, String propertyName) {
        TypedValue fromValue = typedArray.peekValue(valueFromIndex);
        boolean hasFrom = fromValue != null;
        int fromType = hasFrom ? fromValue.type : 0;
        TypedValue toValue = typedArray.peekValue(valueToIndex);
        boolean hasTo = toValue != null;
        int toType = hasTo ? toValue.type : 0;
        int resolvedType = valueType == 4 ? ((hasFrom && isColorType(fromType)) || (hasTo && isColorType(toType))) ? 3 : 0 : valueType;
        boolean isFloat = resolvedType == 0;
        if (resolvedType == 2) {
            String fromPath = typedArray.getString(valueFromIndex);
            String toPath = typedArray.getString(valueToIndex);
            a.g.g.b_2[] fromNodes = a.a.k.p.a(fromPath);
            a.g.g.b_2[] toNodes = a.a.k.p.a(toPath);
            if (fromNodes == null && toNodes == null) {
                return null;
            }
            if (fromNodes != null) {
                a.r.a.a.d_2 pathEvaluator = new a.r.a.a.d_2();
                if (toNodes != null) {
                    if (a.a.k.p.a(fromNodes, toNodes)) {
                        return PropertyValuesHolder.ofObject(propertyName, pathEvaluator, new Object[]{fromNodes, toNodes});
                    }
                    throw new InflateException(" Can't morph from " + fromPath + " to " + toPath);
                }
                return PropertyValuesHolder.ofObject(propertyName, pathEvaluator, new Object[]{fromNodes});
            } else {
                return PropertyValuesHolder.ofObject(propertyName, new a.r.a.a.d_2(), new Object[]{toNodes});
            }
        }
        a.r.a.a.e evaluator = null;
        if (resolvedType == 3) {
            evaluator = a.r.a.a.e.a;
        }
        PropertyValuesHolder propertyValuesHolder = null;
        if (isFloat) {
            if (hasFrom) {
                float fromFloat = fromType == 5 ? typedArray.getDimension(valueFromIndex, 0.0f) : typedArray.getFloat(valueFromIndex, 0.0f);
                if (hasTo) {
                    float toFloat = toType == 5 ? typedArray.getDimension(valueToIndex, 0.0f) : typedArray.getFloat(valueToIndex, 0.0f);
                    propertyValuesHolder = PropertyValuesHolder.ofFloat(propertyName, fromFloat, toFloat);
                } else {
                    propertyValuesHolder = PropertyValuesHolder.ofFloat(propertyName, fromFloat);
                }
            } else {
                propertyValuesHolder = PropertyValuesHolder.ofFloat(propertyName, toType == 5 ? typedArray.getDimension(valueToIndex, 0.0f) : typedArray.getFloat(valueToIndex, 0.0f));
            }
        } else if (hasFrom) {
            int fromInt = fromType == 5 ? (int) typedArray.getDimension(valueFromIndex, 0.0f) : isColorType(fromType) ? typedArray.getColor(valueFromIndex, 0) : typedArray.getInt(valueFromIndex, 0);
            if (hasTo) {
                propertyValuesHolder = PropertyValuesHolder.ofInt(propertyName, fromInt, toType == 5 ? (int) typedArray.getDimension(valueToIndex, 0.0f) : isColorType(toType) ? typedArray.getColor(valueToIndex, 0) : typedArray.getInt(valueToIndex, 0));
            } else {
                propertyValuesHolder = PropertyValuesHolder.ofInt(propertyName, fromInt);
            }
        } else if (hasTo) {
            propertyValuesHolder = PropertyValuesHolder.ofInt(propertyName, toType == 5 ? (int) typedArray.getDimension(valueToIndex, 0.0f) : isColorType(toType) ? typedArray.getColor(valueToIndex, 0) : typedArray.getInt(valueToIndex, 0));
        }
        if (propertyValuesHolder != null && evaluator != null) {
            propertyValuesHolder.setEvaluator(evaluator);
        }
        return propertyValuesHolder;
    }

    public static Dialog showInfoDialog(Context context, String buttonText, String title, String message) {
        return showInfoDialogWithListeners(context, buttonText, null, null, title, message);
    }

    public static Dialog showInfoDialogWithListeners(Context context, String buttonText, View.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener, String title, String message) {
        a.a.k.f.a_2 builder = new a.a.k.f.a_2(context, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info_layout, (ViewGroup) null);
        builder.a(inflate);
        Dialog dialog = builder.a();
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

    public static ScoreboardResponse fetchScoreboard(String gameId, String calendar, String userId, ScoreboardFilter filter) {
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
        return (int) ((dpValue * GameApp.appContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void applyGrayscale(ImageView view) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.3f);
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public static Animator parseAnimatorSet(Context context, Resources resources, Resources.Theme theme, XmlPullParser parser, AttributeSet attributeSet, AnimatorSet parentSet, int ordering, float pixelSize) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        Animator animator = null;
        ArrayList<Animator> childAnimators = null;
        while (true) {
            int eventType = parser.next();
            boolean appliedValues = false;
            if (eventType == 3 && parser.getDepth() <= depth || eventType == 1) {
                if (parentSet != null && childAnimators != null) {
                    Animator[] animators = new Animator[childAnimators.size()];
                    Iterator<Animator> iterator = childAnimators.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        animators[index] = iterator.next();
                        index++;
                    }
                    if (ordering == 0) {
                        parentSet.playTogether(animators);
                    } else {
                        parentSet.playSequentially(animators);
                    }
                }
                return animator;
            }
            if (eventType != 2) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("objectAnimator")) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                parseValueAnimator(context, resources, theme, attributeSet, objectAnimator, pixelSize, parser);
                animator = objectAnimator;
            } else if (name.equals("animator")) {
                animator = parseValueAnimator(context, resources, theme, attributeSet, null, pixelSize, parser);
            } else if (name.equals("set")) {
                AnimatorSet childSet = new AnimatorSet();
                TypedArray setArray = a.a.k.p.a(resources, theme, attributeSet, a.r.a.a.a_2.h);
                parseAnimatorSet(context, resources, theme, parser, attributeSet, childSet, a.a.k.p.b(setArray, parser, "ordering", 0, 0), pixelSize);
                setArray.recycle();
                animator = childSet;
            } else if (name.equals("propertyValuesHolder")) {
                AttributeSet holderAttributes = Xml.asAttributeSet(parser);
                ArrayList<PropertyValuesHolder> holderList = null;
                while (true) {
                    int holderEvent = parser.getEventType();
                    if (holderEvent == 3 || holderEvent == 1) {
                        break;
                    }
                    if (holderEvent != 2) {
                        parser.next();
                        continue;
                    }
                    if (parser.getName().equals("propertyValuesHolder")) {
                        TypedArray holderArray = a.a.k.p.a(resources, theme, holderAttributes, a.r.a.a.a_2.i);
                        String propertyName = a.a.k.p.a(holderArray, parser, "propertyName", 3);
                        int valueType = a.a.k.p.b(holderArray, parser, "valueType", 2, 4);
                        ArrayList<Keyframe> keyframes = null;
                        int keyframeType = valueType;
                        while (true) {
                            int keyframeEvent = parser.next();
                            if (keyframeEvent == 3 || keyframeEvent == 1) {
                                break;
                            }
                            if (parser.getName().equals("keyframe")) {
                                if (keyframeType == 4) {
                                    TypedArray typeArray = a.a.k.p.a(resources, theme, Xml.asAttributeSet(parser), a.r.a.a.a_2.j);
                                    TypedValue typeValue = a.a.k.p.a(parser, "value") ? typeArray.peekValue(0) : null;
                                    keyframeType = typeValue != null && isColorType(typeValue.type) ? 3 : 0;
                                    typeArray.recycle();
                                }
                                TypedArray keyframeArray = a.a.k.p.a(resources, theme, Xml.asAttributeSet(parser), a.r.a.a.a_2.j);
                                float fraction = a.a.k.p.a(keyframeArray, parser, "fraction", 3, -1.0f);
                                TypedValue value = a.a.k.p.a(parser, "value") ? keyframeArray.peekValue(0) : null;
                                boolean hasValue = value != null;
                                int type;
                                if (keyframeType == 4) {
                                    type = hasValue && isColorType(value.type) ? 3 : 0;
                                } else {
                                    type = keyframeType;
                                }
                                Keyframe keyframe;
                                if (hasValue) {
                                    if (type == 0) {
                                        keyframe = Keyframe.ofFloat(fraction, a.a.k.p.a(keyframeArray, parser, "value", 0, 0.0f));
                                    } else if (type == 1 || type == 3) {
                                        keyframe = Keyframe.ofInt(fraction, a.a.k.p.b(keyframeArray, parser, "value", 0, 0));
                                    } else {
                                        keyframe = null;
                                    }
                                } else if (type == 0) {
                                    keyframe = Keyframe.ofFloat(fraction);
                                } else {
                                    keyframe = Keyframe.ofInt(fraction);
                                }
                                int interpolatorId = a.a.k.p.a(parser, "interpolator") ? keyframeArray.getResourceId(1, 0) : 0;
                                if (interpolatorId > 0) {
                                    keyframe.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
                                }
                                keyframeArray.recycle();
                                if (keyframe != null) {
                                    if (keyframes == null) {
                                        keyframes = new ArrayList<>();
                                    }
                                    keyframes.add(keyframe);
                                }
                                parser.next();
                            }
                        }
                        PropertyValuesHolder holder = null;
                        int size;
                        if (keyframes != null && (size = keyframes.size()) > 0) {
                            Keyframe firstKeyframe = keyframes.get(0);
                            Keyframe lastKeyframe = keyframes.get(size - 1);
                            float lastFraction = lastKeyframe.getFraction();
                            if (lastFraction < 1.0f) {
                                if (lastFraction < 0.0f) {
                                    lastKeyframe.setFraction(1.0f);
                                } else {
                                    keyframes.add(keyframes.size(), cloneKeyframe(lastKeyframe, 1.0f));
                                    size++;
                                }
                            }
                            float firstFraction = firstKeyframe.getFraction();
                            if (firstFraction != 0.0f) {
                                if (firstFraction < 0.0f) {
                                    firstKeyframe.setFraction(0.0f);
                                } else {
                                    keyframes.add(0, cloneKeyframe(firstKeyframe, 0.0f));
                                    size++;
                                }
                            }
                            Keyframe[] frames = new Keyframe[size];
                            keyframes.toArray(frames);
                            // Spread missing fractions evenly between their known neighbours
                            for (int i = 0; i < size; i++) {
                                Keyframe frame = frames[i];
                                if (frame.getFraction() < 0.0f) {
                                    if (i == 0) {
                                        frame.setFraction(0.0f);
                                    } else {
                                        int lastIndex = size - 1;
                                        if (i == lastIndex) {
                                            frame.setFraction(1.0f);
                                        } else {
                                            int endIndex = i;
                                            for (int k = i + 1; k < lastIndex && frames[k].getFraction() < 0.0f; k++) {
                                                endIndex = k;
                                            }
                                            float step = (frames[endIndex + 1].getFraction() - frames[i - 1].getFraction()) / (endIndex - i + 2);
                                            for (int k = i; k <= endIndex; k++) {
                                                frames[k].setFraction(frames[k - 1].getFraction() + step);
                                            }
                                        }
                                    }
                                }
                            }
                            holder = PropertyValuesHolder.ofKeyframe(propertyName, frames);
                            if (keyframeType == 3) {
                                holder.setEvaluator(a.r.a.a.e.a);
                            }
                        }
                        if (holder == null) {
                            holder = createPropertyHolder(holderArray, valueType, 0, 1, propertyName);
                        }
                        if (holder != null) {
                            if (holderList == null) {
                                holderList = new ArrayList<>();
                            }
                            holderList.add(holder);
                        }
                        holderArray.recycle();
                    }
                    parser.next();
                }
                PropertyValuesHolder[] holders = null;
                if (holderList != null) {
                    int count = holderList.size();
                    holders = new PropertyValuesHolder[count];
                    for (int i = 0; i < count; i++) {
                        holders[i] = holderList.get(i);
                    }
                }
                if (holders != null && animator != null && animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setValues(holders);
                }
                appliedValues = true;
            } else {
                throw new RuntimeException("Unknown animator name: " + parser.getName());
            }
            if (parentSet != null && !appliedValues) {
                if (childAnimators == null) {
                    childAnimators = new ArrayList<>();
                }
                childAnimators.add(animator);
            }
        }
    }

    public static Keyframe cloneKeyframe(Keyframe keyframe, float fraction) {
        return keyframe.getType() == Float.TYPE ? Keyframe.ofFloat(fraction)
                : keyframe.getType() == Integer.TYPE ? Keyframe.ofInt(fraction)
                : Keyframe.ofObject(fraction);
    }

    public static ValueAnimator parseValueAnimator(Context context, Resources resources, Resources.Theme theme, AttributeSet attributeSet, ValueAnimator valueAnimator, float pixelSize, XmlPullParser parser) throws Resources.NotFoundException {
        TypedArray animatorArray = a.a.k.p.a(resources, theme, attributeSet, a.r.a.a.a_2.g);
        TypedArray propertyArray = a.a.k.p.a(resources, theme, attributeSet, a.r.a.a.a_2.k);
        ValueAnimator animator = valueAnimator == null ? new ValueAnimator() : valueAnimator;
        long duration = a.a.k.p.b(animatorArray, parser, "duration", 1, 300);
        long startOffset = a.a.k.p.b(animatorArray, parser, "startOffset", 2, 0);
        int valueType = a.a.k.p.b(animatorArray, parser, "valueType", 7, 4);
        if (a.a.k.p.a(parser, "valueFrom") && a.a.k.p.a(parser, "valueTo")) {
            if (valueType == 4) {
                TypedValue fromValue = animatorArray.peekValue(5);
                boolean hasFrom = fromValue != null;
                int fromType = hasFrom ? fromValue.type : 0;
                TypedValue toValue = animatorArray.peekValue(6);
                boolean hasTo = toValue != null;
                int toType = hasTo ? toValue.type : 0;
                valueType = (hasFrom && isColorType(fromType)) || (hasTo && isColorType(toType)) ? 3 : 0;
            }
            PropertyValuesHolder holder = createPropertyHolder(animatorArray, valueType, 5, 6, "");
            if (holder != null) {
                animator.setValues(holder);
            }
        }
        animator.setDuration(duration);
        animator.setStartDelay(startOffset);
        animator.setRepeatCount(a.a.k.p.b(animatorArray, parser, "repeatCount", 3, 0));
        animator.setRepeatMode(a.a.k.p.b(animatorArray, parser, "repeatMode", 4, 1));
        if (propertyArray != null) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String pathData = a.a.k.p.a(propertyArray, parser, "pathData", 1);
            if (pathData != null) {
                String propertyXName = a.a.k.p.a(propertyArray, parser, "propertyXName", 2);
                String propertyYName = a.a.k.p.a(propertyArray, parser, "propertyYName", 3);
                if (propertyXName == null && propertyYName == null) {
                    throw new InflateException(propertyArray.getPositionDescription() + " propertyXName or propertyYName is needed for PathData");
                }
                Path path = a.a.k.p.b(pathData);
                float sampleSpacing = 0.5f * pixelSize;
                PathMeasure pathMeasure = new PathMeasure(path, false);
                ArrayList<Float> contourEnds = new ArrayList<>();
                contourEnds.add(Float.valueOf(0.0f));
                float totalLength = 0.0f;
                do {
                    totalLength += pathMeasure.getLength();
                    contourEnds.add(Float.valueOf(totalLength));
                } while (pathMeasure.nextContour());
                PathMeasure pointMeasure = new PathMeasure(path, false);
                int pointCount = Math.min(100, ((int) (totalLength / sampleSpacing)) + 1);
                float[] xValues = new float[pointCount];
                float[] yValues = new float[pointCount];
                float[] position = new float[2];
                float step = totalLength / (pointCount - 1);
                int contourIndex = 0;
                float distance = 0.0f;
                for (int i = 0; i < pointCount; i++) {
                    pointMeasure.getPosTan(distance - contourEnds.get(contourIndex), position, null);
                    xValues[i] = position[0];
                    yValues[i] = position[1];
                    distance += step;
                    int nextContour = contourIndex + 1;
                    if (nextContour < contourEnds.size() && distance > contourEnds.get(nextContour)) {
                        pointMeasure.nextContour();
                        contourIndex = nextContour;
                    }
                }
                PropertyValuesHolder xHolder = propertyXName != null ? PropertyValuesHolder.ofFloat(propertyXName, xValues) : null;
                PropertyValuesHolder yHolder = propertyYName != null ? PropertyValuesHolder.ofFloat(propertyYName, yValues) : null;
                if (xHolder == null) {
                    objectAnimator.setValues(new PropertyValuesHolder[]{yHolder});
                } else if (yHolder == null) {
                    objectAnimator.setValues(xHolder);
                } else {
                    objectAnimator.setValues(xHolder, yHolder);
                }
            } else {
                objectAnimator.setPropertyName(a.a.k.p.a(propertyArray, parser, "propertyName", 0));
            }
        }
        int interpolatorId = 0;
        if (a.a.k.p.a(parser, "interpolator")) {
            interpolatorId = animatorArray.getResourceId(0, 0);
        }
        if (interpolatorId > 0) {
            animator.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorId));
        }
        animatorArray.recycle();
        if (propertyArray != null) {
            propertyArray.recycle();
        }
        return animator;
    }

    public static float lerp(float start, float end, float fraction) {
        return fraction * end + (1.0f - fraction) * start;
    }

    public static boolean isColorType(int typeInt) {
        return typeInt >= 28 && typeInt <= 31;
    }
}
