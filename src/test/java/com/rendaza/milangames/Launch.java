/*
 * Prints a line per row with the texts of its visible views, joined by " | ", then draws the whole
 * window into a PNG. With native graphics mode the drawing produces real pixels.
 */
package com.rendaza.milangames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.StringJoiner;

/**
 * The start: `mvn -q test -Dtest=Launch [-Dgames=FILE]` serves stubs/games.json (or FILE) from the
 * game-server stand-in, opens the home screen, prints each row's shown texts and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; the "games" system property replaces the
        // default file.
        try (HomeScreen home = new HomeScreen(Files.readString(Paths.get(System.getProperty("games", "stubs/games.json"))))) {
            for (int row = 0; row < home.list().getChildCount(); row++) {
                StringJoiner texts = new StringJoiner(" | ");
                for (int id : new int[] {R.id.txt_short_name, R.id.txttitle, R.id.tvstar, R.id.opentime, R.id.closetime,
                        R.id.timer, R.id.txtmktstts, R.id.playText}) {
                    // isShown also checks the view's ancestors, so views hidden in a display-only
                    // list are left out.
                    if (home.view(row, id).isShown()) {
                        texts.add(home.text(row, id));
                    }
                }
                System.out.println(texts);
            }
            View screen = home.activity.getWindow().getDecorView();
            // The size comes from the decor view after Robolectric's layout of the default
            // display.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory doesn't exist.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
