/*
 * Runs MainActivity under Robolectric against a MockWebServer and checks what it shows and which
 * screens it starts. Before each test, the server's address goes into Constants.BASE_URL, and the
 * response body is read from stubs/api/channels.json. Each test queues a response and builds the
 * activity, then polls with waitFor until the load callback has run. Checks read activity.list,
 * whose entries hold a name and a stream joined by '$', as well as categoriesArrayList and the
 * intents recorded by the shadow activity.
 */
package com.fenbelio.russia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fenbelio.russia.Constants;
import com.fenbelio.russia.R;
import com.fenbelio.russia.video.VideoplayerM3u8;
import com.fenbelio.russia.video.YoutubeVideoPlay;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** MainActivity against a MockWebServer that serves the stand-in server's channels.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h600dp")
public class MainActivityTest {
    /**
     * Share must send this link as its text, and rate must open it as the intent's data.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.fenbelio.russia";

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it, so each test
     * gets its own port and response queue.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * This is a field so a test can replace it before startLoaded queues it, as the empty-logo
     * test does.
     */
    MockResponse channels;

    @Before
    public void pointAtServer() throws Exception {
        // The request uses the absolute URL that loadChannels builds from BASE_URL at each call,
        // so setting it here redirects even an APIManager built earlier.
        Constants.BASE_URL = server.url("/").toString();
        channels = new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/api/channels.json")), "UTF-8"));
    }

    /**
     * Each round sleeps 10 ms so the network thread can progress, then advances the paused main
     * looper by 20 ms so posted callbacks run. After 500 rounds, about five seconds plus the
     * callbacks' own time, the final assert fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    MainActivity startLoaded() throws InterruptedException {
        // The response must be queued before the activity is built, because building it sends the
        // request.
        server.enqueue(channels);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list stays null until a load succeeds, so non-null means the channels arrived.
        waitFor(() -> activity.list != null);
        return activity;
    }

    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (String line : activity.list) {
            // The '$' is escaped because split takes a regex; the text before the first '$' is the
            // name.
            names.add(line.split("\\$")[0]);
        }
        return names;
    }

    static View row(MainActivity activity, int listId, int position) throws InterruptedException {
        RecyclerView recyclerView = activity.findViewById(listId);
        // A row has no view holder until layout has placed it, which can take a few looper passes.
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static int tabColor(MainActivity activity, int position) throws InterruptedException {
        return ((ColorDrawable) row(activity, R.id.rvItemsCategories, position).getBackground()).getColor();
    }

    /** Taps a channel of the grid and returns the intent that it started. */
    static Intent tapChannel(MainActivity activity, int position) throws InterruptedException {
        row(activity, R.id.list, position).performClick();
        // Reading the started intent also removes it from the shadow's queue, so each tap yields
        // exactly one intent to check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The extra must equal the part after the '$' of the tapped entry, and MainActivity must
        // also have copied it into CONTENT_URL.
        assertEquals(activity.list.get(position).split("\\$")[1], intent.getStringExtra("urlStraming"));
        assertEquals(intent.getStringExtra("urlStraming"), Constants.CONTENT_URL);
        return intent;
    }

