/*
 * Builds and caches one AppInfo record describing the installed app. The record holds fixed
 * package, version and channel values, install and update times, an APK digest, an MD5 of the
 * first signing certificate, the installer package, the app label and the default locale.
 * getInstance lazily creates the shared provider with double-checked locking. getInfo then builds
 * the record from GameApp.instance on its first call, or again after stale is set to true, and
 * otherwise returns the same object. The login and debug flags are always false as built here.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.device.HexUtil;
import app.util.AppUtils;

import com.norrara.solitaire.GameApp;

import java.security.MessageDigest;
import java.util.Locale;

public class AppInfoProvider {
  public static AppInfoProvider getInstance() {
    if (instance == null) {
      synchronized (AppInfoProvider.class) {
        if (instance == null) {
          instance = new AppInfoProvider();
        }
      }
    }
    return instance;
  }
  public static AppInfoProvider instance;


  /**
   * Last record built by getInfo; callers share this one object until a rebuild replaces it.
   */
  public AppInfo info;
  /**
   * Setting this to true makes the next getInfo call rebuild info; getInfo resets it to false
   * afterwards.
   */
  public boolean stale = false;

  public class AppInfo {
    public String gpCountry;
    public String channel;
    public String fileMD5;
    public String pkgName;
    public String signatureMD5;
    public int versionCode;
    public String versionName;
    public boolean isLoginFB;
    public boolean isLoginGP;
    public boolean isLoginFBInPS;
    public String installerPackageName;
    public String psGpCountry;
    public String channelNetwork;
    public String channelCampaign;
    public String channelAdGroup;
    public int userGroupId;
    public boolean debug;
    public long installTime;
    public long updateTime;
    public String appName;
    public String locale;

    @Override
    public String toString() {
      // Prints the fields up to debug; installTime, updateTime, appName and locale are left out of
      // the text.
      return "AdClientInfo{" +
          "gpCountry='" + gpCountry + '\'' +
          ", channel='" + channel + '\'' +
          ", fileMD5='" + fileMD5 + '\'' +
          ", pkgName='" + pkgName + '\'' +
          ", signatureMD5='" + signatureMD5 + '\'' +
          ", versionCode=" + versionCode +
          ", versionName='" + versionName + '\'' +
          ", isLoginFB=" + isLoginFB +
          ", isLoginGP=" + isLoginGP +
          ", isLoginFBInPS=" + isLoginFBInPS +
          ", installerPackageName=" + installerPackageName +
          ", psGpCountry=" + psGpCountry +
          ", channelNetwork=" + channelNetwork +
          ", channelCampaign=" + channelCampaign +
          ", channelAdGroup=" + channelAdGroup +
          ", userGroupId=" + userGroupId +
          ", debug=" + debug +
          '}';
    }
  }


  /**
   * Synchronized, so concurrent callers cannot rebuild at once; buildInfo runs while the lock is
   * held.
   */
  public final synchronized AppInfo getInfo() {
    if (info == null || stale) {
      info = buildInfo(GameApp.instance);
      stale = false;
    }
    return info;
  }

  public final AppInfo buildInfo(Context context) {
    AppInfo info = new AppInfo();
    boolean debug = false;

    info.gpCountry = "";
    info.psGpCountry = "";
    info.userGroupId = app.device.DeviceInfo.getUserBucket(context);

    info.channel = "B1";

    String network = "";
    info.channelNetwork = network;

    String campaign = "";
    info.channelCampaign = campaign;

    String adGroup = "";
    info.channelAdGroup = adGroup;
    // Package name and version are fixed values here, not taken from the PackageInfo read below.
    info.pkgName = "com.livemu.solitaire";
    info.versionCode = 3;
    info.versionName = "1.2";

    try {
      // Flags 0 requests no extra data. If this lookup throws, installTime and updateTime stay 0
      // and fileMD5 stays null rather than empty.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      info.installTime = packageInfo.firstInstallTime;
      info.updateTime = packageInfo.lastUpdateTime;
      info.fileMD5 = orEmpty(app.device.DeviceInfo.getApkMd5(packageInfo));
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // The signature MD5 is computed once and cached in app.device.DeviceInfo
    Context appContext = GameApp.instance;
    String signatureMd5;
    // This branch looks up the package through GameApp.instance, not the context argument.
    if (!TextUtils.isEmpty(app.device.DeviceInfo.cachedSignatureMd5)) {
      signatureMd5 = app.device.DeviceInfo.cachedSignatureMd5;
    }
    else {
      try {
        PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signature is hashed. With no signatures the cache is left as it was, and
        // orEmpty later turns a null or empty value into "".
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
          byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
          String digestHex = null;
          try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signatureBytes);
            digestHex = HexUtil.toHex(digest.digest());
          }
          catch (Throwable e) {
          }
          // If MD5 hashing failed, digestHex is null and the cache stays empty, so the next build
          // tries the hash again.
          app.device.DeviceInfo.cachedSignatureMd5 = digestHex;
        }
      }
      catch (Exception e) {
      }
      signatureMd5 = app.device.DeviceInfo.cachedSignatureMd5;
    }
    info.signatureMD5 = orEmpty(signatureMd5);
    // The installer is null when the system does not know it; orEmpty then stores "".
    String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    info.installerPackageName = orEmpty(installer);
    info.appName = AppUtils.getAppLabel(context);
    info.locale = Locale.getDefault().toString();

    boolean isLoginGP = false;
    boolean isLoginFB = false;

    info.isLoginGP = isLoginGP;
    info.isLoginFB = isLoginFB;

    boolean isLoginGPInPS = false;
    boolean isLoginFBInPS = false;

    info.isLoginFBInPS = isLoginFBInPS;
    info.debug = debug;

    return info;
  }

  /**
   * Maps null and "" to "" and returns any other text unchanged, so fields set through it are
   * never null.
   */
  public final String orEmpty(String text) {
    return (TextUtils.isEmpty(text) == true) ? "" : text;
  }

}
