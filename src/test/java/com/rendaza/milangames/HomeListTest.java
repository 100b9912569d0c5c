package com.rendaza.milangames;

import static com.rendaza.milangames.HomeScreen.game;
import static com.rendaza.milangames.HomeScreen.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    /**
     * Running (status "1"), closing at 11:59 PM, with open result "123-4" and close result
     * "5_678"; the row joins these as "123-45_678".
     */
    static final String KALYAN = game("kalyan", "कल्याण", "11:59 PM", "1", "123-4", "5_678");
    /**
     * Status "0" and both results empty, so the row shows the closed state.
     */
    static final String CLOSED = game("sridevi", "श्रीदेवी", "11:59 PM", "0", "", "");

    /**
     * Resolves a colour resource to its ARGB int so it can be compared with the colours views
     * report.
     */
    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static int textColor(HomeScreen home, int row, int id) {
        return ((TextView) home.view(row, id)).getCurrentTextColor();
    }

    /**
     * Expects the top bar's background to be a ColorDrawable; any other drawable would throw
     * ClassCastException here.
     */
    static int barColor(HomeScreen home, int row) {
        return ((ColorDrawable) home.view(row, R.id.topBar).getBackground()).getColor();
    }

    /**
     * The Robolectric shadow records which resource the drawable was made from, so icons are
     * compared by resource id.
     */
    static int icon(HomeScreen home, int row) {
        return shadowOf(((ImageView) home.view(row, R.id.btnplimg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadsTheListFromTheGameServerThenClosesTheDialog() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", KALYAN, CLOSED))) {
            assertFalse(home.activity.pDialog.isShowing());
            assertEquals(2, home.list().getChildCount());
            assertEquals("sridevi", home.text(1, R.id.txttitle));
        }
    }

    @Test
    public void unreachableServerClosesTheDialogAndSaysSo() throws Exception {
        HttpServer down = GameServer.start(new byte[0], "");
        down.stop(0);
        try (HomeScreen home = new HomeScreen(down)) {
            assertFalse(home.activity.pDialog.isShowing());
            // No adapter was ever set, so the list holds no rows.
            assertEquals(0, home.list().getChildCount());
            assertEquals("Could not load the game list", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void englishRowsShowRunningAndClosedGames() throws Exception {
        // The countdown reads the wall clock: keep clear of the close time at 11:59 PM.
        while (LocalTime.now().isAfter(LocalTime.of(23, 58, 50))) {
            Thread.sleep(1000);
        }
        try (HomeScreen home = new HomeScreen(list("1", KALYAN, CLOSED))) {
            assertEquals("kalyan", home.text(0, R.id.txttitle));
            assertEquals("10:00 AM", home.text(0, R.id.opentime));
            assertEquals("11:59 PM", home.text(0, R.id.closetime));
            assertEquals("Running Open", home.text(0, R.id.txtmktstts));
            assertEquals(color(R.color.greenhome), textColor(home, 0, R.id.txtmktstts));
            assertEquals(color(R.color.greenhome), barColor(home, 0));
            assertEquals("Play", home.text(0, R.id.playText));
            assertEquals(R.drawable.baseline_arrow_forward_ios_24, icon(home, 0));
            assertEquals("KAL", home.text(0, R.id.txt_short_name));
            assertEquals("123-45_678", home.text(0, R.id.tvstar));
            // The timer reads as HH:mm:ss; for example, at 14:00:00 it shows "09:59:00", that is
            // 35940 s.
            long left = LocalTime.parse(home.text(0, R.id.timer)).toSecondOfDay();
            // The longs widen to doubles with a 3-second tolerance, allowing for time that passes
            // between drawing the row and this check.
            assertEquals(Duration.between(LocalTime.now(), LocalTime.of(23, 59)).getSeconds(), left, 3);
            assertEquals(color(R.color.greenhome), textColor(home, 0, R.id.timer));

            // Row 1 shows the closed state: red status text, an orange-yellow bar, and a play area
            // that is disabled at half opacity.
            assertEquals("Close Today", home.text(1, R.id.txtmktstts));
            assertEquals(color(R.color.red), textColor(home, 1, R.id.txtmktstts));
            assertEquals(color(R.color.orange_yellow), barColor(home, 1));
            assertEquals("Close", home.text(1, R.id.playText));
            assertEquals(R.drawable.x, icon(home, 1));
            assertFalse(home.view(1, R.id.playLayout).isEnabled());
            assertEquals(0.5f, home.view(1, R.id.playLayout).getAlpha(), 0f);
        }
    }

    @Test
    @Config(qualifiers = "hi")
    public void hindiRowsShowHindiTexts() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", KALYAN, CLOSED))) {
            assertEquals("कल्याण", home.text(0, R.id.txttitle));
            // The badge holds the first three chars of the Hindi name (क, ल and the virama ्),
            // just as "kalyan" gives "KAL".
            assertEquals("कल्", home.text(0, R.id.txt_short_name));
            assertEquals("चू चालू है", home.text(0, R.id.txtmktstts));
            assertEquals("खेलें", home.text(0, R.id.playText));
            assertEquals("मार्केट बंद है", home.text(1, R.id.txtmktstts));
            assertEquals("बंद", home.text(1, R.id.playText));
        }
    }

    @Test
    public void displayOnlyModeHidesStatusAndPlayAreaAndIgnoresTaps() throws Exception {
        // rvstatus "0" puts the whole list in display-only mode.
        try (HomeScreen home = new HomeScreen(list("0", KALYAN, CLOSED))) {
            assertEquals(View.INVISIBLE, home.view(0, R.id.txtmktstts).getVisibility());
            assertEquals(View.INVISIBLE, home.view(0, R.id.playLayout).getVisibility());
            for (int row = 0; row < 2; row++) {
                for (int id : new int[] {R.id.linerback, R.id.playLayout, R.id.txt_short_name, R.id.imgchart}) {
                    // null means no activity was started, for all four tap targets in both the
                    // running and the closed row.
                    assertNull(home.tap(row, id));
                }
            }
            // A closed row vibrates when tapped in a playable list, so the silent vibrator shows
            // that taps are ignored here too.
            assertFalse(RowTapsTest.vibrator(home).isVibrating());
        }
    }

    @Test
    public void rowsAreRefreshedEverySecondUntilTheScreenIsLeft() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", KALYAN))) {
            TextView results = (TextView) home.view(0, R.id.tvstar);
            // Overwriting the text and then advancing the main looper by one second shows that the
            // row was bound again.
            results.setText("stale");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("123-45_678", results.getText().toString());

            // Destroying the activity runs onDestroy, which removes the adapter; three seconds
            // later the text is still stale.
            home.controller.pause().stop().destroy();
            results.setText("stale");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("stale", results.getText().toString());
        }
    }

    @Test
    public void resultPatternsFillTheMissingSideAndShortNamesMakeWholeBadges() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", game("ab", "ab", "11:59 PM", "1", "", ""),
                game("open", "", "11:59 PM", "1", "123-4", ""), game("close", "", "11:59 PM", "1", "", "5_678")))) {
            // Empty results give the full placeholder. "123-4" fills only the open side
            // ("123-4#_###"), and "5_678" fills only the close side ("###-#5_678").
            assertEquals("###-##_###", home.text(0, R.id.tvstar));
            // A name shorter than three chars becomes the whole badge, upper-cased.
            assertEquals("AB", home.text(0, R.id.txt_short_name));
            assertEquals("123-4#_###", home.text(1, R.id.tvstar));
            assertEquals("###-#5_678", home.text(2, R.id.tvstar));
        }
    }

    @Test
    public void closedPastOrUnreadableCloseTimesStopTheCountdown() throws Exception {
        try (HomeScreen home = new HomeScreen(list("1", CLOSED, game("past", "", "12:00 AM", "1", "", ""),
                game("unread", "", "soon", "1", "", "")))) {
            // Covers rows 0 and 1: the closed game, and a close time of 12:00 AM that is already
            // past. Both show a red zero countdown.
            for (int row = 0; row < 2; row++) {
                assertEquals("00:00:00", home.text(row, R.id.timer));
                assertEquals(color(R.color.red), textColor(home, row, R.id.timer));
            }
            // The close time "soon" can't be parsed, so the timer of row 2 is hidden rather than
            // zeroed.
            assertEquals(View.GONE, home.view(2, R.id.timer).getVisibility());
        }
    }
}
