// Stand-in for the analytics SDK's com.amplitude.api.Identify, which no registry here serves:
// user-property operations ($set, ...) to send with AmplitudeClient.identify.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {

    public final JSONObject userPropertiesOperations = new JSONObject();

    public Identify addToUserProperties(String operation, String property, Object value) {
        try {
            JSONObject properties = userPropertiesOperations.optJSONObject(operation);
            if (properties == null) {
                properties = new JSONObject();
                userPropertiesOperations.put(operation, properties);
            }
            properties.put(property, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
