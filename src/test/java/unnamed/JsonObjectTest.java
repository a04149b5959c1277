package unnamed;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Answers QueryClient can't read raise JsonException, so the user sees the JSON error message. */
public class JsonObjectTest {

    @Test
    public void textThatIsNotJsonOrLacksAKeyRaisesJsonException() throws Exception {
        assertThrows(JsonException.class, () -> new JsonObject("<html>busy</html>"));
        JsonObject answer = new JsonObject("{\"data\":{\"data\":[{\"station_name\":\"西安\"}]}}");
        assertThrows(JsonException.class, () -> answer.get("message"));
        JsonObject node = ((JsonArray) ((JsonObject) answer.get("data")).get("data")).getObject(0);
        assertThrows(JsonException.class, () -> node.getString("start_time"));
    }
}
