/*
 * Builds filtered views of a path in the in-process tree. orderByChild without equalTo leaves
 * children in key order, where Firebase sorts them by that child.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Stand-in for Firebase's Query (see FirebaseDatabase): the children of a path, filtered. */
public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalTo;

    Query(FirebaseDatabase db, List<String> path, String orderBy, boolean filtered, String equalTo) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    /** Called with the data right after it is added, and again after each write under the path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(listener);
        synchronized (db) {
            db.listeners.add(registration);
        }
        registration.post();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (db) {
            db.listeners.removeIf(r -> r.listener == listener);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Registration(listener).post();
    }

    DataSnapshot snapshot() {
        Object value = db.get(path);
        if (!filtered || !(value instanceof Map))
            return new DataSnapshot(value, db.gson);
        Map<String, Object> matching = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get(orderBy) : null;
            if (Objects.equals(child, equalTo))
                matching.put((String) e.getKey(), e.getValue());
        }
        return new DataSnapshot(matching.isEmpty() ? null : matching, db.gson);
    }

    class Registration implements Runnable {
        final Query query = Query.this;
        private final ValueEventListener listener;

        Registration(ValueEventListener listener) {
            this.listener = listener;
        }

        void post() {
            db.mainHandler.post(this);
        }

        @Override
        public void run() {
            listener.onDataChange(snapshot());
        }
    }
}
