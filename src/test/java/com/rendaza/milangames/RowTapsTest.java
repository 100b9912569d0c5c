/*
 * Robolectric tests of what tapping a row does. A running row opens Dashboard with the game's id
 * and title. A closed row vibrates, gets an animation and opens nothing. The badge or chart icon
 * opens the game's chart page. The tests reuse HomeListTest's games, and the vibrator helper also
 * serves HomeListTest.
 */
package com.rendaza.milangames;

import static com.rendaza.milangames.HomeListTest.CLOSED;
import static com.rendaza.milangames.HomeListTest.KALYAN;
import static com.rendaza.milangames.HomeScreen.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class RowTapsTest {
    /**
     * Robolectric's shadow of the system vibrator records whether it is vibrating and for how
     * long.
     */
    static ShadowVibrator vibrator(HomeScreen home) {
        return shadowOf((Vibrator) home.activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void aRunningRowOrItsPlayAreaOpensTheGameDashboard() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", KALYAN))) {
            // Both the row body and its play area must start the same dashboard.
            for (int id : new int[] {R.id.linerback, R.id.playLayout}) {
                Intent intent = home.tap(0, id);
                assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
                assertEquals("kalyan-id", intent.getStringExtra("id"));
                // Building Dashboard from the intent checks that the "title" extra becomes the
                // screen title.
                assertEquals("kalyan", Robolectric.buildActivity(Dashboard.class, intent).setup().get().getTitle());
            }
        }
    }

    @Test
    public void aClosedRowVibratesAndShakesAndOpensNothing() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", CLOSED))) {
            // No activity starts; the vibrator runs for 500 ms and the row gets an animation.
            assertNull(home.tap(0, R.id.linerback));
            assertTrue(vibrator(home).isVibrating());
            assertEquals(500, vibrator(home).getMilliseconds());
            assertNotNull(home.view(0, R.id.linerback).getAnimation());
        }
    }

    @Test
    public void theBadgeOrTheChartIconOpensTheGameChart() throws Exception {
        // KALYAN sits in row 1, so the tapped row's own URL has to be used, not row 0's.
        try (HomeScreen home = new HomeScreen(list("1", CLOSED, KALYAN))) {
            for (int id : new int[] {R.id.txt_short_name, R.id.imgchart}) {
                Intent intent = home.tap(1, id);
                // The intent's component isn't checked; WebViewActivity is built from its extras.
                WebViewActivity chart = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
                // The shadow WebView records the last URL it was asked to load, without fetching
                // it.
                assertEquals("https://charts.example/kalyan", shadowOf(chart.webView).getLastLoadedUrl());
            }
        }
    }
}
