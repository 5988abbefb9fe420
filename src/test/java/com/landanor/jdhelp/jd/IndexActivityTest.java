/*
 * Robolectric tests of the launcher screen. start() resolves the app's launch intent, checks that
 * it targets IndexActivity and drives that activity through setup. Each test then clicks one
 * button, or just starts the screen, and inspects what the shadows recorded: the permission
 * request, the next started activity, or the latest alert dialog. UpdateTest reuses start().
 */
package com.landanor.jdhelp.jd;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.landanor.jdhelp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    static IndexActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry names any class but IndexActivity, so every
        // test opens the screen a user would.
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
    }

    private static String text(IndexActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheThreeButtons() {
        IndexActivity activity = start();
        assertEquals("京东试用", text(activity, R.id.index_jd_try));
        assertEquals("免责声明", text(activity, R.id.index_about));
        assertEquals("检查更新", text(activity, R.id.index_update));
    }

    @Test
    public void permissionsAreAskedOnlyWhenNotGranted() {
        // With nothing granted, startup must request exactly INTERNET and then
        // ACCESS_NETWORK_STATE, in that order.
        assertArrayEquals(new String[]{INTERNET, ACCESS_NETWORK_STATE},
                shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        // Once both are granted, a fresh start must record no request at all.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void tryOpensJdActivity() {
        IndexActivity activity = start();
        activity.findViewById(R.id.index_jd_try).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JdActivity.class.getName(), next.getComponent().getClassName());
        // Building JdActivity from the recorded intent proves the target screen starts and stays
        // open.
        assertFalse(Robolectric.buildActivity(JdActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void aboutShowsTheDisclaimer() {
        start().findViewById(R.id.index_about).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("免责声明", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("此软件仅用与交流学习"));
        // The single confirm button sits in the negative slot.
        Button ok = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // Dismissal is posted to the main looper, so the looper must be idled before isShowing
        // reflects the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
