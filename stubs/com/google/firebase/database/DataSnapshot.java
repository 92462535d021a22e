/*
 * Holds one value of the in-process tree. getValue(Class) maps it through Gson by fields, where
 * Firebase uses getters, setters and public fields.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): the data at a path, as it stands when delivered. */
public class DataSnapshot {

    private final Object value;
    private final Gson gson;

    DataSnapshot(Object value, Gson gson) {
        this.value = value;
        this.gson = gson;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot(e.getValue(), gson));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++)
                children.add(new DataSnapshot(list.get(i), gson));
        }
        return children;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null, gson);
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : gson.fromJson(gson.toJsonTree(value), valueType);
    }
}
