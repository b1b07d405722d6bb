/*
 * Runs the app once as a demo rather than a check. It optionally copies a host folder onto
 * emulated storage, builds the launcher, taps its button and starts the browse screen from the
 * intent that tap produced. Each screen is rendered to a PNG by picture, which needs real pixel
 * drawing, so the class uses native graphics mode. Nothing is asserted; the test fails only if a
 * step throws.
 */
package com.file.manager.file_explorer.Screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.file.manager.file_explorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric, as Android would, and writes pictures of the launcher
 * and of the browse screen into target/. Run by the README's start command only:
 * mvn -B test -Dtest=StartApp -Dstart.folder=DIR (what DIR holds is first copied onto the
 * emulated storage).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Without -Dstart.folder the property is null and storage is left as it is.
        String folder = System.getProperty("start.folder");
        if (folder != null) {
            copy(new File(folder), Environment.getExternalStorageDirectory());
        }
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        picture(launcher, "target/launcher.png");

        launcher.findViewById(R.id.btnBoNhoTrong).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Building ShowActivity from the intent the launcher tap produced gives it the same extras
        // the real tap would.
        ShowActivity screen = Robolectric.buildActivity(ShowActivity.class, started).setup().get();
        // Lets queued work finish so the picture shows the settled listing.
        Host.idle();
        picture(screen, "target/browse.png");
    }

    /**
     * Recreates the tree under to. Files.copy throws if the target file already exists, so a name
     * already present stops the copy with an exception.
     */
    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    private static void picture(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the window at exactly the display size, so the drawing fills a
        // bitmap of that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + new File(path).getAbsolutePath());
    }
}
