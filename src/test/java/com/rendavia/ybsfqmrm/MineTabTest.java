/*
 * Tests the main screen's Mine tab: its header reloads the server's profile each time the tab
 * shows, its menu rows start their screens, and the results sent back from the profile and
 * settings screens change the header and the remembered avatar. Profiles are changed on the server
 * through user(PHONE) after launch, so a new value on screen proves a fresh fetch. The last test
 * logs out through SettingActivity, logs in as PHONE2, and brings the same main screen back with
 * newIntent.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.SettingActivity;
import com.rendavia.ybsfqmrm.bean.PersonalBean;
import com.rendavia.ybsfqmrm.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MineTabTest extends MainScreenTestBase {

    MainActivity main;

    /**
     * Launches through the splash screen, opens the Mine tab and waits until its fragment is
     * resumed, since a fragment that is only created may not have wired its views yet.
     */
    MineFragment mine() throws Exception {
        main = launch();
        main.llMine.performClick();
        waitFor(() -> main.tabManager.fragments[2] != null && main.tabManager.fragments[2].isResumed());
        return (MineFragment) main.tabManager.fragments[2];
    }

    @Test
    public void headerShowsTheServersProfileEachTimeTheTabShows() throws Exception {
        login(PHONE);
        main = launch();
        settle(); // the home tab has kept the profile it fetched
        // The nick is changed only on the server after launch, so seeing it means the tab fetches
        // the profile when shown.
        user(PHONE).addProperty("nick", "王小明");
        main.llMine.performClick();
        waitFor(() -> main.tabManager.fragments[2] != null);
        MineFragment mine = (MineFragment) main.tabManager.fragments[2];
        waitFor(() -> mine.tvUserNick.getText().toString().equals("王小明"));
        assertEquals(View.VISIBLE, main.viewRead.getVisibility()); // one unread message
        // A loaded avatar replaces the default pic_custom_avatar drawable, so the check waits for
        // any other drawable.
        waitFor(() -> mine.ivAvatar.getDrawable() != null && shadowOf(mine.ivAvatar.getDrawable()).getCreatedFromResId() != R.drawable.pic_custom_avatar);

        // Without a nick the header falls back to a generated label, and zero unread hides the
        // dot. Leaving the tab and coming back triggers the new fetch.
        user(PHONE).remove("nick");
        user(PHONE).addProperty("unread", 0);
        main.llHost.performClick();
        main.llMine.performClick();
        waitFor(() -> mine.tvUserNick.getText().toString().equals("超级学员10001"));
        assertEquals(View.GONE, main.viewRead.getVisibility());
    }

    @Test
    public void menuRowsOpenTheirScreensAndResultsUpdateTheHeader() throws Exception {
        login(PHONE);
        MineFragment mine = mine();
        waitFor(() -> mine.tvUserNick.getText().toString().equals("小明"));
        // Rows and screen names are parallel arrays: each row click must start the screen at the
        // same index.
        View[] rows = {mine.llWallet, mine.llMyOrder, mine.llMyCourse, mine.llMyWorks, mine.llHistory, mine.llGift};
        String[] screens = {"WalletActivity", "OrderActivity", "MyCourseActivity", "MyWorksActivity", "VideoHistoryActivity", "CommentRewardActivity"};
        for (int k = 0; k < rows.length; k++) {
            rows[k].performClick();
            Intent intent = started(main);
            assertEquals(screens[k], target(intent));
            // The order row alone passes type "0".
            if (k == 1) {
                assertEquals("0", intent.getStringExtra("type"));
            }
        }
        mine.llSetting.performClick();
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("SettingActivity", target(setting.intent));
        // A request started from a fragment carries extra bits above the low 16, so only the low
        // 16 bits are compared.
        assertEquals(4100, setting.requestCode & 0xffff);
        // The settings screen gets the current profile as a PersonalBean, and no local avatar path
        // until one has been sent back.
        assertEquals("小明", ((PersonalBean) setting.intent.getSerializableExtra("UserData")).getNick());
        assertNull(setting.intent.getStringExtra("AvatarLocal"));

        mine.ivAvatar.performClick();
        ShadowActivity.IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("UserSettingActivity", target(profile.intent));
        assertEquals(5011, profile.requestCode & 0xffff);
        // Result 5021 from the profile screen updates the nick at once, with no server round trip.
        shadowOf(main).receiveResult(profile.intent, 5021, new Intent().putExtra("nick", "新名字"));
        assertEquals("新名字", mine.tvUserNick.getText().toString());
        // Result 5022 from settings carries a new nick, an avatar path and changedAvatar.
        shadowOf(main).receiveResult(setting.intent, 5022,
                new Intent().putExtra("avatar", "/sdcard/b.png").putExtra("nick", "三名").putExtra("changedAvatar", true));
        assertEquals("三名", mine.tvUserNick.getText().toString());
        // the changed avatar goes with the next opening of the settings
        mine.llSetting.performClick();
        assertEquals("/sdcard/b.png", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("AvatarLocal"));
        mine.ivAvatar.performClick();
        // Result 5020 records the new avatar path and clears changedAvatar.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 5020, new Intent().putExtra("avatar", "/sdcard/c.png"));
        assertEquals("/sdcard/c.png", mine.avatarLocal);
        assertFalse(mine.changedAvatar);
    }

    @Test
    public void shownTabLoadsAgainWhenTheMainScreenReturnsAfterLoggingInAsAnother() throws Exception {
        login(PHONE);
        // Built straight from an intent, without the splash screen, so the controller can later
        // pause, stop and restart this same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        main.llMine.performClick();
        waitFor(() -> main.tabManager.fragments[2] != null);
        MineFragment mine = (MineFragment) main.tabManager.fragments[2];
        waitFor(() -> mine.tvUserNick.getText().toString().equals("小明"));
        mine.llSetting.performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        // The main screen goes to the background while settings and login run on top of it.
        controller.pause().stop();
        tap(setting.cvLogout);
        LoginActivity login = next(setting, LoginActivity.class);
        login.etPhone.setText(PHONE2);
        login.etPassword.setText("abc123");
        login.cbAgreement.setChecked(true);
        login.flLogin.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        controller.newIntent(started(login)).restart().resume();   // singleTask: the same main screen comes back
        // The Mine tab, still shown, must reload for the new account.
        waitFor(() -> mine.tvUserNick.getText().toString().equals("墨香"));
    }
}
