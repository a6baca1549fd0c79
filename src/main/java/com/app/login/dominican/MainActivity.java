/*
 * Runs a single-screen internet radio player. onCreate binds the views and fetches a JSON station
 * list from dataUrl with LoadStationsTask, falling back to the list saved under "data". It then
 * wires every listener and starts the banner ad, AdsConfigTask and the consent check. Picking a
 * station stops the static ExoPlayer, builds a new one in playStream and counts picks to decide
 * when a full-screen ad is shown. Categories, search and favorites each rebuild or filter
 * stationAdapter over allStations, filteredStations or favoriteStations. onStop and onBackPressed
 * save favorites and the full list for the next onCreate, and a phone-state listener pauses
 * playback during calls.
 */
package com.app.login.dominican;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.login.comonia.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsConfigTask;
import unnamed.RadioStation;
import unnamed.StationAdapter;
import unnamed.UrlFetcher;
import unnamed.AppPrefs;

public class MainActivity extends AppCompatActivity {

    /**
     * Kept in a field so the policy click can look up the dialog's positive button after show().
     */
    AlertDialog  privacyDialog;
    /**
     * Built once in onCreate and read by LoadStationsTask.doInBackground, which ignores its
     * execute() arguments.
     */
    String dataUrl;
    /**
     * Length of the fetched JSON array; it builds the "All (N channel)" label, and the category
     * click rebuilds the same string to recognise that entry, so both must use this value.
     */
    int channelCount;
    /**
     * True only between a ring that paused playback and the IDLE state that resumes it.
     */
    boolean pausedByCall;
    AdView bannerAd;
    Button searchButton,
            catalogueButton,
            closeButton,
            favoriteButton,
             rateButton,
            policyButton,
            switchAppButton,
            playPauseButton ;
    /**
     * Static, so a stream keeps its player across activity instances; onCreate checks it to show
     * the pause state, and playStream puts a new instance here on each station pick.
     */
    public static SimpleExoPlayer player;
    ProgressBar loadingBar;
    RelativeLayout  searchLayout ,
            playerLayout;
    TextView appNameText;
    View coverView;
    EditText searchEditText;
    ListView categoryListView,
            stationListView;
    LinearLayout switchAppLayout, categoryLayout;
    /**
     * Scratch flag shared by the station click and the favorite click: each sets it to true, then
     * clears it if the current station's URL is found in favoriteStations.
     */
    boolean notInFavorites;
    /**
     * Null until the user picks a station; the favorite button only shows a toast while it is
     * null.
     */
    RadioStation currentStation ;
    /**
     * The full list, from the fetch or from the saved "data" list; the category views copy from
     * it.
     */
    ArrayList<RadioStation> allStations = new ArrayList<>() ;
    /**
     * Null until a list loads and replaced on each category pick, so search filters whichever list
     * is on screen.
     */
    StationAdapter stationAdapter;
    static TextView stationNameText;
    /**
     * One reused list: each category pick clears and refills it before a new adapter is built over
     * it.
     */
    ArrayList<RadioStation> filteredStations = new ArrayList<>() ;
    ArrayList<RadioStation> favoriteStations = new ArrayList<>() ;
    /**
     * Catalogue entries in order: "Favorite", "All (N channel)", the other categories in
     * first-seen order, then "Other". Only a successful parse in LoadStationsTask fills it.
     */
    ArrayList<String> categories = new ArrayList<>() ;
    /**
     * True only while a non-empty favorites list is on screen, so toggling a favorite then
     * refreshes the visible list.
     */
    boolean showingFavorites = false;



    private ConsentInformation consentInformation;
    /**
     * Logs the consent form result only when an error is present; it is the callback of
     * loadAndShowConsentForm.
     */
    private static void logConsentError(FormError error) {
        if (error != null) {
            Log.w("Constraints", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
    }

    /**
     * Called from the success callback of the consent-info update in onCreate; the UMP library
     * shows the form only if consent is required.
     */
    private void loadAndShowConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, error -> logConsentError(error));
    }

