// Stands in for the app's backend: the reply shape {"status","message","resultMap"} and small JSON builders.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Reply {

    private Reply() {
    }

    /** {"status":"1","message":message,"resultMap":resultMap} (an empty resultMap when null). */
    public static JsonObject ok(String message, JsonObject resultMap) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        o.add("resultMap", resultMap == null ? new JsonObject() : resultMap);
        return o;
    }

    /** {"status":"0","message":message,"resultMap":{}}. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", message);
        o.add("resultMap", new JsonObject());
        return o;
    }

    /** An object from key/value pairs; null values are left out, other values go through Gson. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v != null) {
                o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : Server.GSON.toJsonTree(v));
            }
        }
        return o;
    }

    public static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(item instanceof JsonElement ? (JsonElement) item : Server.GSON.toJsonTree(item));
        }
        return a;
    }

    /** Money rounded to cents, as a JSON number. */
    public static double money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
