/*
 * Starts MainActivity against the server from AppTestSupport.server() and checks four things:
 * first-start registration, the two tab pages and their switch buttons, the usage report, and that
 * replies arriving after the screen is destroyed do not break the run.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.fragmnet.OneFragment;
import com.velnofen.pdftransfor.fragmnet.TwoFragment;
import com.velnofen.pdftransfor.tools.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J1 (start: registration, two tabs) and J14 (usage report). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartRegistersAndShowsBothTabs() {
        AppTestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor("the user id", () -> !ShareUtils.getString(activity, "userid", "").isEmpty());
        // After registration, the stored wxid is expected to hold wx_stand_in.
        assertEquals("wx_stand_in", ShareUtils.getString(activity, "wxid", ""));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // getItem is called on the adapter directly, so the check covers what each page builds,
        // not what is currently shown.
        assertTrue(adapter.getItem(0) instanceof OneFragment);
        assertTrue(adapter.getItem(1) instanceof TwoFragment);

        activity.findViewById(R.id.ll_file).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.ll_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void monitorReachesTheServersCount() {
        StubServer server = AppTestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is read first so that the check holds however many reports earlier starts have
        // made.
        int before = server.monitorCount("pdf2word");

        activity.Monitor("pdf2word");

        waitFor("the usage count", () -> server.monitorCount("pdf2word") == before + 1);
    }

    @Test
    public void tabRepliesThatArriveAfterTheScreenIsGoneAreDropped() {
        StubServer server = AppTestSupport.server();
        synchronized (server) { // the server answers once the screen is destroyed
            // Setup, pause, stop and destroy all run while the server's monitor is held, so the
            // activity is gone before any reply can go out.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // The wait gives the held replies 1.5 s to reach the destroyed screen; there is no
        // assertion, so the test passes as long as nothing throws in that time.
        long answered = System.currentTimeMillis() + 1500;
        waitFor("the late replies", () -> System.currentTimeMillis() > answered);
    }
}
