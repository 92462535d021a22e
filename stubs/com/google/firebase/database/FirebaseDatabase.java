/*
 * Keeps one process-wide tree of sorted maps, lists and values, with no network or persistence.
 * References, queries and listeners all share it through getInstance.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client, whose package and server can't be had here:
 * the data lives in this process, as a tree of maps, lists and values, as Firebase gives them.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<>();
    final List<Query.Registration> listeners = new ArrayList<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Gson gson = new Gson();
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized String nextPushKey() {
        // Push keys here are a zero-padded counter, not Firebase's time-based random ids, so they
        // sort in write order.
        return String.format("-%019d", ++pushCount);
    }

    /** The value at the path, or null where there is none. */
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map))
                return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Stores the object as its properties; null deletes, and a node left empty goes too. */
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        Object tree = value == null ? null : toTree(gson.toJsonTree(value));
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map)
                root.putAll((Map<String, Object>) tree);
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (tree != null) {
            node.put(last, tree);
            return;
        }
        node.remove(last);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
    }

    /** Whole numbers come back as Long and others as Double, as Firebase stores them. */
    private static Object toTree(JsonElement element) {
        if (element.isJsonNull())
            return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null)
                    map.put(e.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : element.getAsJsonArray())
                list.add(toTree(e));
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean())
            return p.getAsBoolean();
        if (p.isString())
            return p.getAsString();
        BigDecimal number = p.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }

    /** Tells each listener whose path lies on the written one, on the main looper. */
    synchronized void changed(List<String> path) {
        for (final Query.Registration r : listeners) {
            int n = Math.min(path.size(), r.query.path.size());
            if (path.subList(0, n).equals(r.query.path.subList(0, n)))
                r.post();
        }
    }
}
