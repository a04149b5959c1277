package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object, parsed by org.json. Nested objects and arrays come back wrapped, so callers test
 * them with instanceof JsonObject and JsonArray.
 */
public class JsonObject {
    private JSONObject object;

    public JsonObject(String text) throws JsonException {
        try {
            object = new JSONObject(text);
        } catch (JSONException ex) {
            throw new JsonException(ex.getMessage());
        }
    }

    JsonObject(JSONObject json) {
        object = json;
    }

    public Object get(String key) throws JsonException {
        try {
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                return new JsonObject((JSONObject) value);
            } else if (value instanceof JSONArray) {
                return new JsonArray((JSONArray) value);
            }
            return value;
        } catch (JSONException ex) {
            throw new JsonException(ex.getMessage());
        }
    }

    public String getString(String key) throws JsonException {
        try {
            return object.getString(key);
        } catch (JSONException ex) {
            throw new JsonException(ex.getMessage());
        }
    }

    public static String quote(String string) {
        return JSONObject.quote(string);
    }
}
