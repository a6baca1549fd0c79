package unnamed;

import android.os.AsyncTask;

import com.app.login.dominican.MainActivity;
import com.app.login.dominican.NotificationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the ads config (the file named by execute's argument, beside the station list) and
 * sets MainActivity's full-screen ad schedule from it. When the fetch or the JSON fails the
 * counts stay as they are, so the built-in schedule applies.
 */
public class AdsConfigTask extends AsyncTask<String, Void, String> {
    public AdsConfigTask(MainActivity activity) {
    }

    @Override
    protected String doInBackground(String... name) {
        return new UrlFetcher().fetch(AppPrefs.baseUrl + NotificationService.dataFolder + "/" + name[0] + ".txt");
    }

    @Override
    protected void onPostExecute(String json) {
        try {
            JSONObject config = new JSONObject(json);
            // Both values are read before either is set, so a missing or bad key leaves both
            // counts unchanged.
            int first = config.getInt("firstAdCount");
            MainActivity.adCountLimit = config.getInt("adCountLimit");
            MainActivity.firstAdCount = first;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
