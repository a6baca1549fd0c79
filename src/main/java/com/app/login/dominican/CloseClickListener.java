/*
 * Closes the search screen that SearchClickListener opened. It restores the player view, clears
 * both the search text and the adapter filter, and reloads the banner that the search click hid.
 * It then hides the keyboard through the InputMethodManager kept in the owning
 * SearchClickListener.
 */
package com.app.login.dominican;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SearchClickListener searchClickListener;

    CloseClickListener(SearchClickListener searchClickListener) { this.searchClickListener = searchClickListener; }

    public void onClick(View v) {
        this.searchClickListener.activity.showPlayerView();
        // Before the station list has loaded there is no adapter to reset.
        if (this.searchClickListener.activity.stationAdapter != null) {
            this.searchClickListener.activity.stationAdapter.filter("");
        }
        this.searchClickListener.activity.searchEditText.setText("");
        this.searchClickListener.activity.loadBannerAd();
        this.searchClickListener.inputMethodManager.hideSoftInputFromWindow(this.searchClickListener.activity.searchEditText.getWindowToken(), 0);
    }
}
