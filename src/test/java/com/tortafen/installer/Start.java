/*
 * Helpers shared with InstallerTest. run starts MainService with a JSON list, opens the screen
 * from the intent the service started and waits until the screen's worker finishes it. lines reads
 * that screen's lines in list order, and start applies both to the file named by the list
 * property.
 */
package com.tortafen.installer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, run as mvn -q test -Dtest=Start -Dlist=FILE: starts MainService with FILE's JSON list,
 * as another app would, runs the update screen that it opens and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The file is decoded with the platform's default charset.
        SystemVersionUpdateActivity activity = run(new String(Files.readAllBytes(Paths.get(System.getProperty("list")))));
        System.out.println(activity.getTitle());
        for (String line : lines(activity)) {
            System.out.println(line);
        }
    }

    static SystemVersionUpdateActivity run(String json) throws InterruptedException {
        Intent intent = new Intent().putExtra(SystemVersionUpdateActivity.BUNDLE_CLIENT_UPDATE_INFO_LIST, json);
        Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the activity through create, start and resume before the wait begins.
        return idleUntilFinished(Robolectric.buildActivity(SystemVersionUpdateActivity.class, screen).setup().get());
    }

    /** Idles the main looper, for a minute at most, until the screen's worker has finished it. */
    static SystemVersionUpdateActivity idleUntilFinished(SystemVersionUpdateActivity activity) throws InterruptedException {
        // 600 rounds of 100 ms give about a minute, and idle runs what the worker posted, since
        // line updates and finish run only on the main looper. The activity is returned even if
        // unfinished, and callers check isFinishing.
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String[] lines(SystemVersionUpdateActivity activity) {
        ViewGroup list = activity.findViewById(R.id.update_list);
        String[] lines = new String[list.getChildCount()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((TextView) list.getChildAt(i)).getText().toString();
        }
        return lines;
    }
}
