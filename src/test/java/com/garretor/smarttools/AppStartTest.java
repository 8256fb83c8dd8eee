/*
 * Starts every screen that the manifest offers to the launcher, using the intent the launcher
 * would send, and checks that each one comes up with a title. The package manager supplies the
 * MAIN/LAUNCHER matches, and each match gets its own explicit intent before Robolectric launches
 * it.
 */
package com.garretor.smarttools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start: every MAIN/LAUNCHER screen of the manifest, opened as the launcher opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void everyLauncherScreenStarts() throws Exception {
        // Limiting the query to this app's package keeps launcher activities of other packages out
        // of the count.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Adding or removing a launcher entry in the manifest changes this count, and the check
        // fails until the count is updated.
        assertEquals(9, screens.size());
        for (ResolveInfo screen : screens) {
            ActivityInfo info = screen.activityInfo;
            Intent intent = new Intent(launcher).setClassName(info.packageName, info.name)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setup() runs create, start, post-create and resume, then makes the window visible;
            // asSubclass throws if a listed class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            assertNotNull(activity.getTitle());
            System.out.println("started " + info.name + ": " + activity.getTitle());
        }
    }
}
