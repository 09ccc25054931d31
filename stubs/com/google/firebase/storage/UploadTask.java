// Stand-in for Firebase Storage: copies a Uri's content into the local storage folder. The copy
// starts on the main Looper's next turn, so listeners added right after putFile() are in place;
// it reports progress per 16 KB chunk, then completes the task with a TaskSnapshot, or fails it
// with the I/O error. file:// Uris are read directly; other schemes (content://) go through the
// ContentResolver of the Context held by FirebaseApp.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Copies the source Uri's bytes into a local file and completes a TaskCompletionSource-backed task
 * with a TaskSnapshot; every Task method here delegates to that inner task. Unlike Firebase's
 * UploadTask, this stub does the whole copy on the main thread, not in the background, and offers
 * no pause, resume or cancel, so isCanceled always stays false.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    private static final int CHUNK = 16 * 1024;

    private final Uri source;
    private final File target;
    private final TaskCompletionSource<TaskSnapshot> completion = new TaskCompletionSource<>();
    private final Task<TaskSnapshot> result = completion.getTask();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private long bytesTransferred;
    private long totalByteCount = -1;

    UploadTask(Uri source, File target) {
        this.source = source;
        this.target = target;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        try {
            // The whole source is read into memory before anything is written, so totalByteCount
            // stays -1 and no progress is reported during the read, whereas the Firebase SDK
            // reports progress while the upload streams.
            byte[] data = readAll(source);
            totalByteCount = data.length;
            File folder = target.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Could not create " + folder);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                int offset = 0;
                do {
                    int count = Math.min(CHUNK, data.length - offset);
                    out.write(data, offset, count);
                    offset += count;
                    bytesTransferred = offset;
                    for (OnProgressListener<? super TaskSnapshot> listener : new ArrayList<>(progressListeners)) {
                        listener.onProgress(getSnapshot());
                    }
                } while (offset < data.length);
            }
            completion.setResult(getSnapshot());
        } catch (Exception e) {
            target.delete();
            completion.setException(e);
        }
    }

    private static byte[] readAll(Uri uri) throws IOException {
        InputStream in;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Could not open " + uri);
            }
        }
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[CHUNK];
            int count;
            while ((count = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        }
    }

    /** The state of the upload right now. */
    public TaskSnapshot getSnapshot() {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return result.getResult(exceptionType);
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        result.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        result.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        result.addOnFailureListener(activity, listener);
        return this;
    }

    /** How far an upload had got when the snapshot was taken. */
    public class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** The size of the whole upload, or -1 before it is known. */
        public long getTotalByteCount() {
            return totalByteCount;
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }
    }
}
