/*
 * Opens SysWebActivity with a url extra and checks how it sets up its WebView. The url is loaded,
 * JavaScript is on, file access is off and zoom is off. Progress below 100 shows the bar, and 100
 * hides it. A download is handed to an ACTION_VIEW intent, and the back header finishes the
 * screen. A second screen opened with caipiao true turns on the built-in zoom controls.
 */
package com.daldadex.idiscount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.esunapp.db.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SysWebActivityTest {

    @Test
    public void loadsPageShowsProgressHandsOnDownloadsAndCloses() {
        // open() sets the target class, so the intent only needs its extras.
        SysWebActivity activity = open(new Intent().putExtra("url", "https://shop.example/help"));
        WebView web = activity.findViewById(R.id.sys_webviews);
        ShadowWebView shadow = shadowOf(web);
        WebSettings settings = web.getSettings();
        assertEquals("https://shop.example/help", shadow.getLastLoadedUrl());
        assertTrue(settings.getJavaScriptEnabled());
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getBuiltInZoomControls());

        ProgressBar bar = activity.findViewById(R.id.progressBar1);
        // Calls the WebChromeClient the screen installed, as the WebView would while loading.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // The screen turns a download into an ACTION_VIEW intent for its URL instead of
        // downloading it.
        shadow.getDownloadListener().onDownloadStart("https://shop.example/app.apk", "", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/app.apk", view.getDataString());
        // From here startActivity throws when no activity resolves the intent; the screen must
        // survive that second download without closing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadow.getDownloadListener().onDownloadStart("https://shop.example/app.apk", "", "", "application/vnd.android.package-archive", 10);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.header_back).performClick();
        assertTrue(activity.isFinishing());

        // caipiao is a boolean extra; without it zoom stays off, as checked above.
        SysWebActivity zoomed = open(new Intent().putExtra("url", "https://shop.example/lottery").putExtra("caipiao", true));
        assertEquals("https://shop.example/lottery", shadowOf((WebView) zoomed.findViewById(R.id.sys_webviews)).getLastLoadedUrl());
        assertTrue(((WebView) zoomed.findViewById(R.id.sys_webviews)).getSettings().getBuiltInZoomControls());
    }

    private static SysWebActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SysWebActivity.class);
        return Robolectric.buildActivity(SysWebActivity.class, intent).setup().get();
    }
}
