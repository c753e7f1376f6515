/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot be had
 * here: the library is not served, and a real fetch needs the maker's Firebase project. It has
 * only the members the app calls. The values come from a local JSON object file that the run
 * names with the system property "remote.config.file" (or the environment variable
 * REMOTE_CONFIG_FILE), e.g. {"game_24h_list": ["com.example.game"], "connected_24h_list": [...]}.
 * A value that is not a string is handed out as its JSON text. When no file is named, or it
 * cannot be read, fetchAndActivate fails and the caller's failure branch runs.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the named file and makes its values active. The task's result is true when the
     * active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remote.config.file");
        if (path == null || path.isEmpty()) {
            path = System.getenv("REMOTE_CONFIG_FILE");
        }
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("remote config fetch failed: no remote.config.file named"));
        }
        try {
            JSONObject json = new JSONObject(readFile(path));
            Map<String, String> fetched = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            boolean changed = !fetched.equals(activeValues);
            activeValues.clear();
            activeValues.putAll(fetched);
            return Tasks.forResult(changed);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The active value, or "" when the key has none.
     */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    private static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
