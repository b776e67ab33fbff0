/*
 * Drives MainActivity and VIPActivity with Robolectric against the server started by
 * AppTestSupport.server(), covering the home banner and buying a VIP plan. Before clicking, each
 * test polls with waitFor until replies have arrived and views are laid out. Started activities
 * are read from the Robolectric shadow instead of being launched. The payment test starts
 * MainActivity first and waits for its saved user id before it opens the plan screen.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.click;
import static com.velnofen.pdftransfor.AppTestSupport.rotate;
import static com.velnofen.pdftransfor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.activity.VIPActivity;
import com.velnofen.pdftransfor.activity.WebViewActivity;
import com.velnofen.pdftransfor.adapter.VIPAdapter;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** J2 (home banner) and J6 (VIP plans and payment). */
@RunWith(RobolectricTestRunner.class)
public class HomeAndVipTest {

    @Test
    public void bannerPagesOpenTheirLinkOrTheVipScreen() {
        AppTestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MZBannerView banner = activity.findViewById(R.id.mBanner2);
        ViewPager pages = banner.getViewPager();
        // The pager needs its three pages and at least two child views, because the clicks below
        // use children 0 and 1.
        waitFor("the banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3 && pages.getChildCount() >= 2);

        pages.getChildAt(0).performClick();
        // getNextStartedActivity removes the recorded intent, so the next call sees only the one
        // started by the second click.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://converter.example:5829/page/about", web.getStringExtra("url"));

        pages.getChildAt(1).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingForThePickedPlanMakesAnUnpaidOrderWithEachChannel() {
        StubServer server = AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty string is the default, so the wait ends once some user id has been stored.
        waitFor("the user id", () -> !ShareUtils.getString(main, "userid", "").isEmpty());
        ActivityController<VIPActivity> controller = Robolectric.buildActivity(VIPActivity.class).setup();
        VIPActivity activity = controller.get();
        RecyclerView plans = activity.findViewById(R.id.mRecyclerView);
        // The adapter needs three plans and the list needs three bound rows before child 2 can be
        // clicked.
        waitFor("the plans", () -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() == 3);
        VIPAdapter adapter = (VIPAdapter) plans.getAdapter();
        // Type 1 marks the picked plan, and the first plan starts out picked.
        assertEquals(1, adapter.getData().get(0).getType());

        // Picking the third row moves the mark: the first plan drops to 0 and the third becomes 1.
        plans.getChildAt(2).performClick();
        assertEquals(0, adapter.getData().get(0).getType());
        assertEquals(1, adapter.getData().get(2).getType());

        // Each pass opens the pay dialog again and clicks one channel row, first ll_wx and then
        // ll_ali, so each channel makes its own order.
        for (int channel : new int[]{R.id.ll_wx, R.id.ll_ali}) {
            activity.findViewById(R.id.tv_pay).performClick();
            // Idling the main looper commits the fragment transaction, so the dialog can be found
            // by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment pay = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay");
            assertNotNull(pay);
            pay.getDialog().findViewById(channel).performClick();
            // peek leaves the intent queued, so the next line can still take it with
            // getNextStartedActivity.
            waitFor("the order page", () -> shadowOf(activity).peekNextStartedActivity() != null);
            String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.startsWith("http://converter.example:5829/pay/"));
            // The order id is the last path segment of the URL; the server is expected to hold
            // that order as unpaid.
            assertEquals("unpaid", server.orderState(url.substring(url.lastIndexOf('/') + 1)));
        }

        // The WeChat row is expected in the view that rotate returns for the "pay" tag, so the
        // dialog must still have its layout after the controller is rotated.
        click(activity.findViewById(R.id.tv_pay));
        assertNotNull(rotate(controller, "pay").findViewById(R.id.ll_wx));
    }
}
