/*
 * Starts MainActivity through its lifecycle and checks four things: its content view is a
 * LollipopFixWebView, appContext is this activity, CheckUpdateService is the first service it
 * started, and its version and API host were written to the preferences.
 */
package com.lantera.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.lantera.win.update.CheckUpdateService;
import com.lantera.win.utils.LollipopFixWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsWebViewAndStartsUpdateCheck() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LollipopFixWebView);
        assertSame(activity, MainActivity.appContext);
        assertEquals(CheckUpdateService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        AppPrefs prefs = new AppPrefs(activity);
        // Expects the version name and the host resource of the test build.
        assertEquals("1.0", prefs.getString("version"));
        assertEquals("http://localhost:8080", prefs.getString("api_current_host"));
    }
}
