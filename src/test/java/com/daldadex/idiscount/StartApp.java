/*
 * Boots the app under Robolectric against a local ShopServer and prints the launcher screen's text
 * views. start() launches the server and points ApiConstants at it, then finds the launcher
 * activity through the package manager. It builds that activity with setup(), which runs create,
 * start and resume, and hands the window's view tree to print().
 */
package com.daldadex.idiscount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldadex.idiscount.utils.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/**
 * The start: runs the shop-server stand-in, points the app at it, opens the launcher screen and
 * prints what it shows. Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        // Set before any screen exists, so every request URL built from ip goes to this server and
        // not to Configer.SERVER_HOST.
        ApiConstants.getIntence.ip = server.url();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity;
        // getComponent() would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen: " + screen.getSimpleName() + " (shop server at " + server.url() + ")");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Depth-first walk. Every TextView with an id is printed with its id name, class, text and
     * hint; EditText and Button also count, being TextView subclasses. TextViews without an id are
     * skipped, and other groups are descended into.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ["
                    + view.getClass().getSimpleName() + "] text=\"" + text.getText() + "\" hint=\""
                    + (text.getHint() == null ? "" : text.getHint()) + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
