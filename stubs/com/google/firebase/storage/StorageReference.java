// Stand-in for Firebase Storage: one path below the local storage folder (see FirebaseStorage).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = normalize(path);
    }

    public StorageReference child(String pathString) {
        return new StorageReference(root, path + "/" + pathString);
    }

    /** Copies the Uri's content to this path; the upload starts on the main thread's next turn. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(uri, file());
        task.start();
        return task;
    }

    /** file:// address of the stored object; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    public Task<Void> delete() {
        File file = file();
        if (!file.isFile() || !file.delete()) {
            return Tasks.forException(notFound());
        }
        return Tasks.forResult(null);
    }

    private File file() {
        return new File(root, path);
    }

    private Exception notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }

    private static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.append(result.length() == 0 ? "" : "/").append(segment);
            }
        }
        return result.toString();
    }
}
