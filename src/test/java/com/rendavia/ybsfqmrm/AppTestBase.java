package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.TokenStore;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.util.AppConstants;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInServer;

/**
 * Runs the app under Robolectric against a fresh stand-in server: the app's server setting points
 * at it, nobody is logged in, READ_PHONE_STATE is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001";
    public static final String PHONE2 = "13800000002";

    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // ButterKnife turns clicks back on at the next main-loop pass; a test that ended before it leaves them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StandInServer.start();
        AppConstants.baseUrl = server.url();
        PolyvSDKClient.getInstance().setServerUrl(server.url());
        app = RuntimeEnvironment.getApplication();
        TokenStore.getTokenStore().init(app);
        TokenStore.getTokenStore().setRefreshTokenData(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a token of the stand-in for this seed user, as a login does. */
    protected void login(String phone) {
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(server.tokenFor(phone), server.csrf()));
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
