/*
 * Checks a remote endpoint for a different app version and downloads the announced file into the
 * app's external files directory. onCreate builds the version URL from the stored host, app id and
 * token, and reads the current version and the target folder. onStartCommand then runs checkUpdate
 * on a new thread, so those fields must already be set. checkUpdate reads one JSON line, compares
 * its version with the stored one, downloads the named file and, once that file exists, records
 * update, new_version and file_name in AppPrefs.
 */
package com.lantera.win.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import storage.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateService extends Service {
    public String versionUrl, currentVersion;
    public AppPrefs prefs;
    public File externalFilesDir;

    public CheckUpdateService() {}

    /**
     * Returns only the first line of the response, or an empty string if opening or reading fails;
     * an empty body gives null, because readLine returns null at the end of the stream.
     */
    public static String readUrlLine( String fileUrl ) {
        String get = "";
        try {
            URL u = new URL( fileUrl );
            try ( BufferedReader in = new BufferedReader(
                    new InputStreamReader( u.openStream() )) ) {

                get = in.readLine();
            }
        } catch ( Exception ignored ) {}
        return get;
    }

    /**
     * Canonical paths resolve .. segments, so a name like ../x lands outside base and is rejected;
     * the separator is appended so a sibling such as files2 does not pass as inside files, and an
     * empty name is also rejected.
     */
    private static File resolveInDir( File fileDir, String fileName ) throws IOException {
        File base = new File( String.valueOf( fileDir ) ).getCanonicalFile();
        File target = new File( fileDir + "/" + fileName ).getCanonicalFile();
        if ( !target.getPath().startsWith( base.getPath() + File.separator ) ) {
            throw new IOException( "File name outside of target folder: " + fileName );
        }
        return target;
    }

    /**
     * The name is checked before any connection opens; the body is then copied in 4096-byte chunks
     * and overwrites any existing file.
     */
    public static void downloadFile( String fileUrl, String fileName, File fileDir ) throws IOException {
        InputStream dis = null;
        FileOutputStream fileos = null;

        try {
            File target = resolveInDir( fileDir, fileName );
            URL url = new URL( fileUrl );
            URLConnection urlConnection = url.openConnection();
            dis = urlConnection.getInputStream();
            fileos = new FileOutputStream( target );
            byte[] buffer = new byte[ 4096 ];
            int length;
            while ( (length = dis.read( buffer ) ) > 0 ) {
                fileos.write( buffer, 0, length );
            }
        } finally {
            if ( fileos != null ) fileos.close();
            if ( dis != null ) dis.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs = new AppPrefs( this );
        // With host H, id A and token T, the URL becomes H/get-version?app_id=A&token=T.
        versionUrl = prefs.getString("api_current_host") + "/get-version?app_id="+prefs.getString("app_id")+"&token="+prefs.getString("app_token");
        currentVersion = prefs.getString("version");
        externalFilesDir = getApplicationContext().getExternalFilesDir(null);
    }

    @Override
    public void onDestroy() {}

    public void checkUpdate( File fileDir ) throws JSONException {
        JSONObject versionData = null;

        try {
            String getJson = readUrlLine( versionUrl );
            // A null or empty line, as after a network failure, leaves versionData null, and the
            // check ends quietly.
            if ( getJson != null && !getJson.equals("") ) {
                versionData = new JSONObject( getJson );
            }
        } catch ( JSONException ignored ) {}

        if (versionData != null) {
            // An empty object {} counts as no update data.
            if ( versionData.length() == 0 )
                return;

            // A missing version key throws JSONException, which reaches the catch in the thread
            // started by onStartCommand.
            String data_version = versionData.getString("version");

            // Any difference triggers a download, not only a higher version: stored 1.2 against a
            // served 1.1 still downloads.
            if (!currentVersion.equals(data_version)) {
                String file_name = versionData.getString("name");

                try {
                    downloadFile(versionData.getString("url"), file_name, fileDir);

                    // The prefs are written only after the file is found on disk, so a download
                    // that throws leaves them unchanged.
                    if (resolveInDir( fileDir, file_name ).exists()) {
                        prefs.putString("update", "1");
                        prefs.putString("new_version", data_version );
                        prefs.putString("file_name", file_name );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {

        // The network calls run off the main thread, where Android would throw
        // NetworkOnMainThreadException.
        Thread thread = new Thread( () -> {
            try {
                checkUpdate( externalFilesDir );
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
        } );
        thread.start();
        return super.onStartCommand( intent, flags, startId );
    }
}
