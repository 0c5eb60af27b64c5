/*
 * Robolectric tests that drive MainService and the update screen through Start's helpers and check
 * files under target/device. They also cover BaseActivity behaviour on that screen,
 * MyApplication.getIMSI, ItsBroadcastApi's intents and DebugHelper's output. Screen tests wait by
 * idling the main looper, where the worker's updates and finish are posted.
 */
package com.tortafen.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.tortafen.installer.utility.DebugHelper;
import com.tortafen.installer.utility.ItsBroadcastApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallerTest {
    /**
     * shadowOf(app) keeps the activities started and broadcasts sent in each test, and the
     * assertions read them back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceAllowsOutsideInstallsAndOpensTheScreenWithTheList() throws Exception {
        // Deleting the file first makes the later read prove that this service start wrote the
        // setting.
        Files.deleteIfExists(Paths.get("target/device/secure"));
        Intent intent = new Intent().putExtra(SystemVersionUpdateActivity.BUNDLE_CLIENT_UPDATE_INFO_LIST, "[]");
        Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemVersionUpdateActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("[]", screen.getStringExtra(SystemVersionUpdateActivity.BUNDLE_CLIENT_UPDATE_INFO_LIST));
        assertTrue(Files.readAllLines(Paths.get("target/device/secure")).contains("install_non_market_apps=1"));

        // With a null intent the service must start nothing; the screen opened above was already
        // taken, so any new start would show here.
        Robolectric.buildService(MainService.class).create().get().onStartCommand(null, 0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds one entry with version 2, size 5 and a file: URI, so the download reads a local file;
     * entry(folder, "a") has package com.test.a.
     */
    private static String entry(File folder, String name) {
        return "{\"mAppName\":\"" + name + "\",\"mAppPackageName\":\"com.test." + name
                + "\",\"mVersionCode\":2,\"mSize\":5,\"mWebsite\":\"" + new File(folder, name).toURI() + "\"}";
    }

    @Test
    public void screenInstallsEachEntryShowsItsStateAndFinishes() throws Exception {
        // Entries a and b point at one-byte files, missing points at no file so openStream throws,
        // and empty points at a zero-byte file.
        File folder = Files.createTempDirectory("apks").toFile();
        Files.write(new File(folder, "a").toPath(), "a".getBytes());
        Files.write(new File(folder, "b").toPath(), "b".getBytes());
        new File(folder, "empty").createNewFile();
        String json = "[" + String.join(",", entry(folder, "a"), entry(folder, "b"), entry(folder, "missing"),
                entry(folder, "empty")) + "]";

        SystemVersionUpdateActivity activity = Start.run(json);

        // Every line shows 5 bytes because the text comes from mSize, not from the downloaded
        // length.
        assertArrayEquals(new String[] {"a v2, 5 bytes: installed", "b v2, 5 bytes: installed",
                "missing v2, 5 bytes: failed", "empty v2, 5 bytes: failed"}, Start.lines(activity));
        assertTrue(new File("target/device/packages/com.test.b.apk").isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenKeepsBaseActivityRules() throws Exception {
        SystemVersionUpdateActivity activity;
        // The server never answers, so the worker is held and the screen cannot finish by itself.
        try (ServerSocket server = new ServerSocket(0)) {
            String json = "[{\"mWebsite\":\"http://127.0.0.1:" + server.getLocalPort() + "/held\"}]";
            activity = Robolectric.buildActivity(SystemVersionUpdateActivity.class,
                    SystemVersionUpdateActivity.getIntent(app, json)).setup().get();
            assertEquals(activity.getString(R.string.title_system_version_update), activity.getTitle());
            // Portrait is requested first, so the landscape result can only come from
            // setOrientationLand.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.setOrientationLand();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            // Home is consumed and back leaves the screen running; the held worker cannot finish
            // the screen itself, so isFinishing shows only what back did.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, null));
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
        // Closing the socket ends the held request with an error, so that entry fails and the
        // worker finishes the screen within the wait.
        assertTrue(Start.idleUntilFinished(activity).isFinishing());
    }

    @Test
    public void applicationTagsCrashReportsWithTheSubscriberId() {
        assertTrue(app instanceof MyApplication);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setReadPhoneStatePermission(true);
        // Permission granted but no subscriber id set gives an empty string.
        assertEquals("", MyApplication.getIMSI(app));
        telephony.setSubscriberId("466920123456789");
        assertEquals("466920123456789", MyApplication.getIMSI(app));
        // Once the permission is removed, the id set above is no longer returned and the result is
        // empty again.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", MyApplication.getIMSI(app));
    }

    @Test
    public void broadcastsEachCommandWithItsExtras() {
        ItsBroadcastApi.makeBlueToothCall(app, "0912345678");
        ItsBroadcastApi.setHomeKeyEnabled(app, true);
        ItsBroadcastApi.setHomeKeyEnabled(app, false);
        ItsBroadcastApi.readyForAccOff(app);
        ItsBroadcastApi.factoryReset(app);
        String[] expected = {"phone call", "autoking homekey_enable", "autoking homekey_disable",
                "autoking ready_for_acc_off", "autoking factory_reset"};
        // Broadcasts are checked in send order, each as its domain and action extras joined by a
        // space, so setHomeKeyEnabled(true) must send autoking and homekey_enable.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(ItsBroadcastApi.TIS_ACTION_NAME, sent.get(i).getAction());
            assertEquals(expected[i], sent.get(i).getStringExtra("domain") + " " + sent.get(i).getStringExtra("action"));
        }
        assertEquals("0912345678", sent.get(0).getStringExtra("number"));
    }

    @Test
    public void debugOutputStaysSilentAndCrashReportsGoToCrashlytics() {
        DebugHelper.debugLog(true, "Debug", "log");
        DebugHelper.debugToast(app, "toast");
        // Even with the flag true, debugLog and debugToast must leave no log and no toast.
        assertTrue(ShadowLog.getLogsForTag("Debug").isEmpty());
        assertNull(ShadowToast.getLatestToast());

        OutOfMemoryError error = new OutOfMemoryError();
        DebugHelper.crashlyticsLogException(error);
        DebugHelper.crashlyticsLog("Report", "message");
        // The exception is expected as the second Crashlytics-tag entry, so one entry under that
        // tag is logged earlier in the run.
        assertEquals(error, ShadowLog.getLogsForTag("Crashlytics").get(1).throwable);
        assertEquals("message", ShadowLog.getLogsForTag("Report").get(0).msg);
    }
}
