// Stand-in for Firebase Storage: told how far an upload has got (a Java interface, so a Kotlin
// lambda can be passed).
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
