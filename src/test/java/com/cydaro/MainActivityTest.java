/*
 * Checks the start sequence and the tab bar of the main screen. The splash shows its image and
 * starts nothing until 3 seconds pass on the main looper; then it finishes and starts
 * MainActivity. The main screen, built from that intent, pages three fragments in a ViewPager and
 * opens on the first. In the second test, tab clicks and startWithTab do not move the pager
 * directly: they start an intent to MainActivity, which the test hands back through
 * controller.newIntent. The tab colours follow both those intents and direct page changes.
 */
package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cydaro.activity.MainActivity;
import com.cydaro.activity.SplashActivity;
import com.cydaro.fragment.main.HomeFragment;
import com.cydaro.fragment.main.MyFragment;
import com.cydaro.fragment.main.WealthFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashShowsItsImageThenMainWithThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((SimpleDraweeView) splash.findViewById(R.id.image)).hasController());
        assertEquals("splash", splash.getResources().getResourceEntryName(2130837723));
        // Nothing is started before the delay has run.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        // Idling 3 seconds runs the delayed hop to the main screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // getItem positions 0, 1 and 2 map to Home, Wealth and My.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof WealthFragment);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof MyFragment);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bottomBarSwitchesTabsAndFollowsSwipes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);

        // The click starts a new intent to the main screen rather than turning the page itself.
        main.findViewById(R.id.tab_wealth).performClick();
        Intent tab = Shadows.shadowOf(main).getNextStartedActivity();
        // newIntent delivers that intent to the running activity, which selects page 1 from it.
        controller.newIntent(tab);
        assertEquals(1, pager.getCurrentItem());
        // The selected tab is drawn #35afff and the others #999999.
        assertEquals(Color.parseColor("#35afff"), ((TextView) main.findViewById(R.id.tab_wealth)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) main.findViewById(R.id.tab_home)).getCurrentTextColor());

        // Changing the page from the pager side recolours the bar too, so the bar follows swipes.
        pager.setCurrentItem(2);
        assertEquals(Color.parseColor("#35afff"), ((TextView) main.findViewById(R.id.tab_my)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) main.findViewById(R.id.tab_wealth)).getCurrentTextColor());

        // The static launcher goes through the same intent path, so it needs the same newIntent
        // step.
        MainActivity.startWithTab(main, 0);
        controller.newIntent(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(0, pager.getCurrentItem());
    }
}
