/*
 * Launches the app through AppDriver and lets it run on its own, polling after each time step for
 * a newly started screen and recording each screen with show(). show() prints the screen's class
 * and texts and, when the window has a size, draws it to a PNG named after the count and the
 * class.
 */
package com.veldeza.cookhouse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the backend stand-in, then the app as the launcher opens it. The app
 * moves on by itself (timers, the backend's answers); each screen it reaches is printed with its
 * visible texts and saved as a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("backend stand-in on 127.0.0.1:" + driver.server.port());
        Activity screen = driver.launch();
        int count = 0;
        // A screen gets up to 40 steps of 250 ms. When a new screen appears, step is reset to 0
        // and the loop's increment makes it 1, so each later screen gets 39 more steps before the
        // run ends.
        for (int step = 0; step < 40 && screen != null; step++) {
            driver.advance(250);
            Activity next = driver.next();
            // A screen is recorded when it is left, or on the last step if it is still current, so
            // the final screen is recorded as well.
            if (next != null || step == 39) {
                show(++count, screen);
                if (next != null) {
                    screen = next;
                    step = 0;
                }
            }
        }
        driver.close();
    }

    private static void show(int count, Activity activity) throws Exception {
        System.out.println("== screen " + count + ": " + activity.getClass().getSimpleName());
        System.out.println("   " + AppDriver.texts(activity));
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has no size, and Bitmap.createBitmap rejects zero
        // dimensions, so only the texts are printed for it.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, count + "-" + activity.getClass().getSimpleName() + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        } catch (RuntimeException | LinkageError e) {
            System.out.println("   (no picture: native graphics unavailable: " + e + ")");
        }
    }
}
