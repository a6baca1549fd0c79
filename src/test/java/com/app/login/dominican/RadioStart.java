/*
 * Prints what the screen shows at start: the title, each station row and the categories. It then
 * prints the status text right after picking the first station and again once it plays. The try
 * block closes the server when the run ends.
 */
package com.app.login.dominican;

import android.view.View;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves stubs/server, opens the screen under Robolectric, plays the first station
 * and prints what the screen shows. Run with: mvn -q test -Dtest=RadioStart
 */
@RunWith(RobolectricTestRunner.class)
public class RadioStart {
    @Test
    public void start() throws Exception {
        try (StationServer server = new StationServer(Paths.get("stubs/server"))) {
            MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The bar also hides after a failed fetch, which leaves the adapter null, so both are
            // awaited before rows are read.
            StationServer.waitFor(() -> screen.loadingBar.getVisibility() == View.GONE && screen.stationAdapter != null);
            ListView list = screen.stationListView;
            System.out.println("Title: " + screen.appNameText.getText());
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("Station: " + screen.stationAdapter.getItem(i).name);
            }
            System.out.println("Categories: " + screen.categories);
            list.performItemClick(null, 0, 0);
            // Printed at once, this is the status set by the tap, before the stream is ready.
            System.out.println("Player: " + MainActivity.stationNameText.getText());
            StationServer.waitFor(() -> MainActivity.stationNameText.getText().toString().endsWith("playing"));
            System.out.println("Player: " + MainActivity.stationNameText.getText());
        }
    }
}
