// Stand-in for Firebase Realtime Database: a location (a path of keys) in the in-process tree
// kept by FirebaseDatabase. Writes take effect at once and return an already completed
// play-services Task; value listeners are told about the change on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A reference below this one; pathString may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new DatabaseReference(database, resolve(pathString));
    }

    /** A child with a new unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last key of this location, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the data here: null removes it; Strings, Booleans, numbers, enums, Maps, Lists and
     * plain objects (their getters and public fields) are stored as a tree.
     */
    public Task<Void> setValue(Object value) {
        Object node = ValueMapper.toTree(value);
        database.write(Collections.singletonMap(path, node));
        return Tasks.forResult(null);
    }

    /** Writes each value at its key, which may be a path relative to here, all at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(resolve(entry.getKey()), ValueMapper.toTree(entry.getValue()));
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    private List<String> resolve(String pathString) {
        List<String> result = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            ValueMapper.checkKey(segment);
            result.add(segment);
        }
        return Collections.unmodifiableList(result);
    }
}
