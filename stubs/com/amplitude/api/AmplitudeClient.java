// Stand-in for the analytics SDK's com.amplitude.api.AmplitudeClient, which no registry here
// serves. It records each event with the user's properties and, once an upload address is set
// (the field url, which the app sets by reflection), posts it there as JSON from a background
// thread.
package com.amplitude.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AmplitudeClient {

    protected Context context;

    protected String apiKey;

    protected String userId;

    private String url = "";

    protected final JSONObject userProperties = new JSONObject();

    private final ExecutorService uploader = Executors.newSingleThreadExecutor();

    public synchronized AmplitudeClient initialize(Context context, String apiKey, String userId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.apiKey = apiKey;
        this.userId = userId;
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventType);
            event.put("event_properties", eventProperties == null ? new JSONObject() : eventProperties);
            synchronized (this) {
                event.put("user_properties", new JSONObject(userProperties.toString()));
            }
            event.put("user_id", userId);
            event.put("api_key", apiKey);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        upload(event);
    }

    /**
     * This stub only merges the properties into those sent with later events, while Amplitude's
     * own client sends them to the server as an identify event.
     */
    public synchronized void setUserProperties(JSONObject properties) {
        merge(properties);
    }

    public void identify(Identify identify) {
        synchronized (this) {
            merge(identify.userPropertiesOperations.optJSONObject("$set"));
        }
        logEvent("$identify", identify.userPropertiesOperations);
    }

    private void merge(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                userProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each event is posted alone as soon as it is logged, and dropped if no address is set or the
     * post fails, while Amplitude's own client stores events and uploads them in batches.
     */
    private void upload(final JSONObject event) {
        final String address = url;
        if (address == null || address.isEmpty()) {
            return;
        }
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(event.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // An event that cannot be sent is dropped, as the app expects of analytics.
                }
            }
        });
    }
}
