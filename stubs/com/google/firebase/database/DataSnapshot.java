// Stand-in for Firebase Realtime Database: an immutable copy of the data at one location of the
// in-process tree, as handed to ValueEventListener.onDataChange. getValue(Class) maps the stored
// tree back to objects through ValueMapper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    // A tree node: null, Boolean, Long, Double, String or an unmodifiable, key-ordered Map.
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The last path segment of this location, or null for the root. */
    public String getKey() {
        return key;
    }

    /** The data here as an instance of valueType, or null when the location holds nothing. */
    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromTree(node, valueType);
    }

    /** One snapshot per direct child, in the database's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
