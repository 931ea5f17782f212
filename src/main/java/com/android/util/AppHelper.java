/*
 * Keeps process-wide app state in one eagerly created singleton: the application context, a
 * main-thread Handler, an ObserverRegistry, screen metrics, locale, and package version and
 * signing data. init or initFromActivity must run first, because most static helpers read the
 * context or handler that init sets. Once init has succeeded, further init calls do nothing. The
 * init path also sets the static cachePath and then initializes FileCache, which builds its
 * directories from that path. The other helpers hash strings, open a store page with referral
 * parameters, check whether packages are enabled, and post work or toasts to the main thread.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

public class AppHelper {
  /**
   * Created when the class loads, so getInstance never returns null, but its fields stay empty
   * until init runs.
   */
  private static final AppHelper instance = new AppHelper();
  public String channelId = "0";
  public String userId = "0";
  public float density;
  public String source;
  public String language;
  public String country;
  //sdk版本
  public static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
  //屏幕分辨率
  public int screenWidth;
  public int screenHeight;
  public int screenDensityDpi;
  //Context
  public Context context;
  //版本号
  public String versionName;
  /**
   * Stays 1 if reading the package info in loadDeviceInfo fails.
   */
  public int versionCode = 1;
  //包名
  public String packageName;
  private float dpWidth;  //dp
  private float dpScale;
  /**
   * Static and read by FileCache, which appends it to its base directories. It holds the init
   * argument wrapped in slashes.
   */
  public static String cachePath;
  private static String key = null;
  //签名证书（十六进制）
  public String signatureHash;
  //appId
  private int appId = 0;
  //当前的activity
  private WeakReference<Activity> currentActivity;
  // 主线程Handler
  public Handler mainHandler;
  //观察者
  public ObserverRegistry observers;

  private static String tag = null;

  public static AppHelper getInstance() {
    return instance;
  }

  public static Context getContext() {
    return getInstance().context;
  }

  public static void init(Context context, String source, String cachePath) {
    getInstance().initInternal(context, source, cachePath);
  }

  public static void initFromActivity(Activity context, String source, String cachePath) {
    // Stores the activity weakly so this singleton doesn't keep it alive, then inits with its
    // application context.
    getInstance().currentActivity = new WeakReference<>(context);
    getInstance().initInternal(context.getApplicationContext(), source, cachePath);
  }

  public static void setActivity(Activity context) {
    getInstance().currentActivity = new WeakReference<>(context);
  }

  public static Activity getActivity() {
    WeakReference<Activity> ref = getInstance().currentActivity;
    // Returns null when no activity was set or when it has already been garbage collected.
    return ref != null ? ref.get() : null;
  }

  private void initInternal(Context context, String source, String _cachePath) {
    // Already initialized: later calls are ignored, so a different source or cachePath passed then
    // has no effect.
    if (this.context != null && mainHandler != null && observers != null) return;

    mainHandler = new Handler(Looper.getMainLooper());
    this.source = source;
    this.context = context.getApplicationContext();
    observers = new ObserverRegistry();
    // Must come after the context assignment above, because getSignatureCertificateHash reads
    // this.context.
    signatureHash = getSignatureCertificateHash();
    // Wraps the folder name in slashes, e.g. "cache" becomes "/cache/". This must happen before
    // FileCache.init on the next line, which builds its directories from it.
    cachePath = "/" + _cachePath + "/";
    FileCache.getInstance().init(this.context);
    loadDeviceInfo(context);
  }

  /**
   * 加载手机信息
   */
  public void loadDeviceInfo(Context context) {
    // Public, so it can run again after init to refresh these fields. It resets the context to the
    // application context on every call.
    this.context = context.getApplicationContext();
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    this.screenDensityDpi = dm.densityDpi;
    this.screenHeight = dm.heightPixels;
    this.screenWidth = dm.widthPixels;
    this.density = dm.density;
    // Screen width in dp and its ratio to a 360 dp baseline. For example, 1080 px at density 3.0
    // gives 360 dp and a scale of 1.0, while 1440 px at 3.5 gives about 411 dp and a scale of
    // about 1.14.
    this.dpWidth = screenWidth / density;
    dpScale = dpWidth / 360.0f;
    Locale locale = Locale.getDefault();
    this.language = locale.getLanguage();
    this.country = locale.getCountry();
    // A failure here is only printed. packageName may already be set, but versionCode stays 1 and
    // versionName stays null.
    try {
      this.packageName = context.getPackageName();
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      this.versionCode = info.versionCode;
      this.versionName = info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    //输出
    try {
      // Writes a device summary to the error log under the SdkLog tag. Any exception while
      // building it is printed and ignored.
      StringBuffer buffer = new StringBuffer();
      buffer.append("Android device: ").append(Build.DEVICE)
          .append("\nCpu: ").append(Build.CPU_ABI)
          .append("\nkey: ").append(getSignatureSha())
          .append("\nfinger print: ").append(Build.FINGERPRINT)
          .append("\nmanufacture: ").append(Build.MANUFACTURER)
          .append("\nmodel: ").append(Build.MODEL)
          .append("\ndensity: ").append(density)
          .append("\ndensity dpi: ").append(screenDensityDpi)
          .append("\nwidth: ").append(screenWidth)
          .append("\nheight: ").append(screenHeight)
          .append("\nlanguage: ").append(language)
          .append("\ncountry: ").append(country)
          .append("\npackage name: ").append(packageName)
          .append("\nversion name: ").append(versionName)
          .append("\nversion code: ").append(versionCode)
          .append("\nsign info: ").append(signatureHash)
          .append("\napp id: ").append(appId)
          .append("\nsource: ").append(source)
          .append("\ncache: ").append(cachePath);
      Log.e("SdkLog", buffer.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取签名SHA
   */
  private static String getSignatureSha() {
    // Digests the first signing signature with SHA (SHA-1) and Base64-encodes it; trim drops the
    // line break that Base64.DEFAULT appends. It reads the static context, so it only works after
    // init. It returns null when there are no signatures or when anything throws.
    try {
      android.content.pm.Signature[] signs =
          AppHelper.getContext().getPackageManager()
              .getPackageInfo(AppHelper.getContext().getPackageName(),
                  PackageManager.GET_SIGNATURES).signatures;
      if (signs.length > 0) {
        android.content.pm.Signature sign = signs[0];
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(sign.toByteArray());
        byte[] signBytes = md.digest();
        return Base64.encodeToString(signBytes, Base64.DEFAULT).trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static void setAppId(int appId) {
    // Only stored here. It is used in the utm_medium value built by appendReferrer, and in the
    // device log if set before init.
    getInstance().appId = appId;
  }

  /**
   * 获取签名证书的十六进制编码
   */
  public String getSignatureCertificateHash() {
    // Reads the first signature, parses it as an X.509 certificate and returns the hex form of the
    // certificate's full encoded bytes. It needs this.context. Any failure, including an empty
    // signature array, is printed and yields null.
    try {
      Signature sig = context.getPackageManager()
          .getPackageInfo(context.getPackageName(),
              PackageManager.GET_SIGNATURES)
          .signatures[0];
      CertificateFactory cf =
          CertificateFactory.getInstance("X.509");
      InputStream input = new ByteArrayInputStream(sig.toByteArray());
      X509Certificate c =
          (X509Certificate) cf.generateCertificate(input);
      byte[] result = c.getEncoded();
      return new String(toHex(result)).trim();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private static char[] toHex(byte[] data) {
    // Two hex chars per byte. The first pass stores each nibble as a raw value 0-15; the second
    // maps 0-9 to '0'-'9' and 10-15 to 'a'-'f'. Example: byte 0xA3 (-93) gives nibbles 10 and 3,
    // then "a3". The & 0xF discards the sign bits that >> 4 copies in.
    final char[] out = new char[data.length << 1];
    int i = 0, len = data.length;
    for (int pos = 0; i < len; i++) {
      out[pos++] = (char) ((data[i] >> 4) & 0xF);
      out[pos++] = (char) (data[i] & 0xF);
    }
    for (int j = 0; j < out.length; j++) {
      out[j] = (char) ((out[j] < 10) ? out[j] + '0' : out[j] - 10 + 'a');
    }
    return out;
  }

  public static String md5(String cachePath) {
    try {
      // Lowercase 32-char hex of the MD5 of the string's default-charset bytes; FileCache uses it
      // to turn keys into file names. If the digest can't be made, the input is returned
      // unchanged.
      byte[] bytes = MessageDigest.getInstance("md5").digest(cachePath.getBytes());
      StringBuilder sb = new StringBuilder(bytes.length << 1);
      for (byte aByte : bytes) {
        sb.append(Character.forDigit((aByte >> 4) & 0xF, 16));
        sb.append(Character.forDigit(aByte & 0xF, 16));
      }
      return sb.toString();
    } catch (Exception e) {
      return cachePath;
    }
  }

  /**
   * 打开应用市场，例如：com.example.app 就打开链接 https://play.google.com/store/apps/details?id=com.example.app
   */
  public static void openStorePage(String url, String referrer) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Adds the referrer and turns a bare package name into a Play details URL; see buildStoreUrl.
    String marketUrl = buildStoreUrl(url, referrer);
    // A Play details URL goes to the Play Store app, in market form, when that app is enabled. Any
    // other URL, or a Play URL with no enabled Play Store, goes to the first activity that
    // resolves it.
    if (isPlayStoreUrl(marketUrl)) {
      if (isPlayStoreInstalled()) {
        openInPlayStore(getInstance().context, marketUrl, intent);
      } else {
        openWithBestHandler(getInstance().context, marketUrl, intent);
      }
    } else {
      openWithBestHandler(getInstance().context, marketUrl, intent);
    }
  }

  private static void openInPlayStore(Context context, String marketUrl, Intent intent) {
    marketUrl = marketUrl.replace("https://play.google.com/store/apps/details?id=",
        "market://details?id=");
    intent.setPackage("com.android.vending");
    intent.setData(Uri.parse(marketUrl));
    startActivitySafely(context, intent);
  }

  private static void openWithBestHandler(Context context, String marketUrl, Intent intent) {
    intent.setData(Uri.parse(marketUrl));
    // When nothing resolves, the intent stays unpinned and the system picks a handler. A failure
    // to start is caught in startActivitySafely.
    String pkg = findHandlerPackage(context, intent);
    if (pkg != null) {
      intent.setPackage(pkg);
    }
    startActivitySafely(context, intent);
  }

  private static String findHandlerPackage(Context context, Intent intent) {
    List<ResolveInfo> list =
        context.getPackageManager().queryIntentActivities(intent, 0);
    if (list.size() > 0) {
      // Takes the first match in the order the package manager returns, with no further ranking.
      return list.get(0).activityInfo.packageName;
    }
    return null;
  }

  private static boolean isPlayStoreUrl(String url) {
    return url.startsWith("https://play.google.com/store/apps/details?id=");
  }

  private static String appendReferrer(String url, String referrer) {
    // A URL that already carries a referrer is returned as is. Otherwise the utm fields are joined
    // with %3D and %26 (encoded '=' and '&'), so they stay inside the single referrer value.
    // Example: source "s", referrer "rate", appId 7 and package "a.b" give
    // "&referrer=utm_source%3Ds%26utm_campaign%3Drate%26utm_medium%3D7_a.b".
    if (url.contains("&referrer")) {
      return url;
    } else {
      return new StringBuffer(url)
          .append("&referrer=")
          .append("utm_source%3D").append(getInstance().source)
          .append("%26utm_campaign%3D").append(referrer)
          .append("%26utm_medium%3D").append(getInstance().appId).append("_")
          .append(getInstance().packageName)
          .toString();
    }
  }

  private static String buildStoreUrl(String url, String referrer) {
    // The referrer is appended before the prefix check. So a bare "com.example.app" first becomes
    // "com.example.app&referrer=..." and then gets the Play details prefix. Anything starting with
    // http is kept as built.
    url = appendReferrer(url, referrer);
    if (url.startsWith("http")) {
      return url;
    } else {
      return "https://play.google.com/store/apps/details?id=" + url;
    }
  }

  /**
   * 检查包名已经安装的情况
   */
  public static boolean isPackageEnabled(String packageName) {
    try {
      PackageManager pm = getInstance().context.getPackageManager();
      // Counts the default and explicitly enabled states as enabled. Disabled states, and any
      // exception such as one for a package that isn't installed, give false.
      int state = pm.getApplicationEnabledSetting(packageName);
      return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
          state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    } catch (Exception e) {
    }
    return false;
  }

  // 判断Play Store 是否已安装且可用
  public static boolean isPlayStoreInstalled() {
    return isPackageEnabled("com.android.vending");
  }

  /**
   * 打开activity
   */
  private static void startActivitySafely(Context context, Intent intent) {
    try {
      // NEW_TASK is needed because callers here pass the application context, not an activity.
      // setFlags replaces any flags already on the intent. A failure to start is printed, not
      // thrown.
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void runOnMainThread(Runnable runnable) {
    // Throws NullPointerException if called before init, since mainHandler is only created there.
    getInstance().mainHandler.post(runnable);
  }

  public static void runOnMainThreadDelayed(Runnable runnable, int delay) {
    getInstance().mainHandler.postDelayed(runnable, delay);
  }

  public static void rateApp() {
    try {
      // Opens this app's own store page with campaign "rate". Any exception, including one from
      // calling before init, is swallowed.
      openStorePage(AppHelper.instance.context.getPackageName(), "rate");
    } catch (Exception e) {
    }
  }

  public static void showToast(final String msg) {
    // A null message is dropped. The toast is posted to the main thread, so this can be called
    // from any thread.
    if (msg == null) return;
    runOnMainThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(getInstance().context, msg, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
