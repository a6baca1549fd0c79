/*
 * Robolectric tests drive MainActivity through its views against a loopback StationServer and
 * check what it shows, plays, saves and starts. opened waits, through StationServer.waitFor, until
 * the loading bar hides, which marks the end of the station fetch. MainActivity's player, ad
 * counters and status text are static. setUp therefore clears the counters and player, and
 * tearDown stops any player. Saved preferences carry from one screen to the next within a test,
 * which the offline and favourite tests rely on.
 */
package com.app.login.dominican;

import static com.app.login.dominican.StationServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.app.login.comonia.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Toast the app shows when it finds no connection, both at start and on a station pick.
     */
    private static final String NETWORK_TOAST = "Please check your network connection and try again!";
    /**
     * Station list of the default server, read directly when a test wants it served with nothing
     * beside it.
     */
    private static final String STATIONS = "stubs/server/radio/dominicanradio.txt";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Replaced by serve and by emptyOrFailingFetchFallsBackToSavedList. Each construction points
     * AppPrefs.baseUrl at the new server, so the latest one is what the app fetches from.
     */
    private StationServer server;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a screen and a test. A count or player left from an earlier test
        // would change which taps show ads and what a new screen reports as playing.
        MainActivity.player = null;
        MainActivity.firstAdCount = 0;
        MainActivity.adCountLimit = 0;
        UserMessagingPlatform.formError = null;
        // The default backend also serves the ads config, which
        // stationPicksShowAdsOnTheBackendSchedule reads as a limit of 3 and a first count of 2.
        server = new StationServer(Paths.get("stubs/server"));
    }

    @After
    public void tearDown() {
        if (MainActivity.player != null) {
            MainActivity.player.stop();
        }
        server.close();
    }

    private static ActivityController<MainActivity> build() {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // fetch begins but is not waited for.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the screen and waits until the station fetch has ended. */
    private static ActivityController<MainActivity> opened() throws Exception {
        ActivityController<MainActivity> controller = build();
        // The bar hides whether the fetch gave a list or failed, so callers can't assume a filled
        // adapter.
        waitFor(() -> controller.get().loadingBar.getVisibility() == View.GONE);
        return controller;
    }

    private static MainActivity open() throws Exception {
        return opened().get();
    }

    /** Serves a folder holding only the given station list (none when null). */
    private void serve(String stations) throws Exception {
        Path root = folder.newFolder().toPath();
        // The radio folder exists even when stations is null, so the station request reaches a
        // missing file and gets a 404.
        Files.createDirectories(root.resolve("radio"));
        if (stations != null) {
            Files.writeString(root.resolve("radio/dominicanradio.txt"), stations);
        }
        server.close();
        server = new StationServer(root);
    }

    private static void offline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the mobile network entry makes the app's connectivity check fail, as the
        // network toast in the tests confirms.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    private static String[] rows(ListView list) {
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            // getItemAtPosition goes through the adapter, so this lists the rows left after a
            // search or category, not the whole fetched list.
            names[i] = ((unnamed.RadioStation) list.getItemAtPosition(i)).name;
        }
        return names;
    }

    private static int icon(View view) {
        // Gives the drawable resource the background was created from, so tests compare R.drawable
        // ids rather than drawables.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String player() {
        // stationNameText is static, so this reads the status of whichever screen last set it.
        return MainActivity.stationNameText.getText().toString();
    }

    private static void play(MainActivity screen, int position) throws Exception {
        screen.stationListView.performItemClick(null, position, 0);
        // The status ends in "playing" once the stream is under way, as "Bachata Hits  playing" in
        // tappingStationPlaysIt.
        waitFor(() -> player().endsWith("playing"));
    }

    private static boolean adShownBy(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        // The app shows this toast when it goes for a full-screen ad, so the toast stands for an
        // ad shown.
        return ShadowToast.showedToast("Ads is loading...");
    }

    private static boolean rowMarked(MainActivity screen, int position) {
        // A fresh row built with no recycled view, whose activated state follows the adapter's
        // selectedPosition.
        return screen.stationAdapter.getView(position, null, screen.stationListView).isActivated();
    }

    private static void pickCategory(MainActivity screen, int position) {
        screen.catalogueButton.performClick();
        screen.categoryListView.performItemClick(null, position, 0);
    }

    @Test
    public void startShowsStationListAndCategories() throws Exception {
        MainActivity screen = open();
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, screen.playerLayout.getVisibility());
        assertEquals(View.GONE, screen.searchLayout.getVisibility());
        assertEquals(View.GONE, screen.switchAppLayout.getVisibility());
        assertEquals(Arrays.asList("Merengue FM", "Bachata Hits", "Noticias 24", "Radio Santo Domingo", "Radio Cibao"),
                Arrays.asList(rows(screen.stationListView)));
        // The first two entries are fixed and the second carries the station count, so 5 stations
        // give "All (5 channel)". The rest are the stations' categories.
        assertEquals(Arrays.asList("Favorite", "All (5 channel)", "Music", "News", "Other"), screen.categories);
    }

    @Test
    public void offlineStartShowsSavedList() throws Exception {
        // Stopping the first screen leaves the fetched list saved. The second screen, built
        // offline and not waited for, shows those 5 rows with the network toast.
        opened().pause().stop();
        offline();
        MainActivity screen = build().get();
        assertEquals(NETWORK_TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(5, screen.stationListView.getCount());
    }

    @Test
    public void tappingStationPlaysIt() throws Exception {
        MainActivity screen = open();
        screen.stationListView.performItemClick(null, 1, 0);
        // The status changes at once on the tap, before the stream is ready; the name saved below
        // is what NotificationService shows.
        assertEquals("Bachata Hits  buffering", player());
        assertTrue(rowMarked(screen, 1));
        assertEquals("Bachata Hits", AppPrefs.getString(screen, "Key_RadioName"));
        waitFor(() -> player().equals("Bachata Hits  playing"));
        assertEquals(View.GONE, screen.loadingBar.getVisibility());
        assertEquals(R.drawable.pause, icon(screen.playPauseButton));
        assertEquals("action.startforeground", shadowOf(screen).getNextStartedService().getAction());
        assertTrue(AppPrefs.getString(screen, "Key_Radiourl").endsWith("/radio/stream.wav"));

        // Keeps the paused player so that picking another station can be seen to stop it, leaving
        // it idle even though it was only paused.
        SimpleExoPlayer paused = MainActivity.player;
        screen.playPauseButton.performClick();
        screen.stationListView.performItemClick(null, 0, 0);
        assertEquals(Player.STATE_IDLE, paused.getPlaybackState());
    }

    @Test
    public void playPauseButtonTogglesPlayerAndShowsAdEverySixthTap() throws Exception {
        MainActivity screen = open();
        play(screen, 0);
        // Drains the start intent from play, so the next read sees the one the pause sends.
        shadowOf(screen).getNextStartedService();
        screen.playPauseButton.performClick();
        assertFalse(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.play, icon(screen.playPauseButton));
        assertEquals("stopforeground", shadowOf(screen).getNextStartedService().getAction());
        screen.playPauseButton.performClick();
        assertTrue(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.pause, icon(screen.playPauseButton));
        assertEquals("action.startforeground", shadowOf(screen).getNextStartedService().getAction());
        // Taps 1 and 2 were the pause and resume above. Of taps 3 to 7, only the sixth shows an
        // ad.
        for (int tap = 3; tap <= 7; tap++) {
            assertEquals("tap " + tap, tap == 6, adShownBy(screen.playPauseButton::performClick));
        }
    }

    @Test
    public void stationPicksShowAdsOnTheBackendSchedule() throws Exception {
        MainActivity screen = open();
        // AdsConfigTask sets the counts only after its own fetch ends, so the test waits for them.
        waitFor(() -> MainActivity.adCountLimit == 3);
        assertEquals(2, MainActivity.firstAdCount);
        // With limit 3 and first count 2, picks one and two show nothing, picks three and four
        // each show an ad, and pick five does not.
        boolean[] expected = {false, false, true, true, false};
        for (int pick = 0; pick < expected.length; pick++) {
            assertEquals("pick " + pick, expected[pick], adShownBy(() -> screen.stationListView.performItemClick(null, 0, 0)));
        }
    }

    @Test
    public void stationPicksWithoutAdsConfigUseTheBuiltInSchedule() throws Exception {
        // Serving only the station list makes the ads config fetch 404. UrlFetcher then gives "",
        // the JSON parse fails and the counts keep the zeros from setUp.
        serve(Files.readString(Paths.get(STATIONS)));
        MainActivity screen = open();
        // The built-in schedule puts ads on the second and fifth picks.
        boolean[] expected = {false, true, false, false, true, false};
        for (int pick = 0; pick < expected.length; pick++) {
            assertEquals("pick " + pick, expected[pick], adShownBy(() -> screen.stationListView.performItemClick(null, 0, 0)));
        }
        assertEquals(0, MainActivity.firstAdCount);
    }

    @Test
    public void bannerShowsOnceLoaded() throws Exception {
        // After create alone, the banner starts hidden and appears once the ad has loaded, which
        // waitFor lets run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(View.GONE, controller.get().bannerAd.getVisibility());
        waitFor(() -> controller.get().bannerAd.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFiltersByNameAndCloseRestores() throws Exception {
        MainActivity screen = open();
        InputMethodManager keyboard = screen.getSystemService(InputMethodManager.class);
        screen.searchButton.performClick();
        assertEquals(View.VISIBLE, screen.searchLayout.getVisibility());
        assertEquals(View.GONE, screen.playerLayout.getVisibility());
        assertEquals(View.GONE, screen.bannerAd.getVisibility());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Filtering follows each text change, and "Radio " keeps only names with "Radio" followed
        // by a space.
        screen.searchEditText.setText("Radio ");
        assertEquals(Arrays.asList("Radio Santo Domingo", "Radio Cibao"), Arrays.asList(rows(screen.stationListView)));
        // Closing search brings back every station at once, but the banner only later, so it is
        // waited for.
        screen.closeButton.performClick();
        assertEquals(View.GONE, screen.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.playerLayout.getVisibility());
        assertEquals(5, screen.stationListView.getCount());
        waitFor(() -> screen.bannerAd.getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoriesFilterListAndSetTitle() throws Exception {
        MainActivity screen = open();
        screen.catalogueButton.performClick();
        assertEquals(View.VISIBLE, screen.categoryLayout.getVisibility());
        assertEquals(5, screen.categoryListView.getCount());
        screen.coverView.performClick();
        assertEquals(View.GONE, screen.categoryLayout.getVisibility());
        assertEquals(View.GONE, screen.coverView.getVisibility());
        // Positions follow screen.categories: 0 Favorite, 1 All, 2 Music, 3 News, 4 Other. Picking
        // one sets the title and closes the panel.
        pickCategory(screen, 3);
        assertEquals("News", screen.appNameText.getText().toString());
        assertEquals(Arrays.asList("Noticias 24", "Radio Cibao"), Arrays.asList(rows(screen.stationListView)));
        assertEquals(View.GONE, screen.categoryLayout.getVisibility());
        pickCategory(screen, 4);
        assertEquals("Other", screen.appNameText.getText().toString());
        assertEquals(Arrays.asList("Radio Santo Domingo"), Arrays.asList(rows(screen.stationListView)));
        // With no favourites saved, the favourite category shows no rows and a toast.
        pickCategory(screen, 0);
        assertEquals("Favorite List", screen.appNameText.getText().toString());
        assertEquals("No Favorite Stations", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.stationListView.getCount());
        pickCategory(screen, 1);
        assertEquals(screen.getString(R.string.app_name), screen.appNameText.getText().toString());
        assertEquals(5, screen.stationListView.getCount());
    }

    @Test
    public void favouritesAreKeptAndMatchedByUrl() throws Exception {
        ActivityController<MainActivity> first = opened();
        MainActivity screen = first.get();
        screen.favoriteButton.performClick();
        assertEquals("Select Station", ShadowToast.getTextOfLatestToast());
        // Position 2 is "Noticias 24", which becomes the one favourite.
        screen.stationListView.performItemClick(null, 2, 0);
        screen.favoriteButton.performClick();
        assertEquals("Added To Favortie List", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorited, icon(screen.favoriteButton));
        // Stopping this screen before opening the next checks that the favourite outlives it.
        first.pause().stop();

        MainActivity next = open();
        pickCategory(next, 0);
        assertEquals(Arrays.asList("Noticias 24"), Arrays.asList(rows(next.stationListView)));
        // Picking the station in the new screen finds it among the favourites, so the button shows
        // favorited.
        next.stationListView.performItemClick(null, 0, 0);
        assertEquals(R.drawable.favorited, icon(next.favoriteButton));
        next.favoriteButton.performClick();
        assertEquals("Remove From Favorite List", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.list_favorite, icon(next.favoriteButton));
        // Removing it empties the shown favourite list at once.
        assertEquals(0, next.stationListView.getCount());
    }

    @Test
    public void storeLinksOpenTheMarket() throws Exception {
        // An entry named "switchapp" carries another app's package id in its category field, which
        // the switch-app button opens in the store.
        serve("[{\"name\":\"switchapp\",\"logo\":\"\",\"url\":\"\",\"category\":\"com.example.other\"}]");
        MainActivity screen = open();
        screen.rateButton.performClick();
        // Rating opens the store page of this app's own package.
        assertEquals("market://details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, screen.switchAppLayout.getVisibility());
        screen.switchAppButton.performClick();
        assertEquals("market://details?id=com.example.other", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void policyButtonShowsPrivacyDialog() throws Exception {
        MainActivity screen = open();
        screen.policyButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.bold_message), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(screen.getColor(R.color.colorPrimary), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
    }

    @Test
    public void callPausesAndResumesOnlyWhatItPaused() throws Exception {
        // Granted before the screen opens. Without it, calls are ignored, as
        // callIsIgnoredWithoutPhoneStatePermission shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        ActivityController<MainActivity> controller = opened();
        MainActivity screen = controller.get();
        play(screen, 0);
        TelephonyManager phone = screen.getSystemService(TelephonyManager.class);
        // Ringing pauses playback, and the idle state resumes it because the call did the pausing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.play, icon(screen.playPauseButton));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MainActivity.player.getPlayWhenReady());
        assertEquals(R.drawable.pause, icon(screen.playPauseButton));

        // A pause by the user before the call is left alone, so the call's end does not resume it.
        screen.playPauseButton.performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MainActivity.player.getPlayWhenReady());

        // With this screen destroyed, the ringing below must reach the new screen's button, whose
        // icon then shows play.
        controller.pause().stop().destroy();
        MainActivity next = build().get();
        next.playPauseButton.performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(R.drawable.play, icon(next.playPauseButton));
    }

    @Test
    public void callIsIgnoredWithoutPhoneStatePermission() throws Exception {
        MainActivity screen = open();
        play(screen, 0);
        shadowOf(screen.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(MainActivity.player.getPlayWhenReady());
    }

    @Test
    public void notificationServiceRunsInForegroundWithStation() {
        // The service reads this saved name, which a station pick writes, as its notification
        // text.
        AppPrefs.putString(RuntimeEnvironment.getApplication(), "Key_RadioName", "Noticias 24");
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, new Intent("action.startforeground")).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Noticias 24", notification.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(shadowOf(controller.get()).isForegroundStopped());
        // The second start, with the stop action, reaches the same service instance.
        controller.withIntent(new Intent("stopforeground")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).getNotificationShouldRemoved());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void consentFormErrorIsLogged() throws Exception {
        // An error set here makes the consent step fail with code 3 and this message.
        UserMessagingPlatform.formError = new FormError(3, "form unavailable");
        open();
        // The app logs the error as "code: message" under the tag "Constraints".
        assertEquals("3: form unavailable", ShadowLog.getLogsForTag("Constraints").get(0).msg);
    }

    @Test
    public void newScreenShowsStillPlayingStation() throws Exception {
        // The first screen is left running with its station playing when the next screen opens.
        play(open(), 2);
        MainActivity screen = build().get();
        assertEquals(R.drawable.pause, icon(screen.playPauseButton));
        // A screen that finds playback already under way uses another status format, with three
        // spaces and "Playing...", than the one set on a pick.
        assertEquals("Noticias 24   Playing...", player());
    }

    @Test
    public void unreachableStreamShowsOffline() throws Exception {
        MainActivity screen = open();
        // Position 4 is "Radio Cibao", whose stream can't be reached, so the status turns to the
        // offline message and the bar hides.
        screen.stationListView.performItemClick(null, 4, 0);
        waitFor(() -> player().equals("Sorry, Radio is OFFLINE"));
        assertEquals(View.GONE, screen.loadingBar.getVisibility());
    }

    @Test
    public void withoutNetworkNothingPlays() throws Exception {
        MainActivity screen = open();
        // Going offline after the list loaded, the pick still marks the row but creates no player.
        offline();
        screen.stationListView.performItemClick(null, 1, 0);
        assertTrue(rowMarked(screen, 1));
        assertNull(MainActivity.player);
        assertEquals(NETWORK_TOAST, ShadowToast.getTextOfLatestToast());

        // Unlike in offlineStartShowsSavedList, the first screen was not stopped, and this offline
        // screen starts with no rows.
        MainActivity empty = build().get();
        assertEquals(0, empty.stationListView.getCount());
        // Opening and closing search over an empty list still brings the player back.
        empty.searchButton.performClick();
        empty.closeButton.performClick();
        assertEquals(View.VISIBLE, empty.playerLayout.getVisibility());
    }

    @Test
    public void emptyOrFailingFetchFallsBackToSavedList() throws Exception {
        // A 404 for the list leaves the adapter null rather than empty.
        serve(null);
        assertNull(open().stationAdapter);
        serve("[]");
        assertEquals(0, open().stationListView.getCount());

        // Back on the default server, a stopped screen saves its 5 stations for the fallbacks
        // below.
        server.close();
        server = new StationServer(Paths.get("stubs/server"));
        opened().pause().stop();
        // The empty file comes back as a 200 with no body, and the app then shows the saved list.
        serve("");
        assertEquals(5, open().stationListView.getCount());
        // An entry lacking url and category also gives the saved 5 rows, but with no categories
        // built.
        serve("[{\"name\":\"No Url\",\"logo\":\"\"}]");
        MainActivity screen = open();
        assertEquals(5, screen.stationListView.getCount());
        assertTrue(screen.categories.isEmpty());
    }
}
