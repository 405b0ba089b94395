// Stand-in for Firebase Storage's reference, which no registry serves here: a path in the folder
// that FirebaseStorage.DIR_PROPERTY names.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies synchronously on the calling thread, where Firebase downloads in the background.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the object into destination; an absent object gives a task that never succeeds. */
    public FileDownloadTask getFile(File destination) {
        String bucket = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        File object = new File(bucket == null ? "" : bucket, path);
        if (bucket != null && object.isFile()) {
            try {
                Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return new FileDownloadTask(new FileDownloadTask.TaskSnapshot());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new FileDownloadTask(null);
    }
}
