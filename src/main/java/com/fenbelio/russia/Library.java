package com.fenbelio.russia;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A loading indicator shown over the activity while the channel list loads.
 */
public class Library {
    private ProgressDialog progressDialog;

    /**
     * The dialog belongs to this activity's window, so each activity needs its own Library.
     */
    public Library(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
    }

    public void showLoading() {
        progressDialog.show();
    }

    public void hideLoading() {
        progressDialog.dismiss();
    }
}
