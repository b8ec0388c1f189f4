/*
 * Runs the launch test either under JUnit or from main, which runs it through JUnitCore, prints
 * every failure's trace and exits with 0 on success or 1 on failure. The test logs in, follows the
 * splash screen to the main screen, waits until it shows 免费, then prints its text and renders its
 * decor view to a PNG.
 */
package com.rendavia.ybsfqmrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher under Robolectric with the stand-in server, follows it to the
 * main screen, prints what that screen shows and saves it as target/screenshots/main.png.
 * Run: mvn -q test-compile exec:java
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        login(PHONE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> text(main).contains("免费"));
        // A fixed half-second pause before the capture leaves time for content that arrives after
        // the first text.
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("Screen " + main.getClass().getSimpleName() + " shows:");
        System.out.println(text(main));
        File png = screenshot(main, new File("target/screenshots/main.png"));
        System.out.println("Screen saved to " + png.getPath());
    }

    static File screenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; a view that has not been laid out has
        // zero size, and createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots if needed so that the stream can open; the mkdirs result is
        // not checked.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    public static void main(String[] args) {
        // The property is set only when absent, so a value given on the command line still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "App started." : "App failed to start.");
        // The exit code carries the result, so the mvn exec:java run can tell success from
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