    /**
     * Logs a failed consent-info update; unlike logConsentError it reads the error without a null
     * check.
     */
    private static void logConsentFailure(FormError error) {
        Log.w("Constraints", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }
    /**
     * Replaced with a new request on each loadBannerAd call.
     */
    private AdRequest bannerAdRequest;
    /**
     * Pauses on an incoming ring only if the stream is playing. On IDLE it resumes only a stream
     * that the ring paused.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (player != null && player.getPlayWhenReady()) {
                    pausedByCall = true;
                    player.setPlayWhenReady(false);
                    playPauseButton.setBackgroundResource(R.drawable.play);
                }
            }
            else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (player != null && pausedByCall) {
                    playPauseButton.setBackgroundResource(R.drawable.pause);
                    pausedByCall = false;
                    player.setPlayWhenReady(true);
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    /**
     * Holds the last loaded interstitial; a failed load sets it to null.
     */
    private InterstitialAd fullScreenAd;
    /**
     * Static ad pacing for station picks; when either this or adCountLimit is 0, the click handler
     * uses its fixed pacing of 1 and 4 instead.
     */
    public static int firstAdCount;
    public static int adCountLimit;

    /**
     * Fetches the station JSON on a background thread and builds the lists in onPostExecute on the
     * UI thread; the spinner shown in onPreExecute is hidden on every path of onPostExecute.
     */
    public class LoadStationsTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... url) {
            // The url varargs are not read; the fetch uses dataUrl.
            return new UrlFetcher().fetch(MainActivity.this.dataUrl);
        }
        @Override
        protected void onPreExecute() {
            MainActivity.this.loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // An empty body goes to the fallback below; JSON that does not parse throws and the
                // catch below falls back in the same way.
                if(!json.equals("")) {
                    JSONArray jsonArray = new JSONArray(json) ;
                    MainActivity.this.channelCount = jsonArray.length();
                    categories.add("Favorite");
                    // Example: three entries with categories "Jazz", "" and "Jazz" give Favorite,
                    // "All (3 channel)", Jazz, Other, and the second station gets "Other".
                    categories.add("All (" + channelCount + " channel)");
                    for (int i = 0 ; i < jsonArray.length() ; ++i) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RadioStation radioStation = new RadioStation();
                        radioStation.name = jsonObject.getString("name") ;
                        // A blank logo is replaced with a default image URL. A missing "name",
                        // "logo" or "url" key throws JSONException, and the catch below drops the
                        // whole list for the saved one.
                        radioStation.logo = jsonObject.getString("logo").equals("") ? "https://cdn.example/radio/radiofm.jpg" : jsonObject.getString("logo") ;
                        radioStation.url = jsonObject.getString("url");
                        if (jsonObject.has("category") && !jsonObject.getString("category").equals("")) {
                            radioStation.category = jsonObject.getString("category") ;
                        }
                        else {
                            radioStation.category = "Other";
                        }
                        MainActivity.this.allStations.add(radioStation);
                        // A station whose category is "Other" is not added here, because "Other"
                        // is appended once after the loop and so stays last.
                        if (!radioStation.category.equals("Other") && !MainActivity.this.categories.contains(radioStation.category)) {
                            categories.add(radioStation.category);
                        }
                    }
                    categories.add("Other");
                    // A first entry named "switchapp" enables the switch-app button
                    if (MainActivity.this.allStations.size() > 0 && MainActivity.this.allStations.get(0).name.equals("switchapp")) {
                        MainActivity.this.switchAppLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created only after the whole array is parsed, so until then
                    // the search watcher finds no adapter and does nothing.
                    MainActivity.this.stationAdapter = new StationAdapter(MainActivity.this,MainActivity.this.allStations);
                    MainActivity.this.stationListView.setAdapter(MainActivity.this.stationAdapter);
                }
                else {
                    // Fallback: reuse the list saved under "data" by onStop or onBackPressed, but
                    // only if it exists and is non-empty; otherwise the list view gets no adapter.
                    if (AppPrefs.getStationList(MainActivity.this,"data") != null && AppPrefs.getStationList(MainActivity.this,"data").size() != 0) {
                        MainActivity.this.allStations.addAll(AppPrefs.getStationList(MainActivity.this, "data"));
                        MainActivity.this.stationAdapter = new StationAdapter(MainActivity.this,MainActivity.this.allStations);
                        MainActivity.this.stationListView.setAdapter(MainActivity.this.stationAdapter);
                    }
                }
                // Reached on both the parsed and the fallback paths; after a parse failure it is
                // reached through the recursive call.
                MainActivity.this.loadingBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                // Handled as an empty body: the part already read is dropped for the saved list.
                MainActivity.this.allStations.clear();
                MainActivity.this.categories.clear();
                onPostExecute("");
            }
        }
    }
    /**
     * Called by SearchClickListener on each search click; it looks up the search field again and
     * adds a watcher that filters the current adapter as the text changes.
     */
    public void setupSearch() {
        this.searchEditText = this.findViewById(R.id.edt_search);
        this.searchEditText.requestFocus();
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (MainActivity.this.allStations.size() > 0 && MainActivity.this.stationAdapter != null) {
                    // The query is lowercased and trimmed, e.g. " Jazz " becomes "jazz", before it
                    // goes to the adapter's filter.
                    String query = MainActivity.this.searchEditText.getText().toString().toLowerCase().trim();
                    MainActivity.this.stationAdapter.filter(query);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows the spinner, creates a new player for url in the static field, and sets playWhenReady
     * so playback starts once the stream is ready. The station click stops any previous player
     * before calling this.
     */
    public void playStream(Context context,String url) {

        this.loadingBar.setVisibility(View.VISIBLE);
        this.player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this,null, 0),new DefaultTrackSelector());
        // The second DefaultDataSourceFactory argument is the user agent sent with stream
        // requests; default extractors read the progressive stream at the URL.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), new DefaultDataSourceFactory(this,"Exoplayer2.4.2"), new DefaultExtractorsFactory(), null, null);
        this.player.prepare(mediaSource);
        this.player.setPlayWhenReady(true);
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Reads the player's current state rather than the callback's playbackState; only
                // STATE_READY hides the spinner and starts the notification service.
                if (MainActivity.this.player.getPlaybackState() == Player.STATE_READY) {
                    MainActivity.this.loadingBar.setVisibility(View.GONE);
                    MainActivity.this.playPauseButton.setBackgroundResource(R.drawable.pause);
                    MainActivity.this.startNotificationService();
                    // The station click sets currentStation before calling playStream, so it is
                    // set by the time this runs.
                    MainActivity.this.stationNameText.setText(MainActivity.this.currentStation.name + "  playing");
                }
            }
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error ends buffering and shows the offline text; the player is left
                // as it is.
                MainActivity.this.loadingBar.setVisibility(View.GONE);
                MainActivity.this.stationNameText.setText("Sorry, Radio is OFFLINE");
            }
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
            @Override
            public void onSeekProcessed() {
            }
            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }
            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }
            @Override
            public void onPositionDiscontinuity(int reason) {
            }
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }
        });
    }
    /**
     * Restores the header and player panel. showSearchView does not hide playerLayout itself;
     * SearchClickListener does.
     */
    public void showPlayerView(){
        this.appNameText.setVisibility(View.VISIBLE);
        this.searchButton.setVisibility(View.VISIBLE);
        this.catalogueButton.setVisibility(View.VISIBLE);
        this.searchLayout.setVisibility(View.GONE);
        this.playerLayout.setVisibility(View.VISIBLE);
        this.policyButton.setVisibility(View.VISIBLE);

    }
    public void showSearchView(){
        this.appNameText.setVisibility(View.GONE);
        this.searchButton.setVisibility(View.GONE);
        this.catalogueButton.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.VISIBLE);
        this.policyButton.setVisibility(View.GONE);
    }

    /**
     * Loads a new interstitial on each call and shows it as soon as it loads. The toast and
     * spinner cover the load, and the spinner is hidden on both success and failure.
     */
    private void showFullScreenAd()
    {
        this.loadingBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Ads is loading...", Toast.LENGTH_LONG).show();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.ad_unit_full),adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MainActivity.this.loadingBar.setVisibility(View.GONE);
                MainActivity.this.fullScreenAd = null ;
            }
            @Override
            public void onAdLoaded(InterstitialAd  interstitialAd) {
                MainActivity.this.fullScreenAd = interstitialAd;
                if (MainActivity.this.fullScreenAd != null) {
                    MainActivity.this.fullScreenAd.show(MainActivity.this);
                }
                MainActivity.this.loadingBar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * The banner stays hidden until a load succeeds and is hidden again on failure.
     */
    public void loadBannerAd(){
        // Called from onCreate and by CloseClickListener, because the search screen hides the
        // banner.
        this.bannerAdRequest = new AdRequest.Builder().build();
        this.bannerAd.loadAd(this.bannerAdRequest);
        this.bannerAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                MainActivity.this.bannerAd.setVisibility(View.VISIBLE);
            }
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MainActivity.this.bannerAd.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        try {
            // Only mobile and Wi-Fi count; any other transport counts as offline. Any exception is
            // reported as offline.
            ConnectivityManager conManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
                info = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wires every button and list once from onCreate. It must run after bindViews because it uses
     * the bound views. The keyboard manager is shared by the search listener and the station
     * click.
     */
    public void setupListeners(){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.searchButton.setOnClickListener(new SearchClickListener(this,imm));
        this.stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Offline picks only mark the row and show a toast; nothing is stopped, saved or
                // played.
                if(isNetworkAvailable()){

                    // Stops the current stream, playing or not, before a new player replaces it in
                    // playStream.
                    if (MainActivity.player != null) {
                        MainActivity.player.stop();
                    }

                    // The item comes from the list's current adapter, so position refers to the
                    // visible category or filtered list, not to allStations.
                    MainActivity.this.currentStation = (RadioStation)parent.getAdapter().getItem(position);
                    playPauseButton.setBackgroundResource(R.drawable.play);
                    // The name and URL are saved under these keys; onCreate reads Key_RadioName
                    // back to label a stream that is still playing.
                    AppPrefs.putString(MainActivity.this,"Key_RadioName",MainActivity.this.currentStation.name);
                    AppPrefs.putString(MainActivity.this,"Key_Radiourl",MainActivity.this.currentStation.url);
                    // The loop clears notInFavorites when the URL matches, and the icon follows
                    // from that.
                    notInFavorites = true;
                    for (int i = 0 ; i < MainActivity.this.favoriteStations.size() ; ++i) {
                        if (MainActivity.this.favoriteStations.get(i).url.equals(MainActivity.this.currentStation.url)) {
                            MainActivity.this.notInFavorites = false;
                            MainActivity.this.favoriteButton.setBackgroundResource(R.drawable.favorited);
                        }
                    }
                    if (MainActivity.this.notInFavorites) {
                        favoriteButton.setBackgroundResource(R.drawable.list_favorite);
                    }

                    loadingBar.setVisibility(View.VISIBLE);
                    playerLayout.setVisibility(View.VISIBLE);
                    // The label shows "buffering" until the player listener replaces it with
                    // "playing" at STATE_READY.
                    MainActivity.this.stationNameText.setText(currentStation.name + "  buffering");
                    ((StationAdapter)stationListView.getAdapter()).selectedPosition = position;
                    ((StationAdapter)stationListView.getAdapter()).notifyDataSetChanged();

                    playStream(MainActivity.this,currentStation.url);
                    // Hides the keyboard in case the pick was made from the search screen.
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    // Counts station picks and shows a full-screen ad at the configured points
                    int count = AppPrefs.getInt(MainActivity.this, "count");
                    // Example with firstAdCount 2, adCountLimit 5 and a stored count of 0: picks
                    // reading 0 and 1 store 1 and 2, the pick reading 2 shows an ad, 3 and 4
                    // advance, and the pick reading 5 resets to 0 and shows an ad. That is two ads
                    // in six picks.
                    if (firstAdCount != 0 && adCountLimit != 0) {
                        // A firstAdCount at or above adCountLimit never matches here, so only the
                        // reset shows an ad.
                        if (count < adCountLimit) {
                            if (count == firstAdCount) {
                                MainActivity.this.showFullScreenAd();
                            }
                            AppPrefs.putInt(MainActivity.this, "count", count + 1);
                        }
                        else {
                            AppPrefs.putInt(MainActivity.this, "count", 0);
                            MainActivity.this.showFullScreenAd();
                        }
                    }
                    else {
                        // Fixed pacing when either value is 0: from a stored 0, the picks reading
                        // 1 and 4 show ads, which is two ads in every five picks.
                        if (count < 4) {
                            if (count == 1) {
                                MainActivity.this.showFullScreenAd();
                            }
                            AppPrefs.putInt(MainActivity.this, "count", count + 1);
                        }
                        else {
                            AppPrefs.putInt(MainActivity.this, "count", 0);
                            MainActivity.this.showFullScreenAd();
                        }
                    }
                }
                else {
                    ((StationAdapter)stationListView.getAdapter()).selectedPosition = position;
                    ((StationAdapter)stationListView.getAdapter()).notifyDataSetChanged();
                    Toast.makeText(MainActivity.this, "Please check your network connection and try again!", Toast.LENGTH_LONG).show();
                }
            }
        });

        switchAppButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The switch-app layout is shown only when the first entry is named "switchapp",
                // and this reads that entry's category as the store package id.
                String packageName = allStations.get(0).category;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Toggles playWhenReady instead of stopping, so the stream resumes on the same
                // player, and the notification service follows the play state.
                if (MainActivity.player != null) {
                    if (MainActivity.player.getPlayWhenReady()) {
                        MainActivity.player.setPlayWhenReady(false);
                        MainActivity.this.playPauseButton.setBackgroundResource(R.drawable.play);
                        MainActivity.this.stopNotificationService();
                    }
                    else {
                        MainActivity.this.startNotificationService();
                        MainActivity.player.setPlayWhenReady(true);
                        MainActivity.this.playPauseButton.setBackgroundResource(R.drawable.pause);
                    }
                }

                // Counts play/pause taps under "mcount", with or without a player. Stored counts 0
                // to 4 only advance, and the tap reading 5 resets to 0 and shows an ad, so every
                // sixth tap from 0 shows one.
                int count = AppPrefs.getInt(MainActivity.this, "mcount");
                if (count < 5) {
                    AppPrefs.putInt(MainActivity.this, "mcount", count + 1);
                }
                else {
                    AppPrefs.putInt(MainActivity.this, "mcount", 0);
                    MainActivity.this.showFullScreenAd();
                }
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
            }
        });

        this.catalogueButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                MainActivity.this.categoryLayout.setVisibility(View.VISIBLE);
                // A new adapter over the shared categories list on each open, so the panel shows
                // the list as it is at that moment.
                ArrayAdapter categoryAdapter = new ArrayAdapter(MainActivity.this, R.layout.item_listview_category, MainActivity.this.categories);
                MainActivity.this.categoryListView.setAdapter(categoryAdapter);
                // coverView catches taps outside the panel, and its click hides both the panel and
                // itself.
                coverView.setVisibility(View.VISIBLE);
            }
        });

        this.coverView.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                MainActivity.this.categoryLayout.setVisibility(View.GONE);
                MainActivity.this.coverView.setVisibility(View.GONE);
            }
        });

        this.categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainActivity.this.filteredStations.clear();
                MainActivity.this.coverView.setVisibility(View.GONE);
                // The position indexes categories directly because the catalogue adapter is built
                // over that same list.
                String category = MainActivity.this.categories.get(position);
                MainActivity.this.showingFavorites = false;
                if (category.equals("Other")) {

                    MainActivity.this.appNameText.setText("Other");
                    for (int i = 0 ; i < MainActivity.this.allStations.size() ; ++i) {
                        if (MainActivity.this.allStations.get(i).category.equals("Other")) {
                            MainActivity.this.filteredStations.add(MainActivity.this.allStations.get(i));
                        }
                    }
                }
                else if (category.equals("All (" + MainActivity.this.channelCount + " channel)")){

                    // The "All" entry is recognised by rebuilding its label from channelCount,
                    // e.g. "All (12 channel)".
                    MainActivity.this.appNameText.setText(R.string.app_name);
                    MainActivity.this.filteredStations.addAll(MainActivity.this.allStations);
                }
                else if (category.equals("Favorite")){

                    // With no favorites, the code still goes on to the adapter step and shows an
                    // empty list under the "Favorite List" title.
                    if (MainActivity.this.favoriteStations.size() == 0){

                        Toast toast= Toast.makeText(MainActivity.this,"No Favorite Stations",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                        MainActivity.this.categoryLayout.setVisibility(View.GONE);
                        MainActivity.this.appNameText.setText("Favorite List");

                    }
                    else
                    {
                        MainActivity.this.appNameText.setText("Favorite List");
                        MainActivity.this.showingFavorites = true;
                        // filteredStations gets a copy of the favorites, while later favorite
                        // toggles point the adapter at favoriteStations itself.
                        MainActivity.this.filteredStations.addAll(MainActivity.this.favoriteStations);
                    }
                }
                else {
                    MainActivity.this.appNameText.setText(category);
                    for (int i = 0 ; i < MainActivity.this.allStations.size() ; ++i) {
                        if (MainActivity.this.allStations.get(i).category.equals(category)) {
                            MainActivity.this.filteredStations.add(MainActivity.this.allStations.get(i));
                        }
                    }
                }
                // Each pick replaces stationAdapter, so search afterwards filters this category's
                // list.
                MainActivity.this.stationAdapter = new StationAdapter(MainActivity.this,MainActivity.this.filteredStations);
                MainActivity.this.stationListView.setAdapter(MainActivity.this.stationAdapter);
                MainActivity.this.categoryLayout.setVisibility(View.GONE);
            }
        });

        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            // Toggles the current station in favoriteStations by URL: an empty list just gets it
            // added; otherwise a match is removed, and if there is no match the station is added.
            // E.g. with favorites [A, B], B current removes B, while C current appends C.
            public void onClick(View v) {

                if (MainActivity.this.currentStation ==  null){

                    Toast toast=Toast.makeText(MainActivity.this,"Select Station",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                }else if (MainActivity.this.favoriteStations.size()==0){

                    MainActivity.this.favoriteStations.add(MainActivity.this.currentStation);
                    MainActivity.this.favoriteButton.setBackgroundResource(R.drawable.favorited);
                    Toast toast=Toast.makeText(MainActivity.this,"Added To Favortie List",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                }else {

                    MainActivity.this.notInFavorites = true;
                    for (int i = 0 ; i < MainActivity.this.favoriteStations.size() ; ++i) {
                        if (MainActivity.this.favoriteStations.get(i).url.equals(MainActivity.this.currentStation.url)){
                            MainActivity.this.notInFavorites = false;
                            MainActivity.this.favoriteStations.remove(i);
                            Toast toast=Toast.makeText(MainActivity.this,"Remove From Favorite List",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                            MainActivity.this.favoriteButton.setBackgroundResource(R.drawable.list_favorite);
                            // While favorites are on screen, the visible list is pointed at
                            // favoriteStations so the change shows at once.
                            if (MainActivity.this.showingFavorites) {
                                MainActivity.this.stationAdapter.setStations(MainActivity.this.favoriteStations);
                            }
                        }
                    }
                    if (MainActivity.this.notInFavorites) {
                        MainActivity.this.favoriteStations.add(currentStation);
                        Toast toast2 = Toast.makeText(MainActivity.this,"Added To Favortie List",Toast.LENGTH_SHORT);
                        toast2.setGravity(Gravity.CENTER,0,0);
                        toast2.show();
                        MainActivity.this.favoriteButton.setBackgroundResource(R.drawable.favorited);
                        if (MainActivity.this.showingFavorites) {
                            MainActivity.this.stationAdapter.setStations(MainActivity.this.favoriteStations);
                        }
                    }
                }
            }
        });
        this.policyButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                privacyDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Privacy Policy")
                        .setMessage(R.string.bold_message)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(R.mipmap.ic_launcher)
                        .show();
                // The button can only be looked up after show() has shown the dialog, so this call
                // must come after it.
                MainActivity.this.privacyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(MainActivity.this.getResources().getColor(R.color.colorPrimary));
            }
        });
    }
    /**
     * Sends the start action through startService; both the play/pause handler and the player's
     * READY state call this.
     */
    public void startNotificationService() {
        Intent serviceIntent = new Intent(this, NotificationService.class);
        serviceIntent.setAction("action.startforeground");
        startService(serviceIntent);
    }

    /**
     * Stopping also goes through startService, with a different action string for
     * NotificationService to act on.
     */
    public void stopNotificationService() {
        Intent serviceIntent = new Intent(this, NotificationService.class);
        serviceIntent.setAction("stopforeground");
        startService(serviceIntent);
    }

    /**
     * Saves favorites and the full list under "favorite" and "data", the keys that onCreate and
     * LoadStationsTask read back; onStop saves them as well.
     */
    public void onBackPressed() {
        AppPrefs.putStationList(this,"favorite",this.favoriteStations);
        AppPrefs.putStationList(this,"data",this.allStations);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView; Android throws if it is called after
        // content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Example: a data_name of "My Radio" gives baseUrl + dataFolder + "/myradio.txt".
        this.dataUrl = AppPrefs.baseUrl + NotificationService.dataFolder + "/" + getString(R.string.data_name).toLowerCase().replace(" ","") +".txt";

        // Views must be bound before showPlayerView, the load task and setupListeners use them.
        this.bindViews();
        this.showPlayerView();
        if (isNetworkAvailable()) {
            // Online, the list loads asynchronously. Offline, the saved "data" list is used
            // directly, as in the task's fallback, and categories stays empty.
            new LoadStationsTask().execute();
        }
        else {
            Toast.makeText(this, "Please check your network connection and try again!", Toast.LENGTH_LONG).show();
            if (AppPrefs.getStationList(this, "data") != null && AppPrefs.getStationList(this, "data").size() != 0) {
                this.allStations.addAll(AppPrefs.getStationList(this, "data"));
                this.stationAdapter = new StationAdapter(this, this.allStations);
                this.stationListView.setAdapter(this.stationAdapter);
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // On Android 12 (API S) and above without READ_PHONE_STATE, the listener is not
        // registered, so calls do not pause playback.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED))) {

        }
        else {
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }

        this.setupListeners();
        this.loadBannerAd();
        new AdsConfigTask(MainActivity.this).execute("ads");
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Success leads to loadAndShowConsentForm; failure is only logged.
        this.consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    MainActivity.this.loadAndShowConsentForm();
                },
                error -> {
                    logConsentFailure(error);
                });

        // Favorites saved by onStop or onBackPressed replace the in-memory list; a null result
        // leaves it empty.
        if (AppPrefs.getStationList(this,"favorite") != null) {
            this.favoriteStations.clear();
            this.favoriteStations.addAll(AppPrefs.getStationList(this,"favorite"));
        }
        // player is static, so a stream started by an earlier instance may still be playing; the
        // button and label then show it, using the saved name.
        if (MainActivity.player != null && MainActivity.player.getPlayWhenReady()) {
            this.playPauseButton.setBackgroundResource(R.drawable.pause);
            this.stationNameText.setText(AppPrefs.getString(this,"Key_RadioName") + "   Playing...");
        }
    }
    @Override
    public void onDestroy() {
        // Only on API 33 (Tiramisu) is the notification service told to stop when the activity is
        // destroyed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            this.stopNotificationService();
        }
        // The call listener goes with the screen, unless a stream plays on after it closes: the
        // listener still pauses that stream for a call. A re-created screen registers its own.
        if (isChangingConfigurations() || player == null || !player.getPlayWhenReady()) {
            ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        // Saving here also covers leaving the app without the back button.
        AppPrefs.putStationList(this,"favorite",this.favoriteStations);
        AppPrefs.putStationList(this,"data",this.allStations);
        super.onStop();
    }
    /**
     * Every view field comes from activity_main, so this must run after setContentView.
     */
    public void bindViews() {
        this.appNameText = this.findViewById(R.id.txtv_name_app);
        this.searchButton = this.findViewById(R.id.btn_search);
        this.catalogueButton = this.findViewById(R.id.btn_catalogue);
        this.searchEditText = this.findViewById(R.id.edt_search);
        this.closeButton = this.findViewById(R.id.btn_close);
        this.searchLayout = this.findViewById(R.id.relative_search);
        this.playerLayout = this.findViewById(R.id.Relative_player);
        this.rateButton = this.findViewById(R.id.btn_rate);
        this.playPauseButton = this.findViewById(R.id.btn_play_pause_radio);
        this.stationNameText = this.findViewById(R.id.txtv_NameStation);
        this.loadingBar = this.findViewById(R.id.prb_load);
        this.categoryListView = this.findViewById(R.id.lv_category);
        this.favoriteButton = this.findViewById(R.id.btn_favorite);
        this.stationListView = this.findViewById(R.id.lv);
        this.coverView = this.findViewById(R.id.coverView);
        this.categoryLayout = this.findViewById(R.id.ln_catagory);
        this.bannerAd = this.findViewById(R.id.av_banner);
        this.switchAppButton = this.findViewById(R.id.btnSwitchApp);
        this.policyButton = this.findViewById(R.id.btn_policy);
        this.switchAppLayout = this.findViewById(R.id.lnswitchapp);
    }

}
