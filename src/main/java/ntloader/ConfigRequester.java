/*
 * Fetches remote loader config as text over HTTP GET; both public entry points go through get,
 * which adds the backup flag to the query and reads the whole body as UTF-8.
 */
package ntloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.tencent.tmgp.dwrg.R;

/**
 * HTTP GET of the loader's remote config; the backup flag goes as query parameter "backup".
 */
public class ConfigRequester {

    public static String requestWhitelist(String url, boolean backup) throws IOException {
        return get(url, backup);
    }

    /**
     * The address is the string resource nt_stable_config_url.
     */
    public static String requestStableConfig(boolean backup) throws IOException {
        return get(AppHolder.getApplication().getString(R.string.nt_stable_config_url), backup);
    }

    private static String get(String url, boolean backup) throws IOException {
        URL address = new URL(url + (url.contains("?") ? "&" : "?") + "backup=" + backup);
        HttpURLConnection conn = (HttpURLConnection) address.openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            FileHelper.copy(in, body);
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            // Runs after the stream is closed, and also when reading throws.
            conn.disconnect();
        }
    }
}
