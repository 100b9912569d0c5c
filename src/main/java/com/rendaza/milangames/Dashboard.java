package com.rendaza.milangames;

import android.app.Activity;
import android.os.Bundle;

/**
 * A game's dashboard, opened from a running row of the home list.
 */
public class Dashboard extends Activity {
    String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("title"));
    }
}
