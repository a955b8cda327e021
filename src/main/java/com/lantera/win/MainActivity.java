/*
 * Saves the API host, app id and token from string resources, along with the installed version
 * name, into the app preferences, then starts CheckUpdateService. appContext holds the most
 * recently created instance.
 */
package com.lantera.win;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lantera.win.update.CheckUpdateService;

import storage.AppPrefs;

public class MainActivity extends Activity {
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;

        AppPrefs prefs = new AppPrefs(this);
        prefs.putString("api_current_host", getString(R.string.api_current_host));
        prefs.putString("app_id", getString(R.string.app_id));
        prefs.putString("app_token", getString(R.string.app_token));
        try {
            // If the lookup fails, the stack trace is printed and any version stored earlier stays
            // in place. The update service is still started.
            prefs.putString("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        startService(new Intent(this, CheckUpdateService.class));
    }
}
