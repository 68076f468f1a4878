package com.fenbelio.russia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbelio.russia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the host would, against the channel API at Constants.BASE_URL (the stand-in
 * server of the README), prints what it shows and saves target/main-screen.png. Not a test:
 * run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // setup() runs the lifecycle up to resume, which starts the channel load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.list);
        // Wait for the list, then give Picasso time to deliver its images.
        for (int i = 0; i < 200 && (grid.getChildCount() == 0 || i < 20); i++) {
            // The loop runs at least 20 rounds (about 1 s) and at most 200 (about 10 s). The sleep
            // lets the network thread answer, and idleFor runs the posted callbacks.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Tabs: " + texts(activity.findViewById(R.id.rvItemsCategories), R.id.tvCategory));
        System.out.println("Channels shown: " + texts(grid, R.id.name));
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder, so it must exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String texts(RecyclerView recyclerView, int textId) {
        StringBuilder names = new StringBuilder();
        // Only attached rows are children, so channels scrolled off screen are not listed.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) recyclerView.getChildAt(i).findViewById(textId)).getText());
        }
        return names.toString();
    }
}
