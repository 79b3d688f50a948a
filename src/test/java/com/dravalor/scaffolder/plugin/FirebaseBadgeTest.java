/*
 * Tests FirebaseBadge under Robolectric: a saved count persists across instances, and clearing
 * resets the stored count to zero while trying to send zero to the launcher. The second test
 * registers a launch activity, a home activity and a badge receiver with the shadow package
 * manager so the broadcast has a target. The third registers none and expects a logged failure.
 * Both read entry 0 under the log tag "FCMPlugin", so clearBadge's outcome must be the first
 * message logged there.
 */
package com.dravalor.scaffolder.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseBadgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedCountIsReadBackByANewInstance() {
        // Robolectric gives each test a fresh application, so no count saved by another test is
        // seen and the count starts at 0.
        assertEquals(0, new FirebaseBadge(app).getBadge());
        new FirebaseBadge(app).saveBadge(7);
        // Three separate instances show the value is kept outside any one object.
        assertEquals(7, new FirebaseBadge(app).getBadge());
    }

    @Test
    public void clearBadgeSendsZeroToTheLauncher() throws Exception {
        // The launcher stand-in: the app's launch activity, a home activity and its badge receiver.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        String pkg = app.getPackageName();
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
        ComponentName home = new ComponentName("org.example.launcher", "org.example.launcher.Home");
        pm.addActivityIfNotPresent(home);
        pm.addIntentFilterForActivity(home, filter(Intent.ACTION_MAIN, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT));
        ComponentName receiver = new ComponentName("org.example.launcher", "org.example.launcher.Badges");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, filter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));

        FirebaseBadge badge = new FirebaseBadge(app);
        badge.saveBadge(5);
        badge.clearBadge();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The broadcast goes to the package that owns the badge receiver, not to the app's own
        // package.
        assertEquals(receiver.getPackageName(), sent.get(0).getPackage());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, sent.get(0).getIntExtra("badge_count", -1));
        assertEquals("showBadge worked!", ShadowLog.getLogsForTag("FCMPlugin").get(0).msg);
        assertEquals(0, badge.getBadge());
    }

    @Test
    public void clearBadgeWithoutLauncherLogsTheFailure() {
        FirebaseBadge badge = new FirebaseBadge(app);
        badge.saveBadge(5);
        badge.clearBadge();

        assertTrue(ShadowLog.getLogsForTag("FCMPlugin").get(0).msg.startsWith("showBadge failed: "));
        // The stored count is still reset to 0 even though the launcher update failed.
        assertEquals(0, badge.getBadge());
    }

    /**
     * Builds a filter for one action plus any number of categories; with none, as for the
     * receiver, it matches on the action alone.
     */
    private static IntentFilter filter(String action, String... categories) {
        IntentFilter filter = new IntentFilter(action);
        for (String category : categories) {
            filter.addCategory(category);
        }
        return filter;
    }
}
