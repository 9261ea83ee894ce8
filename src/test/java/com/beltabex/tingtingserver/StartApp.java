/*
 * Launches the app through AppHost against the URL in the system property "url", then draws the
 * shown activity's decor view into a bitmap and writes it as a PNG to target/screen.png. Native
 * graphics mode makes the draw produce real pixels.
 */
package com.beltabex.tingtingserver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a user does, against the backend at -Durl=..., and writes the screen shown
 * to target/screen.png (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity shown = AppHost.launch(System.getProperty("url")).get();
        View screen = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the view must already be laid out;
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(shown.getClass().getSimpleName() + " shown, screen written to target/screen.png");
    }
}