    @Test
    public void startShowsAllTabWithEveryChannelButTheLeftOutOnes() throws Exception {
        MainActivity activity = startLoaded();
        assertTrue(activity.categoriesArrayList.get(0).getSelectedItem());
        // 14 channels less 659; the channels at positions 5 and 10 pass, so all five extras are added.
        assertEquals(new HashSet<>(Arrays.asList("Kitchen TV", "News 24", "World News", "Cinema One", "Music Box",
                "Nature HD", "Cartoon Club", "City TV", "Sport Live", "Travel TV", "Hits TV", "Wild Planet", "Kids TV",
                "1-2-3 tv", "Allgu00e4u.tv", "TV Oberfranken", "TV5 Monde", "TVA HD")), new HashSet<>(names(activity)));
        // The grid must hold 18 rows, one for each name in the set above.
        assertEquals(18, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.llRefresh).getVisibility());
    }

    @Test
    public void aChannelWithAnEmptyLogoShowsTheBundledImage() throws Exception {
        // A single channel whose logo is the empty string; its row must still get an image.
        channels = new MockResponse().setBody("{\"channels\": [{\"id\": 706, \"name\": \"Kitchen TV\", \"stream\": \"http://localhost/706.m3u8\", \"logo\": \"\"}]}");
        MainActivity activity = startLoaded();
        assertNotNull(((ImageView) row(activity, R.id.list, 0).findViewById(R.id.item_flagh)).getDrawable());
    }

    @Test
    public void failedLoadsShowRefreshUntilOneSucceeds() throws Exception {
        // Starting and then shutting down a server leaves a URL whose port refuses connections, so
        // the first load fails before any HTTP exchange.
        MockWebServer closed = new MockWebServer();
        closed.start();
        Constants.BASE_URL = closed.url("/").toString();
        closed.shutdown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each failed load shows one toast, so the toast count tells the first failure apart from
        // the second.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRefresh).getVisibility());

        Constants.BASE_URL = server.url("/").toString();
        // This failure is an HTTP 500, not a refused connection, and must be treated the same.
        server.enqueue(new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.ivRefresh).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRefresh).getVisibility());

        server.enqueue(channels);
        activity.findViewById(R.id.ivRefresh).performClick();
        waitFor(() -> activity.list != null);
        assertEquals(View.GONE, activity.findViewById(R.id.llRefresh).getVisibility());
    }

    @Test
    public void newsTabShowsNewsAloneAndASecondTapClearsItsHighlight() throws Exception {
        MainActivity activity = startLoaded();
        // Tab 2 filters the grid to its two channels and is the only one of the seven tabs left
        // selected.
        row(activity, R.id.rvItemsCategories, 2).performClick();
        assertEquals(Arrays.asList("World News", "News 24"), names(activity));
        for (int i = 0; i < 7; i++) {
            assertEquals(i == 2, activity.categoriesArrayList.get(i).getSelectedItem());
        }
        // Idling lets the adapter's rebinding run before the colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The selected tab's colour must differ from the others, and unselected tabs must share
        // one colour.
        assertNotEquals(tabColor(activity, 1), tabColor(activity, 2));
        assertEquals(tabColor(activity, 1), tabColor(activity, 0));

        // Tapping the selected tab again clears its flag but leaves the filtered channels in
        // place.
        row(activity, R.id.rvItemsCategories, 2).performClick();
        assertFalse(activity.categoriesArrayList.get(2).getSelectedItem());
        assertEquals(Arrays.asList("World News", "News 24"), names(activity));
    }

    @Test
    public void twoTapsOpenEachTappedStreamWithAndWithoutTheAd() throws Exception {
        MainActivity activity = startLoaded();
        // One of two taps in a row goes through the interstitial, the other opens at once.
        for (int position = 0; position < 2; position++) {
            Intent intent = tapChannel(activity, position);
            assertEquals(VideoplayerM3u8.class.getName(), intent.getComponent().getClassName());
            // The player is built from the very intent the tap produced, so the VideoView must get
            // exactly the stream the grid sent.
            VideoplayerM3u8 player = Robolectric.buildActivity(VideoplayerM3u8.class, intent).setup().get();
            VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(intent.getStringExtra("urlStraming"), shadowOf(videoView).getVideoURIString());
        }
    }

    @Test
    public void quickWalkOpensTheYoutubePlayer() throws Exception {
        MainActivity activity = startLoaded();
        // Tab 5 shows channels whose stream is a video id, so a tap opens the YouTube player
        // instead.
        row(activity, R.id.rvItemsCategories, 5).performClick();
        Intent intent = tapChannel(activity, 0);
        assertEquals(YoutubeVideoPlay.class.getName(), intent.getComponent().getClassName());
        assertEquals("ZUZUDJvDh2A", intent.getStringExtra("urlStraming"));
        YoutubeVideoPlay player = Robolectric.buildActivity(YoutubeVideoPlay.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/ZUZUDJvDh2A", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheLinkWhenAnAppTakesTextAndRateViewsIt() throws Exception {
        MainActivity activity = startLoaded();
        activity.findViewById(R.id.ivShare).performClick();
        // With no app registered for plain-text SEND, share starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName sharer = new ComponentName("com.example.sharer", "com.example.sharer.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with a SEND, text/plain, DEFAULT filter gives the share intent a
        // target to resolve to.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        activity.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.ivRate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(LINK), rate.getData());
    }

    @Test
    public void languageCallsSwitchTheApplicationStrings() {
        // Each static call changes the locale of the given context's resources, so strings read
        // afterwards come in that language.
        MainActivity.setLocaleRs(RuntimeEnvironment.getApplication());
        assertEquals("Новости", RuntimeEnvironment.getApplication().getString(R.string.News));
        MainActivity.setLocaleEn(RuntimeEnvironment.getApplication());
        assertEquals("News", RuntimeEnvironment.getApplication().getString(R.string.News));
    }
}
