package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array, parsed by org.json; see JsonObject.
 */
public class JsonArray {
    private JSONArray array;

    JsonArray(JSONArray json) {
        array = json;
    }

    public int length() {
        return array.length();
    }

    public JsonObject getObject(int index) throws JsonException {
        try {
            return new JsonObject(array.getJSONObject(index));
        } catch (JSONException ex) {
            throw new JsonException(ex.getMessage());
        }
    }
}
