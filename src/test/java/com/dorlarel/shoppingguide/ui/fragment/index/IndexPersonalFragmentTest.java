/*
 * Robolectric tests for IndexPersonalFragment, hosted in a bare FragmentActivity and run against a
 * local API server. Tapping each row must start an activity with the expected data or action, and
 * share must go through a chooser. Clear cache must delete the cache files and show the new size.
 * The version row shows the version name, and update checks change the reminder text and the
 * notification view according to the server's app_version. setUp marks the page visible before
 * every test, and the helpers tap and text always read the page's live view.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private ApiStandIn api;
    /**
     * The host is kept so that tests can read the activities it started and its resources and
     * cache directory.
     */
    private FragmentActivity host;
    private IndexPersonalFragment page;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = IndexPersonalFragment.newInstance("personal");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true); // as a ViewPager host shows its page
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private Intent tap(int id) {
        page.getView().findViewById(id).performClick();
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity then
        // takes it off, so each tap returns only the intent it started itself.
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void rowsOpenTheTradePagesAndUserServicesAtTheirUrls() {
        assertEquals("http://shop.example/cart", tap(R.id.linear_to_mycar).getDataString());
        assertEquals("http://shop.example/orders", tap(R.id.linear_to_myorder).getDataString());
        assertEquals("http://shop.example/logistics", tap(R.id.linear_to_logistics).getDataString());
        assertEquals("http://shop.example/after_sale", tap(R.id.linear_to_after_sale).getDataString());
        assertEquals("http://m.shopguide.example/footprint", tap(R.id.linear_personal_foot).getDataString());
        assertEquals("http://m.shopguide.example/feedback", tap(R.id.linear_personal_suggestion).getDataString());
        assertEquals("http://m.shopguide.example/service", tap(R.id.linear_personal_service).getDataString());
        // For about-us only the action is checked; its data is not asserted.
        assertEquals(Intent.ACTION_VIEW, tap(R.id.linear_personal_about_us).getAction());
    }

    @Test
    public void shareSendsTheAppsTextThroughTheChooser() {
        Intent chooser = tap(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(host.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // A 2048-byte file is written under the cache directory so that the measured cache size is
        // above zero.
        File dir = new File(host.getCacheDir(), "images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            out.write(new byte[2048]);
        }
        // The size shown was read when setUp made the page visible, before this file existed, so
        // the hint is turned off and on again to make the page read it anew.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        // Only "not starting with 0" is asserted, because the exact text for 2048 bytes is not
        // fixed by this test.
        assertFalse(text(R.id.tv_personal_cache_size).startsWith("0"));

        page.getView().findViewById(R.id.linear_personal_clear_cache).performClick();
        // The cache directory lists nothing afterwards, so the images subfolder itself is removed
        // too, not just its file.
        assertEquals(0, host.getCacheDir().list().length);
        assertEquals("0 B", text(R.id.tv_personal_cache_size));
    }

    @Test
    public void versionRowShowsTheVersionAndCheckUpdateTheNewestOrUpToDate() {
        assertEquals("1.0", text(R.id.tv_personal_version_name));
        page.getView().findViewById(R.id.linear_personal_update).performClick();
        // The server's own app_version is newer than the app's "1.0", so the reminder uses
        // update_new with "1.1" and the notification view is shown.
        TestEnv.waitFor(() -> host.getString(R.string.update_new, "1.1").equals(text(R.id.tv_personal_version_name_remind)));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_personal_version_name_notification).getVisibility());

        // api.data is the running server's live JSON, so setting app_version to "1.0" makes the
        // next check report that the app is up to date and hides the notification view.
        api.data.addProperty("app_version", "1.0");
        page.getView().findViewById(R.id.linear_personal_update).performClick();
        TestEnv.waitFor(() -> host.getString(R.string.update_latest).equals(text(R.id.tv_personal_version_name_remind)));
        assertEquals(View.GONE, page.getView().findViewById(R.id.tv_personal_version_name_notification).getVisibility());
    }
}
