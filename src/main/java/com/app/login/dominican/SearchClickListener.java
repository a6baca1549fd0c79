package com.app.login.dominican;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the search view, hides the banner and player, and shows the keyboard. It also wires the
 * close button each time.
 */
class SearchClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final InputMethodManager inputMethodManager;

    SearchClickListener(MainActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    public void onClick(View v) {
        this.activity.showSearchView();
        this.activity.setupSearch();
        this.activity.bannerAd.setVisibility(8);
        this.activity.playerLayout.setVisibility(8);
        // Values 2 and 1 are SHOW_FORCED and HIDE_IMPLICIT.
        this.inputMethodManager.toggleSoftInput(2, 1);
        this.activity.closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
