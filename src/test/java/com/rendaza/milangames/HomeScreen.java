package com.rendaza.milangames;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendaza.milangames.Utility.AppConstent;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import gameserver.GameServer;

/**
 * Opens the home screen as the app does, with the game-server stand-in serving the given JSON.
 */
class HomeScreen implements AutoCloseable {
    final HttpServer server;
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    HomeScreen(String games) throws Exception {
        this(GameServer.start(games.getBytes(StandardCharsets.UTF_8), AppConstent.APPKeyCode));
    }

    HomeScreen(HttpServer server) throws Exception {
        this.server = server;
        // Must be set before setup(), since onCreate starts the request at once; the port is the
        // one the server picked.
        AppConstent.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // loadGames posts to the paused main looper, so the looper is idled every 10 ms until the
        // dialog closes. After 10 s the constructor returns with the dialog still showing.
        for (long end = System.currentTimeMillis() + 10_000; activity.pDialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String list(String rvstatus, String... games) {
        // For example, list("1", a, b) gives {"rvstatus":"1","games":[a,b]}.
        return "{\"rvstatus\":\"" + rvstatus + "\",\"games\":[" + String.join(",", games) + "]}";
    }

    static String game(String name, String hindi, String closeTime, String status, String openResult, String closeResult) {
        // %1$s reuses name for game_name and the chart URL, while the plain %s slots keep taking
        // the next arguments: name, hindi, closeTime, status and both results. game_id becomes
        // name plus "-id".
        return String.format("{\"game_id\":\"%s-id\",\"game_name\":\"%1$s\",\"game_name_hindi\":\"%s\",\"open_time\":\"10:00 AM\","
                + "\"close_time\":\"%s\",\"msg_status\":\"%s\",\"open_result\":\"%s\",\"close_result\":\"%s\","
                + "\"web_chart_url\":\"https://charts.example/%1$s\"}", name, hindi, closeTime, status, openResult, closeResult);
    }

    ViewGroup list() {
        // Child 0 of the stub RecyclerView is its inner vertical LinearLayout, with one child per
        // row.
        return (ViewGroup) activity.recyclerView.getChildAt(0);
    }

    String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    View view(int row, int id) {
        return list().getChildAt(row).findViewById(id);
    }

    /** Taps a view of a row; gives the activity that this started, if any. */
    Intent tap(int row, int id) {
        view(row, id).performClick();
        // Returns the intent and removes it from the shadow's queue, so each tap sees only its own
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
