/*
 * Gathers a snapshot of device, network, locale and location data into a DeviceInfo record.
 * getInfo builds the record once from GameApp.instance and keeps it while it is non-null. Values
 * come from TelephonyManager, LocationManager, NetworkInterface, Build and helpers in
 * app.device.DeviceInfo. Most strings pass through orEmpty so they are empty rather than null,
 * while Build fields are copied directly. buildInfo refuses to run on the main thread, so the
 * first getInfo or getDeviceId call carries that rule.
 */
package app.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import app.device.Pair;

import com.norrara.solitaire.GameApp;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfoProvider {

  public static DeviceInfoProvider instance;

  public DeviceInfo info;

  public static DeviceInfoProvider getInstance() {
    if (instance == null) {
      synchronized (DeviceInfoProvider.class) {
        if (instance == null) {
          instance = new DeviceInfoProvider();
        }
      }
    }
    return instance;
  }

  /**
   * operatorName, countryIso, country and networkType keep null or 0 when there is no
   * TelephonyManager. latitude and longitude stay 0.0 when no last-known location is found.
   */
  public class DeviceInfo {
    public String deviceId;
    public String macAddress;
    public String locale;
    public String serialNumber;
    public String operatorName;
    public String countryIso;
    public int networkType;
    public String fingerprint;
    public String simSerial;
    public double latitude;
    public double longitude;
    public String language;
    public String model;
    public String osVersion;
    public String product;
    public int sdkVersion;
    public String manufacturer;
    public String androidId;
    public String imei;
    public String brand;
    public String country;
    public String timeZone;
  }

  public final DeviceInfo buildInfo(Context context) {
    // A worker thread is required; on the main thread this throws before any data is read.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new RuntimeException("buildCachedInfo must be run on a non-ui thread");
    }
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

    DeviceInfo info = new DeviceInfo();
    String defaultRef = null;
    app.device.DeviceInfo.startEmptyTask();
    orEmpty(defaultRef);
    info.deviceId = orEmpty(app.device.DeviceInfo.getUniqueDeviceId(context));

    // First non-loopback address of any interface
    String ip = "";
    try {
      Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces();
      search:
      for (NetworkInterface intf : Collections.list(intfs)) {
        Enumeration<InetAddress> addrs = intf.getInetAddresses();
        for (InetAddress addr : Collections.list(addrs)) {
          if (!addr.isLoopbackAddress()) {
            ip = Formatter.formatIpAddress(addr.hashCode());
            // The labeled break leaves both loops at the first non-loopback address, whichever
            // interface and address family it belongs to.
            break search;
          }
        }
      }
    } catch (Exception e) {}
    orEmpty(ip);

    Locale locale = context.getResources().getConfiguration().locale;
    // The configuration locale can be null, in which case the JVM default locale is used.
    if (locale == null) {
      locale = Locale.getDefault();
    }
    info.locale = orEmpty(locale.toString());

    if (tm != null) {
      info.operatorName = orEmpty(tm.getNetworkOperatorName());
      info.countryIso = orEmpty(tm.getNetworkCountryIso());
      // country mirrors countryIso; both are set only when the telephony service exists.
      info.country = info.countryIso;
      info.networkType = tm.getNetworkType();
    }
    // serialNumber holds the value of app.device.DeviceInfo.getSimCountry, and simSerial below holds
    // app.device.DeviceInfo.getHashedDeviceId.
    info.serialNumber = orEmpty(app.device.DeviceInfo.getSimCountry(context));

    info.fingerprint = Build.FINGERPRINT;
    info.simSerial = orEmpty(app.device.DeviceInfo.getHashedDeviceId(context));
    // imei holds the same hashed id as simSerial, not a separate read.
    info.imei = info.simSerial;
    info.androidId = orEmpty(app.device.DeviceInfo.getAndroidId(context));

    Pair<Double, Double> head = null;
    boolean ok = false;
    // Below API 23 permissions are granted at install, so no runtime check is made. From API 23
    // on, both coarse and fine location must be granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      ok = true;
    }
    else {
      if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
          context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        ok = true;
      }
    }

    if (ok == true) {
      LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
      Double lat = null;
      Double lon = null;
      Location l = null;
      try {
        // GPS is tried first, and the network provider is consulted only when GPS gave no
        // location. An exception from either step is logged and skipped.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
          l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
          if (l != null) {
            lat = l.getLatitude();
            lon = l.getLongitude();
          }
        }
      }
      catch (SecurityException | IllegalArgumentException e) {
        e.printStackTrace();
      }

      try {
        if (l == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
          l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
          if (l != null) {
            lat = l.getLatitude();
            lon = l.getLongitude();
          }
        }
      }
      catch (SecurityException | IllegalArgumentException e) {
        e.printStackTrace();
      }
      // Coordinates are stored only as a complete pair, so latitude and longitude are set together
      // or not at all.
      if (lat != null && lon != null) {
        head = new Pair<Double, Double>(lat, lon);
      }
    }

    if (head != null) {
      info.latitude = head.first;
      info.longitude = head.second;
    }

    orEmpty(app.device.DeviceInfo.getUserAgent(context));
    info.language = orEmpty(Locale.getDefault().getLanguage());

    String macAddress = "";
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        // Only the interface named wlan0, matched case-insensitively, is read. A null hardware
        // address ends the search and leaves the MAC empty.
        if (!intf.getName().equalsIgnoreCase("wlan0")) {
          continue;
        }
        byte[] mac = intf.getHardwareAddress();
        if (mac == null) {
          break;
        }
        StringBuilder buf = new StringBuilder();
        for (int idx = 0; idx < mac.length; idx++) {
          // Each byte becomes two uppercase hex digits and a colon. For example, bytes 0x1A, 0x2B,
          // 0x3C give "1A:2B:3C:", and the trailing colon is removed below to give "1A:2B:3C".
          buf.append(String.format("%02X:", mac[idx]));
        }
        if (buf.length() > 0) {
          buf.deleteCharAt(buf.length() - 1);
        }
        macAddress = buf.toString();
        break;
      }
    }
    catch (Exception e) {
    }
    info.macAddress = orEmpty(macAddress);
    info.model = Build.MODEL;
    info.brand = Build.BRAND;
    info.osVersion = Build.VERSION.RELEASE;
    info.product = Build.PRODUCT;

    int height = context.getResources().getDisplayMetrics().heightPixels;
    info.sdkVersion = Build.VERSION.SDK_INT;
    info.timeZone = orEmpty(Calendar.getInstance().getTimeZone().getID());
    Calendar.getInstance().getTimeZone().getRawOffset();
    orEmpty(app.device.DeviceInfo.getUserAgent(context));
    info.manufacturer = Build.MANUFACTURER;

    int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();

    String btm = null;
    try {
      // Reads the secure setting by key; a failure is logged and leaves btm null.
      btm = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
    } catch (Exception e) {
      e.printStackTrace();
    }
    orEmpty(btm);

    String stor_free = null;
    orEmpty(stor_free);

    ArrayList<String> netlist = new ArrayList<String>();
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        // Collects the names of interfaces that are up; a tun0 or ppp0 among them sets vpn.
        if (intf.isUp() == true) {
          netlist.add(intf.getName());
        }
      }
    }
    catch (Exception e) {
    }

    boolean vpn = false;
    if (netlist.contains("tun0") || netlist.contains("ppp0")) {
      vpn = true;
    }

    return info;
  }

  /**
   * Synchronized, so concurrent first callers wait and the record is built once, on the first
   * caller's thread.
   */
  public final synchronized DeviceInfo getInfo() {
    if (info == null) {
      info = buildInfo(GameApp.instance);
    }
    return info;
  }

  public String getDeviceId() {
    return getInfo().deviceId;
  }

  public final String orEmpty(String text) {
    return (TextUtils.isEmpty(text) == true) ? "" : text;
  }

}
