/*
 * Opens the search screen from the search button. It switches the activity to its search layout,
 * adds the text filter, hides the banner and player panel, and forces the keyboard open. It then
 * installs a CloseClickListener that reaches the activity and keyboard manager through this
 * object's fields.
 */
package com.app.login.dominican;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
        this.activity.bannerAd.setVisibility(View.GONE);
        this.activity.playerLayout.setVisibility(View.GONE);
        this.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.activity.closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
