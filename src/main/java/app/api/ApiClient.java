/*
 * Resolves the address of a named server API. fetchApiList POSTs an encrypted protobuf request,
 * built from getClientInfo and getClientConfig, to apiListUrl through the shared Volley queue and
 * blocks until the decrypted ApiResponse arrives. resolveApiUrl unpacks the response content into
 * an ApiGroupList, and findApiUrl picks an entry by name. getApiUrl chains these steps and turns
 * every failure into an empty string. For names in retryApiNames, findApiUrl probes the URL over
 * HTTP before returning it, so those lookups can block for a long time. The list reply is cached
 * for 24 hours under the request's cache key, and clearCachedApiList removes that entry so the
 * next fetch cannot be answered from it.
 */
package app.api;

import app.support.AppInfoProvider;
import app.support.CertTrustProvider;
import app.support.DeviceInfoProvider;
import app.util.AppUtils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.protobuf.nano.MessageNano;
import com.norrara.solitaire.GameApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class ApiClient {
  /**
   * findApiUrl returns the URL for these API names only after a probe of that URL succeeds; other
   * names are returned at once. The set starts empty and is shared by all callers.
   */
  public static Set<String> retryApiNames = new HashSet<>();

  /**
   * The address of the API directory, the one setting that points the app at its server: the
   * system property solitaire.apiListUrl, or the address the app was built with.
   */
  public static String apiListUrl = System.getProperty("solitaire.apiListUrl", "https://service.example/apis");

  /**
   * Returns the trimmed URL for name, or an empty string in three cases: the list cannot be
   * fetched, its encryptMode is not 1, or no entry matches. In the last case findApiUrl returns
   * null and the trim() below throws, which the catch turns into "". The call blocks for as long
   * as fetchApiList and any probe take, so it needs a thread that may wait.
   */
  public static String getApiUrl(Context context, String name) {
    try {
      ApiResponse response = fetchApiList(context);
      if (response == null) {
        return "";
      }
      String result = resolveApiUrl(context, response, name);
      Log.d("ApiClient", "pick url apiName " + name + " url " + result);
      return result.trim();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Synchronized, so only one list fetch runs at a time across callers. The future serves as both
   * the success and the error listener. setRequest lets the future cancel the request when the
   * future itself is cancelled.
   */
  public static synchronized ApiResponse fetchApiList(Context context) {
    try {
      // If the queue is still null after initVolley, the exception below is caught and null is
      // returned.
      AppUtils.initVolley(context);
      RequestFuture<ApiResponse> future = RequestFuture.newFuture();
      GetApisRequest request = new GetApisRequest(context, apiListUrl, future, future);
      request.setRetryPolicy(new DefaultRetryPolicy());
      request.setShouldCache(true);
      future.setRequest(request);
      RequestQueue queue = AppUtils.requestQueue;
      if (queue == null) {
        throw new IllegalStateException("RequestQueue not initialized");
      }
      queue.add(request);

      // Waits at most 10 s. A timeout, an interruption or a Volley error all end in the catch and
      // give null.
      return future.get(10000, TimeUnit.MILLISECONDS); // this will block
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Only encryptMode 1 is handled: the content is parsed as a protobuf ApiGroupList and searched
   * by name. Any other mode, a missing asset, a parse error or a null name gives an empty string.
   * A name with no entry gives null, because findApiUrl returns null.
   */
  public static String resolveApiUrl(Context context, ApiResponse response, String name) {
    try {
      if (response.encryptMode == 1) {
        // load ssl certification
        InputStream caInput = context.getAssets().open("solitaire.pem");
        try {
          CertificateFactory cf = CertificateFactory.getInstance("X.509");
          // The asset is read as an X.509 certificate, so a missing or malformed file ends the
          // lookup with an empty string.
          cf.generateCertificate(caInput);
        } finally {
          caInput.close();
        }
        // deserialize
        byte[] bytes = response.content;
        ApiGroupList apiGroupList = MessageNano.mergeFrom(new ApiGroupList(), bytes);
        return findApiUrl(apiGroupList, name);
      }
    } catch (Exception ignore) {
    }

    return "";
  }

  /**
   * Fills the request's identity block from the app and device providers, with platform fixed to
   * android. ClientInfo serialization calls equals on locale and model, so the providers must
   * return non-null strings.
   */
  public static ClientInfo getClientInfo(Context context) {
    AppInfoProvider provider = AppInfoProvider.getInstance();
    ClientInfo clientInfo = new ClientInfo();
    clientInfo.packageName = provider.getInfo().pkgName;
    clientInfo.deviceId = DeviceInfoProvider.getInstance().getDeviceId();
    clientInfo.locale = provider.getInfo().locale;
    clientInfo.model = DeviceInfoProvider.getInstance().getInfo().model;
    clientInfo.platform = "android";
    clientInfo.versionCode = provider.getInfo().versionCode;

    return clientInfo;
  }

  /**
   * appId comes from getDeviceId(), channel and signature from the app's facts, the rest from the
   * device's; the app knows no server, stats or ads addresses of its own, so those stay empty.
   */
  public static ClientConfig getClientConfig(Context context) {
    DeviceInfoProvider provider = DeviceInfoProvider.getInstance();
    ClientConfig config = new ClientConfig();
    config.appId = provider.getDeviceId();
    config.channel = AppInfoProvider.getInstance().getInfo().channel;
    config.region = provider.getInfo().serialNumber;
    config.language = provider.getInfo().language;
    config.country = provider.getInfo().country;
    config.osVersion = provider.getInfo().osVersion;
    config.sdkVersion = provider.getInfo().sdkVersion;
    config.userAgent = app.device.DeviceInfo.getUserAgent(GameApp.instance);
    config.signature = AppInfoProvider.getInstance().getInfo().signatureMD5;

    return config;
  }

  /**
   * A Volley request that POSTs the encrypted ApiRequest and turns the encrypted reply into an
   * ApiResponse. The context is kept only to build the body.
   */
  public static class GetApisRequest extends Request<ApiResponse> {
    public Response.Listener<ApiResponse> listener;
    public Context context;

    public GetApisRequest(Context context, String url, Response.Listener<ApiResponse> listener,
        Response.ErrorListener errorListener) {
      super(Method.POST, url, errorListener);
      this.listener = listener;
      this.context = context;
    }

    @Override public Map<String, String> getHeaders() throws AuthFailureError {
      Map<String, String> headers = new HashMap<>();
      // Sends the client's current wall-clock time in milliseconds with each request.
      headers.put("LBE-ClienTime", String.valueOf(System.currentTimeMillis()));

      return headers;
    }

    /**
     * Serializes an ApiRequest holding client info and config and encrypts it with
     * AppUtils.encryptBytes. The numeric argument is the same one parseNetworkResponse passes to
     * decryptBytes. On an IOException the body falls back to the base Request body, which Volley
     * builds from getParams().
     */
    @Override public byte[] getBody() throws AuthFailureError {
      try {
        //  prepare content
        ApiRequest request = new ApiRequest();
        request.clientInfo = getClientInfo(context);
        request.clientConfig = getClientConfig(context);
        // encrypt body
        return AppUtils.encryptBytes(MessageNano.toByteArray(request),
            5.6481325225E06);
      } catch (IOException e) {
        return super.getBody();
      }
    }

    /**
     * Once the request is cancelled the listener is dropped, so a response that arrives later is
     * ignored.
     */
    @Override public void cancel() {
      super.cancel();
      if (listener != null) {
        listener = null;
      }
    }

    @Override public void deliverResponse(ApiResponse response) {
      if (listener != null) {
        listener.onResponse(response);
      }
    }

    /**
     * The cache entry keeps the raw, still-encrypted bytes, so a reply replayed from the cache
     * goes through the same decryption. An IOException becomes a VolleyError, which reaches the
     * future as a failure.
     */
    @Override public Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
      try {
        //  decrypt content first
        byte[] bytes = AppUtils.decryptBytes(response.data, 5.6481325225E06);
        //  deserialize the proto bytes
        ApiResponse apiResponse = MessageNano.mergeFrom(new ApiResponse(), bytes);
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        // ttl and softTtl are both set to now plus 24 hours, so Volley treats the stored list as
        // fresh and skips refreshing it. A list stored at time T stays fresh until T + 86,400,000
        // ms unless clearCachedApiList removes it first.
        entry.serverDate = System.currentTimeMillis();
        entry.softTtl = entry.ttl =
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24L);

        return Response.success(apiResponse, entry);
      } catch (IOException e) {
        return Response.error(new VolleyError("GetApisResponse IOException"));
      }
    }
  }

  /**
   * Returns obj unchanged, or throws a NullPointerException whose text is String.valueOf(message).
   * A null message therefore gives the text "null".
   */
  public static <T> T requireNonNull(T obj, Object message) {
    if (obj == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return obj;
  }

  /**
   * Walks the groups and their apis in order and returns the url of the first entry named apiName;
   * groups with null apis are skipped. An entry whose name is in retryApiNames is returned only
   * after a probe succeeds; otherwise the search moves on to later entries with the same name.
   * Null arguments throw NullPointerException.
   */
  public static String findApiUrl(ApiGroupList apiGroupList, String apiName) {
    requireNonNull(apiGroupList, "apiGroupList is null");
    requireNonNull(apiGroupList.groups, "group is null");
    requireNonNull(apiName, "api name is null");
    for (ApiGroup group : apiGroupList.groups) {
      if (group.apis != null) {
        for (ApiEntry api : group.apis) {
          if (TextUtils.equals(apiName, api.name)) {
            if (retryApiNames.contains(apiName)) {
              String url = api.url;
              boolean result = false;
              // up to 3 attempts; an HTTP 405 reply counts as reachable
              for (int i = 0; i < 3; i++) {
                boolean b = false;
                try {
                  // The URL is trimmed for the probe but returned untrimmed; getApiUrl trims it
                  // afterwards.
                  URL url1 = new URL(url.trim());
                  HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
                  // https connections use the socket factory from CertTrustProvider instead of the
                  // default one.
                  if (TextUtils.equals("https", url1.getProtocol())) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                    SSLSocketFactory sslSocketFactory =
                        CertTrustProvider.getInstance().createSocketFactory();
                    httpsURLConnection.setSSLSocketFactory(sslSocketFactory);
                  }

                  // Each attempt may wait 15 s to connect and 10 s to read. A 3 s sleep follows
                  // every failed attempt, including the third, so one unreachable entry can block
                  // for about 3 × (15 + 10 + 3) = 84 s.
                  httpURLConnection.setReadTimeout(10000);
                  httpURLConnection.setConnectTimeout(15000);
                  httpURLConnection.setRequestMethod("GET");
                  httpURLConnection.connect();
                  int responseCode = httpURLConnection.getResponseCode();
                  // Any other status, including 200, leaves b false and counts as a failed
                  // attempt.
                  if (responseCode == 405) {
                    b = true;
                  }
                } catch (Exception ignore) {
                }

                if (b) {
                  result = true;
                  break;
                }
                SystemClock.sleep(3000);
              }
              if (result) {
                return api.url;
              }
            } else {
              return api.url;
            }
          }
        }
      }
    }

    // Reached when no entry matches, or when every matching retry entry failed its probes.
    return null;
  }

  /**
   * Removes the cache entry of the api list request. An uninitialized queue is only logged.
   */
  public static void clearCachedApiList() {
    try {
      AppUtils.initVolley(GameApp.appContext);
      RequestQueue queue = AppUtils.requestQueue;
      if (queue == null) {
        throw new IllegalStateException("RequestQueue not initialized");
      }
      // A throwaway request with the same method and url yields the same cache key fetchApiList
      // stores under. Its null listeners are never used.
      queue.getCache().remove(new GetApisRequest(GameApp.appContext, apiListUrl, null, null).getCacheKey());
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }
}
