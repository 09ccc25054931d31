// Stand-in for Firebase Storage: "uploads" are copied into a folder on this machine,
// <java.io.tmpdir>/firebase-storage/<path>, and their download address is that file's file:// Uri.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    static final String FOLDER = "firebase-storage";

    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), FOLDER));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }

    /**
     * The reference for an address this storage handed out (file://.../firebase-storage/path) or
     * a gs://bucket/path address.
     */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("gs".equals(uri.getScheme())) {
            return new StorageReference(root, path);
        }
        if ("file".equals(uri.getScheme())) {
            String marker = "/" + FOLDER + "/";
            int at = path.indexOf(marker);
            if (at >= 0) {
                return new StorageReference(new File(path.substring(0, at), FOLDER),
                        path.substring(at + marker.length()));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
    }
}
