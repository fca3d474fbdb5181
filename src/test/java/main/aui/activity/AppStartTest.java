/*
 * The launcher intent goes to MainHomeActivity, which with no stored user starts LoginActivity.
 * The test then builds that login activity from the recorded intent, lets its main looper settle
 * and draws its window into a PNG file.
 */
package main.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import login.LoginActivity;
import support.AppTestCase;

/**
 * The program's start, as Android runs it: the launcher Activity with application.MyApplication,
 * against the API server stand-in. Also the README's start command, which keeps a screenshot of
 * the first screen in target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherWithNoStoredUserLandsOnLogin() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, launch).setup().get();
        // No polling is needed: the forward to login is already recorded when setup returns.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Running the pending main-looper tasks first lets the screen finish laying out before it
        // is drawn.
        ShadowLooper.idleMainLooper();
        screenshot(login.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    /**
     * Draws the view at its laid-out size into an ARGB_8888 bitmap and writes it as PNG, where the
     * quality of 100 has no effect because PNG is lossless. The parent folder is created first so
     * the stream can open, and a view that has not been laid out has width or height 0, which
     * createBitmap rejects.
     */
    static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
