/*
 * Robolectric test of a cold start as the launcher would do it. It resolves the LAUNCHER activity
 * from this app's manifest and runs it until it starts another activity, which must be
 * MainActivity. It then builds that activity from the same intent and waits for the home list to
 * fill. Last, it walks the visible view tree for its texts, saves a PNG of the window and expects
 * the five section labels among those texts.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.cysaro.anime.music.R;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app as the launcher does (the manifest's application, then the LAUNCHER
 * activity) against the server replacement, lets the splash move on, and reports the screen in
 * front: its texts and a screenshot in target/main-screen.png. Run alone with
 * `mvn -B test -Dtest=AppStartTest`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenFilledFromServer() throws Exception {
        TestSupport.server();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // setPackage limits the query to this app's own activities, so get(0) below is its
        // launcher entry and not another app's.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // The class comes from the resolved manifest entry, not a fixed name, so the test follows
        // whichever activity is declared as launcher.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // The splash moves on asynchronously; peek leaves the intent in place for the get on the
        // next line.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash sent, so any extras it put there reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView home = main.findViewById(R.id.recyclerView);
        // Waits until the adapter exists and holds at least four rows before reading the screen.
        TestSupport.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 4);

        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Activity in front: " + main.getClass().getName());
        System.out.println("Texts on screen: " + texts);
        File png = new File("target/main-screen.png");
        png.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size; with NATIVE graphics mode, draw fills
        // it with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // containsAll ignores order and any extra texts on screen.
        assertTrue(texts.containsAll(java.util.Arrays.asList("Library", "Anime OST", "Community", "Radio", "Wallpaper")));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Returning here skips the whole subtree, so texts inside a hidden container are not
        // reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out; an EditText is a TextView, so its content counts too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
