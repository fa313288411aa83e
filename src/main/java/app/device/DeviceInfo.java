/*
 * Static helpers that gather device and app facts: an identifier, a percentage bucket, the SIM
 * country, network state, memory class, screen width, the WebView user agent and the APK's MD5.
 * getUniqueDeviceId first tries getAndroidId, which falls through the secure setting, the system
 * setting and a reflective read of Build.SERIAL. If that returns null, it uses getHashedDeviceId.
 * getUserBucket builds on that identifier. The user agent and APK MD5 are cached in public static
 * fields, so a stored non-empty value is reused for the life of the process.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.norrara.solitaire.GameApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceInfo {


    /**
     * Holds the last computed APK MD5; empty or null makes getApkMd5 recompute it.
     */
    public static String cachedApkMd5 = "";

    public static String cachedSignatureMd5 = "";

    /**
     * Falls back only on null, so an empty Android ID is returned as is.
     */
    public static String getUniqueDeviceId(Context context) {
        String id = getAndroidId(context);
        return id != null ? id : getHashedDeviceId(context);
    }

    public static String cachedUserAgent;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns true while a connection is still being set up, not only once it is connected.
        if (info == null || !info.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public static String getAndroidId(Context ctx) {
        String digest = null;
        try {
            digest = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception inner) {
        }
        if (TextUtils.isEmpty(digest)) {
            try {
                digest = Settings.System.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {

            }
        }
        // Reached when both settings lookups gave null or "", so the serial is read reflectively
        // as a last resort; a failed read leaves digest as it was.
        if (digest == null || digest.length() == 0) {
            try {
                Field field = Build.class.getDeclaredField("SERIAL");
                field.setAccessible(true);
                digest = (String) field.get(null);
            } catch (Exception any) {
            }
        }
        Log.v("DeviceInfo", "pick url android id " + digest);
        return digest;
    }

    public static String getSimCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String simCountry = manager.getSimCountryIso();
        // Example: ISO "us" becomes "US"; an empty ISO takes the configuration locale's country
        // instead, but a missing TelephonyManager returns "" before the locale is used.
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = locale.getCountry();
        } else {
            simCountry = simCountry.toUpperCase();
        }
        return simCountry;
    }

    public static String getRawDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, including a null manager, leaves deviceId null.
            deviceId = mTelephonyManager.getDeviceId();
        } catch (Exception exc) {
        }
        return deviceId;
    }

    public static String getHashedDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = mTelephonyManager.getDeviceId();
        } catch (Exception exc) {
        }
        if (deviceId == null) {
            return "UNKNOWN";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(deviceId.getBytes());
            final int len = hash.length;
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (int i = 0; i < len; i++) {
                // Each byte yields two digits, high nibble first: 0xAF gives digits[10] then
                // digits[15], so a 20-byte SHA-1 becomes 40 characters.
                int v = (hash[i] & 0xF0) >>> 4;
                builder.append(HexUtil.digits[v]);
                v = hash[i] & 0x0F;
                builder.append(HexUtil.digits[v]);
            }
            return builder.toString().toUpperCase();
        } catch (Exception ignored) {
            return "UNKNOWN";
        }
    }

    public static int getUserBucket(Context context) {
        String uniqueId = getUniqueDeviceId(context);
        // Covers an empty Android ID; the random 130-bit value written to system settings is read
        // back on later calls, so the bucket stays stable.
        if (TextUtils.isEmpty(uniqueId)) {
            final String randomIdKey = "com.lbe.youtunes.random_id";
            uniqueId = Settings.System.getString(context.getContentResolver(), randomIdKey);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = new BigInteger(130, new SecureRandom()).toString(32);
                Settings.System.putString(context.getContentResolver(), randomIdKey, uniqueId);
            }
        }
        // Example: a hashCode of -250 gives abs 250, and 250 % 100 is 50.
        return Math.abs(uniqueId.hashCode()) % 100;
    }

    public static String getUserAgent(Context context) {
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }
        try {
            cachedUserAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception ignored) {
            // The non-empty fallback is cached, so later calls return it without retrying
            // WebSettings.
            cachedUserAgent = "malformed";
        }
        return cachedUserAgent;
    }

    public static boolean isHighMemoryDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory class is in megabytes: 128 passes, 96 does not.
        return am.getMemoryClass() > 96;
    }

    public static String getApkMd5(PackageInfo packageInfo) {
        if (!TextUtils.isEmpty(cachedApkMd5)) {
            return cachedApkMd5;
        }
        String apkMd5 = null;
        File apkFile = new File(packageInfo.applicationInfo.sourceDir);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int n;
                // Reads 8 KB at a time until read returns 0 or -1.
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            }
            byte[] digestData = digest.digest();
            apkMd5 = HexUtil.toHexString(digestData);
        } catch (Throwable ignored) {
        }
        // On failure apkMd5 is null, which TextUtils.isEmpty treats as empty, so the next call
        // hashes the file again.
        cachedApkMd5 = apkMd5;
        return cachedApkMd5;
    }

    public static int getScreenWidth() {
        // Reads the application-wide resources, so the width follows the current display
        // configuration.
        return GameApp.instance.getResources().getDisplayMetrics().widthPixels;
    }


    static {
        Pattern.compile("(?<=packageName\\=)[^\\&]*");
    }

    public static String startEmptyTask() {
        // TextUtils.isEmpty(null) is true, so every call starts a new thread running EmptyRunnable
        // and returns null.
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        new Thread(new EmptyRunnable()).start();
        return null;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

}
