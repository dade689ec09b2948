package cz.syrerio.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too large for an Intent from one screen to the next within the process.
 */
public final class ExtendedDataHolder {

    private static final ExtendedDataHolder INSTANCE = new ExtendedDataHolder();

    /**
     * Guarded by this object's lock. Entries stay until replaced or cleared and are lost when the
     * process dies.
     */
    private final Map<String, Object> mExtras = new HashMap<>();

    public static ExtendedDataHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void putExtra(String name, Object object) {
        mExtras.put(name, object);
    }

    /**
     * Null both when absent and when null was stored; hasExtra tells them apart.
     */
    public synchronized Object getExtra(String name) {
        return mExtras.get(name);
    }

    public synchronized boolean hasExtra(String name) {
        return mExtras.containsKey(name);
    }

    public synchronized void clear() {
        mExtras.clear();
    }
}
