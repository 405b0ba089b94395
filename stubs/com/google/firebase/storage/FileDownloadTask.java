// Stand-in for Firebase Storage's download task, which no registry serves here: the copy is done
// when the task is made, and success listeners are called on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A failed copy never calls back, whereas Firebase would call failure listeners.
 */
public class FileDownloadTask {
    private final TaskSnapshot snapshot;

    FileDownloadTask(TaskSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public static class TaskSnapshot {
    }
}
