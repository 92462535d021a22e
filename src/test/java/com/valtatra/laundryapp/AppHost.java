/*
 * Drives the app from its launcher entry and dumps the visible texts of the screen it opens.
 * launch finds the activity class by name through the package manager, so no activity is named in
 * this code. It builds that activity through its full start-up and drains pending main-thread work
 * before returning it. start then walks the window's view tree depth first and prints each text in
 * layout order.
 */
package com.valtatra.laundryapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app as a device's launcher does, with the activity that the
 * manifest names for MAIN and LAUNCHER, and prints the texts of the screen it opens. Run it with
 * mvn -q test -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so a launcher activity of another installed
        // package cannot be picked.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs posted tasks, so views filled after a post show their final text.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, since none of its children are
        // visited.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint. With no hint either, the concatenation yields
            // the word null, which the next check drops.
            String line = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
            if (!line.equals("null"))
                System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
