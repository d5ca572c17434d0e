// Stand-in for the remote config service, which can't be had here: a value answers its default
// unless a test sets it.
package tracking;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    private final Map<String, Integer> values = new HashMap<>();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public synchronized int getInt(int defValue, String group, String key) {
        Integer value = values.get(group + "/" + key);
        return value == null ? defValue : value;
    }

    /** For tests only; null clears the value. */
    public synchronized void setInt(String group, String key, Integer value) {
        values.put(group + "/" + key, value);
    }
}
