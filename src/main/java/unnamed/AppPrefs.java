package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's SharedPreferences, and the address of the station backend.
 */
public class AppPrefs {
    /** Base URL of the station backend, ending in "/"; a run or a test points it at its server. */
    public static String baseUrl = "";

    /**
     * Every key lives in one private file named "radio".
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("radio", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk later, but a read straight after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Gives null for a key never stored.
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Gives 0 for a key never stored, so a missing key reads like a stored 0.
        return prefs(context).getInt(key, 0);
    }

    /** Stores each station as a JSON array of its name, logo, url and category. */
    public static void putStationList(Context context, String key, ArrayList<RadioStation> stations) {
        JSONArray list = new JSONArray();
        for (RadioStation station : stations) {
            // Field order must match the indexes 0 to 3 that getStationList reads.
            list.put(new JSONArray(Arrays.asList(station.name, station.logo, station.url, station.category)));
        }
        putString(context, key, list.toString());
    }

    /** The stations stored under key, or null when nothing is stored there. */
    public static ArrayList<RadioStation> getStationList(Context context, String key) {
        String json = getString(context, key);
        if (json == null) {
            return null;
        }
        ArrayList<RadioStation> stations = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); ++i) {
                JSONArray fields = list.getJSONArray(i);
                RadioStation station = new RadioStation();
                station.name = fields.getString(0);
                station.logo = fields.getString(1);
                station.url = fields.getString(2);
                station.category = fields.getString(3);
                stations.add(station);
            }
        } catch (JSONException e) {
            // One malformed entry, such as an array shorter than four, drops the whole list to
            // null rather than giving a partial list.
            return null;
        }
        return stations;
    }
}
