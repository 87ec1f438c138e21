/*
 * Robolectric tests that run Tab1, Tab2 and You_Play against the local playlistItems server from
 * stubs. The server starts before each test, and the static urls are pointed at it. listsAndOpens
 * waits for the background fetch, then checks the rows and the You_Play start that a tap on the
 * second row causes.
 */
package com.alvevia.pqt.aoegametv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.YouTubeDataApi;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private HttpServer api;

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        api = YouTubeDataApi.start(0);
        String local = "http://127.0.0.1:" + api.getAddress().getPort();
        Tab1.url = Tab1.url.replaceFirst("^https?://[^/]+", local);
        Tab2.url = Tab2.url.replaceFirst("^https?://[^/]+", local);
    }

    @After
    public void stopApi() {
        api.stop(0);
    }

    /**
     * Polls up to 100 times at 50 ms each, about 5 s, running queued main-looper tasks every round
     * so posted callbacks and toasts happen; on timeout it returns quietly and the following
     * assertions fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void listsAndOpens(Class<? extends AppCompatActivity> tab, int listId, int progressId,
                                      String tabExtra, String secondVideoId, String... titles) throws Exception {
        // setup() runs create, start and resume, so the tab has already begun its fetch.
        AppCompatActivity activity = Robolectric.buildActivity(tab).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(View.INVISIBLE, activity.findViewById(progressId).getVisibility());
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            // With no convertView, the adapter builds a fresh simple_list_item_1 row: a TextView
            // showing Video.toString(), which is the title.
            assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // Position 1 is the second row, hence secondVideoId in the expected link.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(You_Play.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=" + secondVideoId, started.getStringExtra("link"));
        assertEquals(tabExtra, started.getStringExtra("tab"));
    }

    @Test
    public void tab1ListsItsPlaylistAndOpensATappedRow() throws Exception {
        listsAndOpens(Tab1.class, R.id.listV1, R.id.pro1, "1", "aaaaaaaaa02",
                "Opening moves, part 1", "Opening moves, part 2", "Late game \"castle\" rush");
    }

    @Test
    public void tab2ListsItsPlaylistAndOpensATappedRow() throws Exception {
        listsAndOpens(Tab2.class, R.id.listV2, R.id.pro2, "2", "bbbbbbbbb02",
                "Finals: game 1", "Finals: game 2", "Finals: game 3");
    }

    @Test
    public void unknownPlaylistShowsTheErrorAndNoList() throws Exception {
        String url = Tab1.url;
        // The changed playlistId must match no line of the stub's file for the stub to answer 404.
        Tab1.url = url.replace("playlistId=", "playlistId=unknown");
        try {
            Tab1 activity = Robolectric.buildActivity(Tab1.class).setup().get();
            waitFor(() -> ShadowToast.getLatestToast() != null);

            assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 404"));
            // The error path neither sets an adapter nor hides the progress bar.
            assertNull(activity.lv.getAdapter());
            assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        } finally {
            // Restored because the static url outlives this test.
            Tab1.url = url;
        }
    }

    @Test
    public void youPlayLoadsTheLinkInItsWebView() {
        String link = "https://www.youtube.com/watch?v=aaaaaaaaa01";
        You_Play activity = Robolectric.buildActivity(You_Play.class,
                new Intent().putExtra("link", link).putExtra("tab", "1")).setup().get();
        // setContentView(webView) makes the WebView the only child of android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }
}
