/*
 * setValue writes to the in-process tree at once, and its task completes on the main looper with
 * no server involved.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the tree. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty())
                childPath.add(key);
        }
        return new DatabaseReference(db, childPath);
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        db.set(path, value);
        db.changed(path);
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        db.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        });
        return source.getTask();
    }
}
