// Stand-in for Firebase Realtime Database: one in-process tree of values per process, shared by
// every reference that getInstance() hands out. Writes replace nodes copy-on-write, so a snapshot
// never changes after it is taken. After each write, every value listener whose data changed gets
// a new snapshot; like the real client, listeners (including the first call made when a listener
// is attached) are called later on the main thread, through the main Looper. Nothing is sent
// anywhere and nothing survives the process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase() {
    }

    /**
     * This stub needs no FirebaseApp. The real getInstance() goes through
     * FirebaseApp.getInstance() and throws IllegalStateException when the default app is not
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /** Applies every (path -> tree node) write at once, then tells the affected listeners. */
    synchronized void write(Map<List<String>, Object> writes) {
        Object newRoot = root;
        for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
            newRoot = setAt(newRoot, write.getKey(), 0, write.getValue());
        }
        root = newRoot;
        for (Registration registration : new ArrayList<>(registrations)) {
            Object value = getAt(root, registration.path);
            if (!Objects.equals(value, registration.lastValue)) {
                registration.lastValue = value;
                deliver(registration, value);
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registration.lastValue = getAt(root, path);
        registrations.add(registration);
        deliver(registration, registration.lastValue);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    /**
     * A 20-character key: 8 characters of the current time in milliseconds, then 12 random ones.
     * Keys made in the same millisecond reuse the previous random part plus one, so keys sort in
     * the order they were made.
     */
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastPushRandom[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    private void deliver(final Registration registration, final Object value) {
        final String key = registration.path.isEmpty()
                ? null : registration.path.get(registration.path.size() - 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    registration.listener.onDataChange(new DataSnapshot(key, value));
                }
            }
        });
    }

    private static Object getAt(Object node, List<String> path) {
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Returns a copy of node with value placed at path[index..]; untouched branches are shared. */
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        String segment = path.get(index);
        Map<String, Object> children = ValueMapper.asNodeMap(node);
        Object oldChild = children == null ? null : children.get(segment);
        Object newChild = setAt(oldChild, path, index + 1, value);
        if (newChild == oldChild && (children != null || newChild == null)) {
            return node;
        }
        Map<String, Object> copy = ValueMapper.newNodeMap();
        if (children != null) {
            copy.putAll(children);
        }
        if (newChild == null) {
            copy.remove(segment);
        } else {
            copy.put(segment, newChild);
        }
        return ValueMapper.freeze(copy);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastValue;
        boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
