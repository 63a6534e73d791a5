// Stand-in for the NativeStorage Cordova plugin (cordova-plugin-nativestorage; its Java side has no
// Maven artifact, and the ad hoc storage the app calls is not in the npm release): key-value storage
// that a page's script reaches through exec(..., "NativeStorage", action, args). Items are kept as
// JSON text, as the script stores them. The app fills the ad hoc storage (in memory, for the pages
// of this launch) before a page loads; ad hoc items hide stored items of the same key.
package cordova.plugins.nativestorage;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NativeStorage extends CordovaPlugin {

    /** Error code a page gets for a key that holds nothing. */
    private static final int ITEM_NOT_FOUND = 2;

    /** key -> {value as the app gave it, the JSON text a page reads}. */
    private static final Map<String, String[]> adhocStorage = new LinkedHashMap<>();

    public static synchronized void clearAdhocStorage() {
        adhocStorage.clear();
    }

    /** Stores value for the pages as a JSON string. */
    public static void setItemToAdhocStorage(String key, String value) {
        setItemToAdhocStorage(key, value, true);
    }

    /**
     * asJsonString true: pages read value as a string; false: value is JSON text already (an object
     * the pages read as such).
     */
    public static synchronized void setItemToAdhocStorage(String key, String value, boolean asJsonString) {
        adhocStorage.put(key, new String[]{value, asJsonString ? JSONObject.quote(value) : value});
    }

    /** The value the app stored under key, or null. */
    public static synchronized String getItemFromAdhocStorage(String key) {
        String[] item = adhocStorage.get(key);
        return item != null ? item[0] : null;
    }

    private static synchronized String getAdhocJson(String key) {
        String[] item = adhocStorage.get(key);
        return item != null ? item[1] : null;
    }

    private SharedPreferences preferences() {
        return cordova.getActivity().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "setItem": {
                String key = args.getString(0);
                String json = args.getString(1);
                synchronized (NativeStorage.class) {
                    adhocStorage.remove(key);
                }
                preferences().edit().putString(key, json).apply();
                callbackContext.success(json);
                return true;
            }
            case "getItem": {
                String key = args.getString(0);
                String json = getAdhocJson(key);
                if (json == null) {
                    json = preferences().getString(key, null);
                }
                if (json == null) {
                    callbackContext.error(ITEM_NOT_FOUND);
                } else {
                    callbackContext.success(json);
                }
                return true;
            }
            case "remove": {
                String key = args.getString(0);
                synchronized (NativeStorage.class) {
                    adhocStorage.remove(key);
                }
                preferences().edit().remove(key).apply();
                callbackContext.success();
                return true;
            }
            case "clear":
                clearAdhocStorage();
                preferences().edit().clear().apply();
                callbackContext.success();
                return true;
            case "keys": {
                Set<String> keys = new HashSet<>(preferences().getAll().keySet());
                synchronized (NativeStorage.class) {
                    keys.addAll(adhocStorage.keySet());
                }
                callbackContext.success(new JSONArray(keys));
                return true;
            }
            default:
                // Actions this stub does not handle, such as the plugin's typed putString, getInt
                // or putBoolean, answer false here, which Cordova reports to the page as an
                // invalid action; the plugin itself handles those actions.
                return false;
        }
    }
}
