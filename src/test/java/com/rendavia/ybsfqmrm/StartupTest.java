/*
 * Starts from the launcher splash screen and waits for it to hand off to the main screen. It then
 * waits for home content loaded from the server and checks that the home tab is selected.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTestBase {

    @Test
    public void launcherLeadsToMainScreenWithHomeFromServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> text(main).indexOf("硬笔笔画入门") >= 0);
        // The selected llHost marks the home tab as the current one.
        assertTrue(main.llHost.isSelected());
    }
}
