/*
 * Runs CheckUpdateService's update check against an in-process HTTP server whose version answer
 * each case sets. A newer version whose download completes is saved in the external files dir and
 * recorded in the preferences. A cut download, an empty answer, the installed version, or a file
 * name reaching outside the directory leaves the update flag empty and writes no file.
 */
package com.lantera.win.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {
    /**
     * Port 0 lets the system pick a free loopback port, which the tests read back from getAddress.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    private String answer;

    // The server answers get-version with answer, serves "build" at /file and drops it partway at /cut
    public CheckUpdateServiceTest() throws Exception {
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/get-version") ? answer : "build").getBytes();
            // A length of 0 selects chunked transfer, so for /cut the client has no body size.
            // Throwing before close stops the final chunk from being sent, and the client sees the
            // stream end early.
            exchange.sendResponseHeaders(200, path.equals("/cut") ? 0 : body.length);
            exchange.getResponseBody().write(body);
            if (path.equals("/cut")) throw new IllegalStateException("dropped");
            exchange.close();
        });
        server.start();
    }

    /**
     * The host and installed version 1.0 are stored before the service is created. checkUpdate is
     * then called directly with the service's own external files dir, and the results are read as
     * soon as it returns.
     */
    private CheckUpdateService check(String json) throws Exception {
        answer = json;
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.putString("api_current_host", "http://localhost:" + server.getAddress().getPort());
        prefs.putString("version", "1.0");
        CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class).create().get();
        service.checkUpdate(service.externalFilesDir);
        return service;
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port after each test.
        server.stop(0);
    }

    @Test
    public void newVersionIsDownloadedAndRecordedOnlyWhenWhole() throws Exception {
        // Left unclosed so that each case appends its path and the closing quote and brace.
        String json = "{\"version\": \"2.0\", \"name\": \"app.apk\", \"url\": \"http://localhost:" + server.getAddress().getPort();
        // The cut download must leave update empty.
        assertEquals("", check(json + "/cut\"}").prefs.getString("update"));

        CheckUpdateService service = check(json + "/file\"}");

        assertArrayEquals("build".getBytes(), Files.readAllBytes(new File(service.externalFilesDir, "app.apk").toPath()));
        assertEquals("1", service.prefs.getString("update"));
        assertEquals("2.0", service.prefs.getString("new_version"));
        assertEquals("app.apk", service.prefs.getString("file_name"));
    }

    @Test
    public void emptyAnswerOwnVersionAndOutsideNameChangeNothing() throws Exception {
        String url = "\"url\": \"http://localhost:" + server.getAddress().getPort() + "/file\"}";
        // The three cases are an empty object, the installed version 1.0, and a newer version
        // whose name ../x would land beside the files dir.
        for (String json : new String[]{"{}", "{\"version\": \"1.0\", \"name\": \"app.apk\", " + url,
                "{\"version\": \"2.0\", \"name\": \"../x\", " + url}) {
            CheckUpdateService service = check(json);

            // Counts an x beside the files dir plus any entry inside it, and both must be absent.
            assertEquals(json, 0, service.externalFilesDir.getParentFile().list((dir, name) -> name.equals("x")).length
                    + service.externalFilesDir.list().length);
            assertEquals(json, "", service.prefs.getString("update"));
        }
    }
}
