/*
 * Checks the update flow end to end. A local HTTP server runs in a child JVM, serves a temp folder
 * and is set as this JVM's HTTP proxy, so requests for app-host.example reach it. checkUpdate
 * writes the update file there, clicks the update button and polls the main looper until a dialog
 * or toast appears. A last test sends a request to a missing path and checks that HttpUtil returns
 * null and logs the error.
 */
package com.landanor.jdhelp.jd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.landanor.jdhelp.R;
import com.landanor.jdhelp.jd.util.FileUtil;
import com.landanor.jdhelp.jd.util.HttpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * These are shared by all tests; the server starts once before them and is destroyed after
     * them.
     */
    private static Process server;
    private static String folder;

    @BeforeClass
    public static void startUpdateHost() throws Exception {
        folder = Files.createTempDirectory("host").toString();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/UpdateServer.java", "0", folder).start();
        // This blocks until the child prints "listening on PORT"; port 0 lets the OS choose, so
        // this line is the only way to learn the port.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // From here on, plain-HTTP requests from this JVM go through the local server whatever
        // host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.replace("listening on ", ""));
    }

    @AfterClass
    public static void stopUpdateHost() {
        server.destroy();
    }

    private static IndexActivity checkUpdate(String version, BooleanSupplier shown) throws Exception {
        new java.io.File(folder, "jdhelp/update-app").mkdirs();
        // Per the tests, version 2 makes the app offer a download and version 1 counts as current.
        FileUtil.saveFile("update", "{\"version\":\"" + version + "\",\"info\":\"修复抢购\"}",
                folder + "/jdhelp/update-app");
        IndexActivity activity = IndexActivityTest.start();
        activity.findViewById(R.id.index_update).performClick();
        // The loop polls up to 200 times at 50 ms, about 10 s, and idles the main looper on each
        // pass so posted UI work can run; the assert after it fails if nothing appeared.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
        return activity;
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        IndexActivity activity = checkUpdate("2", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新内容", shadowOf(dialog).getTitle().toString());
        assertEquals("修复抢购", shadowOf(dialog).getMessage().toString());

        // The download button is the negative one; clicking it must start the browser intent from
        // HttpUtil.updateApp.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app-host.example/jdhelp/update-app/jdhelp.apk", download.getDataString());
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        checkUpdate("1", () -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileGivesNullAndLogsTheError() {
        assertNull(HttpUtil.getStringByHttp("http://app-host.example/none"));
        String log = FileUtil.getFile("error.log", Environment.getExternalStorageDirectory().getPath());
        // The server answers 404, HttpURLConnection throws FileNotFoundException naming the URL,
        // and LogUtil writes that trace to error.log; passing log as the message shows its content
        // on failure.
        assertTrue(log, log.contains("java.io.FileNotFoundException: http://app-host.example/none"));
    }
}
