/*
 * Runs as a Robolectric test driven by system properties. It builds an intent from -Dscreen, adds
 * -Dextras as string extras and starts the page through Screens.start. It then prints the page's
 * visible text and draws the decor view into a PNG using native graphics.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts -Dscreen (a page name or an activity class) with
 * -Dextras "key=value,..." under Robolectric, prints its visible text and writes -Dshot (a PNG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        String screen = System.getProperty("screen", "SAManagerPage");
        // A value with a dot is taken as a fully qualified activity class in the app package;
        // otherwise it is an action resolved through the manifest.
        Intent intent = screen.contains(".") ? new Intent().setClassName("com.fenvolin.jalbelor.subaccount", screen)
                : new Intent(screen);
        // Pairs without '=' are skipped, including the empty default, and the value is everything
        // after the first '=', so it may itself contain '='.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity activity = Screens.start(intent);
        System.out.println("---- " + screen + " ----\n" + Screens.text(activity) + "----");
        View root = activity.getWindow().getDecorView();
        root.jumpDrawablesToCurrentState(); // check marks drawn as they end, not mid-animation
        // Uses the laid-out size; at xhdpi's factor of 2 the 360dp width is 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output directory must already exist; PNG is lossless, so the quality argument has no
        // effect.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
