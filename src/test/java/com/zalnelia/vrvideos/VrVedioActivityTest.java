/*
 * Robolectric tests that run VrVedioActivity against a local HTTP server, which answers search
 * requests from the stubs/youtube catalogue and is reached through the youtube.api.url property.
 * launch builds the activity and waits until the search response and the interstitial load have
 * both been handled. waitFor alternates real sleeps, which give the server thread time to answer,
 * with advancing the main looper, which runs posted callbacks.
 */
package com.zalnelia.vrvideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import youtube.YoutubeSearchStandIn;

@RunWith(RobolectricTestRunner.class)
public class VrVedioActivityTest {

    static String base;
    ActivityController<VrVedioActivity> controller;
    VrVedioActivity activity;

    @Before
    public void serveFromFirstPage() throws Exception {
        // The server is started once and its URL kept in the static base for later tests.
        base = base != null ? base : YoutubeSearchStandIn.start(new File("stubs/youtube"));
        // page_token is static, so each test resets it to a blank token, which the server reads as
        // offset zero, the first page.
        VrVedioActivity.page_token = " ";
    }

    int launch(String url) throws Exception {
        System.setProperty("youtube.api.url", url);
        controller = Robolectric.buildActivity(VrVedioActivity.class).setup();
        activity = controller.get();
        assertTrue(activity.progressWheel.isSpinning());
        waitFor(() -> activity.progressWheel.getVisibility() == View.GONE && activity.mInterstitialAd.isLoaded());
        return activity.videoInfoList.size();
    }

    void waitFor(BooleanSupplier done) throws Exception {
        // The loop allows up to 1000 rounds of 10 ms, about ten seconds, before the final assert
        // fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    boolean scrollLoadsMore(int dy) {
        // Hiding the footer first lets the return value show whether this scroll alone made it
        // visible again.
        activity.load_more_view.setVisibility(View.GONE);
        activity.recyclerView.scrollBy(0, dy);
        return activity.load_more_view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void launchListsFirstPageAndBackStartsOver() throws Exception {
        assertEquals(6, launch(base));
        waitFor(() -> ((ImageView) activity.findViewById(R.id.thumbnail)).getDrawable() != null);
        activity.videoInfoList.forEach(info -> System.out.println(info.getTitle()));
        assertEquals("3D SBS Songs 1", ((TextView) activity.findViewById(R.id.title)).getText());
        assertEquals("VR null", ((TextView) activity.findViewById(R.id.description)).getText());
        // After recreate, the list must again hold six items starting with the first catalogue
        // title.
        activity = controller.recreate().get();
        waitFor(() -> activity.videoInfoList.size() == 6);
        assertEquals("3D SBS Songs 1", activity.videoInfoList.get(0).getTitle());
        activity.onBackPressed();
        assertNull(VrVedioActivity.page_token);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestsListNothing() throws Exception {
        // The first URL reaches the server on a path with no handler, so it gets a 404. The second
        // targets a port expected to refuse connections. Both must end with an empty list and the
        // spinner gone.
        assertEquals(0, launch(base + "none/"));
        assertEquals(0, launch("http://127.0.0.1:1/"));
    }

    @Test
    public void scrollingAppendsTheNextPageOnceAndResumeLetsItBeAskedAgain() throws Exception {
        launch(base);
        waitFor(() -> activity.recyclerView.getChildCount() > 1);
        // A large downward scroll reaches the end and triggers a load; the small upward scroll
        // right after must not, because that load is still pending.
        assertTrue(scrollLoadsMore(10000));
        assertFalse(scrollLoadsMore(-1));
        // Pausing and resuming is expected to let even a one-pixel scroll request a page again.
        controller.pause().resume();
        assertTrue(scrollLoadsMore(1));
        // Both requests, the one before and the one after the resume, are expected to have
        // appended, bringing the count to 18 with the first six still in place.
        waitFor(() -> activity.mAdapter.getItemCount() == 18 && activity.load_more_view.getVisibility() == View.GONE);
        assertEquals("3D SBS Songs 7", activity.videoInfoList.get(6).getTitle());
        assertTrue(scrollLoadsMore(10000));
        // This load adds only one item, the last match, so the response has no nextPageToken and a
        // further scroll to the end must not request again.
        waitFor(() -> activity.mAdapter.getItemCount() == 19);
        assertFalse(scrollLoadsMore(10000));
    }
}
