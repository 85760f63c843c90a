/*
 * Tests the native-library loader in Robolectric: copying the asset for the current ABI into
 * app_libs/<versionCode>/<abi>, removing older version folders, and the two config fetches against
 * a local HTTP server. Each test overwrites Build.SUPPORTED_ABIS to choose the ABI.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.netease.ntunisdk.soloader.NativeLibLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * app_libs sits beside the files folder, inside the app's data folder.
     */
    private final File libs = new File(app.getFilesDir().getParent(), "app_libs");
    /**
     * Query strings the local server has received, in arrival order.
     */
    private final List<String> queries = new ArrayList<>();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(int port, String body) throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /**
     * Polls up to 100 times, 100 ms apart (about ten seconds), for the loader's background work,
     * and fails if the work is still not done.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private String copied(String abi) throws Exception {
        // Version folder "1" is the app's versionCode in this test setup.
        return new String(Files.readAllBytes(new File(libs, "1/" + abi + "/libfoo.so").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copiesThe32Or64BitAssetAndCleansOnlyOldVersions() throws Exception {
        // A file under version folder 0 acts as an older install's copy, while keep.xml sits
        // outside app_libs and must survive.
        File stale = new File(libs, "0/x86/libold.so");
        stale.getParentFile().mkdirs();
        stale.createNewFile();
        File prefs = new File(app.getFilesDir().getParent(), "keep.xml");
        prefs.createNewFile();

        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"armeabi-v7a"});
        assertTrue(NativeLibLoader.copySoFiles("libfoo.so"));
        // The 32-bit ABI receives the 32-bit asset's content.
        assertEquals("ntfoo 32-bit\n", copied("armeabi-v7a"));
        assertFalse(stale.exists());
        assertTrue(prefs.exists());

        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"arm64-v8a"});
        assertTrue(NativeLibLoader.copySoFiles("libfoo.so"));
        assertEquals("ntfoo 64-bit\n", copied("arm64-v8a"));
        // Switching the ABI within the same version keeps the earlier ABI's folder.
        assertTrue(new File(libs, "1/armeabi-v7a/libfoo.so").exists());

        assertTrue(NativeLibLoader.copySoFiles("libfoo.so"));
        // Repeating a copy still succeeds, but a comma-separated list with one name that has no
        // asset makes the whole call return false.
        assertFalse(NativeLibLoader.copySoFiles("libfoo.so,libmissing.so"));
    }

    @Test
    public void stableConfigSetsTheFlagAndCopies() throws Exception {
        // The port is fixed because loadStableConfig is given no URL, and the request it sends is
        // expected to arrive here.
        serve(18765, "{\"99\":false,\"123\":true}");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"x86"});
        NativeLibLoader.loadStableConfig("a1234", "libfoo.so", true);
        // Copying happens in the background, so the test waits for the file.
        await(() -> new File(libs, "1/x86/libfoo.so").exists());
        // The preference key is set, and the only query seen carries backup=true.
        assertTrue(app.getSharedPreferences("ntloader", Context.MODE_PRIVATE).getBoolean(NativeLibLoader.loadBackupSoTrue, false));
        assertEquals(List.of("backup=true"), queries);
    }

    @Test
    public void whitelistIsFetchedAndLogged() throws Exception {
        serve(0, "{\"whitelist\":[\"liba.so\",\"libb.so\"]}");
        NativeLibLoader.fetchWhitelist("http://127.0.0.1:" + server.getAddress().getPort() + "/wl", false);
        List<String> logged = new ArrayList<>();
        // The list is rebuilt on each poll until exactly two lines have been logged, one per
        // whitelist entry.
        await(() -> {
            logged.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ntloader")) {
                logged.add(item.msg);
            }
            return logged.size() == 2;
        });
        assertEquals(List.of("get writeList :liba.so", "get writeList :libb.so"), logged);
        assertEquals(List.of("backup=false"), queries);
    }
}
