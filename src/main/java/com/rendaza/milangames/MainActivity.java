/*
 * Builds the home list in code, covers it with a loading dialog that can't be cancelled, and
 * fetches the game list on a background thread. loadGames reads the server's JSON into GameList
 * with Gson and posts back to the UI thread. There the list gets a HomeMainAdapter and the dialog
 * closes, unless the screen is already destroyed. A failed request or an unparseable reply closes
 * the dialog and shows a toast instead.
 */
package com.rendaza.milangames;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rendaza.milangames.Adapter.HomeMainAdapter;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.Utility.AppConstent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The home screen: the game list from the game server. */
public class MainActivity extends Activity {
    RecyclerView recyclerView;
    ProgressDialog pDialog;

    /** The game server's answer. */
    static class GameList {
        /**
         * Matches the JSON key "rvstatus" and goes to the adapter unchanged; in the tests "1"
         * gives playable rows and "0" a display-only list.
         */
        String rvstatus;
        ArrayList<HomeModel> games;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Android throws NetworkOnMainThreadException for network calls on the main thread, so the
        // request runs on a thread of its own.
        new Thread(this::loadGames).start();
    }

    private void loadGames() {
        try {
            // A malformed baseUrl (MalformedURLException) and the encoder's
            // UnsupportedEncodingException are both IOExceptions, so either ends in the toast
            // below.
            URL url = new URL(AppConstent.baseUrl + "games?app_key=" + URLEncoder.encode(AppConstent.APPKeyCode, "UTF-8"));
            GameList gameList;
            // try-with-resources closes the connection's stream even when Gson throws while
            // parsing.
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                gameList = new Gson().fromJson(reader, GameList.class);
            }
            // Views may only be touched on the UI thread, so both the success and failure paths
            // hand back through runOnUiThread.
            runOnUiThread(() -> {
                // A list that comes after the screen is gone would start a refresh that nothing stops.
                if (!isDestroyed()) {
                    recyclerView.setAdapter(new HomeMainAdapter(this, gameList.games, gameList.rvstatus, pDialog));
                }
                pDialog.dismiss();
            });
        } catch (IOException | JsonParseException e) {
            runOnUiThread(() -> {
                pDialog.dismiss();
                Toast.makeText(this, "Could not load the game list", Toast.LENGTH_LONG).show();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter stops its one-second refresh.
        recyclerView.setAdapter(null);
        // The adapter is detached before the activity's own teardown runs.
        super.onDestroy();
    }
}
