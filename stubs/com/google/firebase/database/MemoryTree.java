// Stand-in for Firebase Realtime Database (storage) (not served): the data tree in memory and its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemoryTree {
  private final Map<String, Object> root = new LinkedHashMap<>();
  private final List<Registration> registrations = new ArrayList<>();
  private final Handler main = new Handler(Looper.getMainLooper());

  static final class Registration {
    final Query query;
    final ValueEventListener valueListener;
    final ChildEventListener childListener;
    final boolean once;
    Map<String, Object> lastChildren = new LinkedHashMap<>();

    Registration(Query query, ValueEventListener v, ChildEventListener c, boolean once) {
      this.query = query;
      this.valueListener = v;
      this.childListener = c;
      this.once = once;
    }
  }

  static String normalize(String path) {
    StringBuilder sb = new StringBuilder();
    for (String part : path.split("/")) {
      if (part.isEmpty()) continue;
      if (sb.length() > 0) sb.append('/');
      sb.append(part);
    }
    return sb.toString();
  }

  static String[] parts(String path) {
    return path.isEmpty() ? new String[0] : path.split("/");
  }

  synchronized Object read(String path) {
    Object node = root;
    for (String part : parts(path)) {
      if (!(node instanceof Map)) return null;
      node = ((Map<?, ?>) node).get(part);
    }
    return copy(node);
  }

  /** Writes (or, for null, removes) the value at path, then notifies the listeners. */
  void write(String path, Object value) {
    Object normalized = normalizeValue(value);
    synchronized (this) {
      String[] parts = parts(path);
      if (parts.length == 0) {
        root.clear();
        if (normalized instanceof Map) root.putAll(castMap(normalized));
      } else {
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
          Object next = node.get(parts[i]);
          if (!(next instanceof Map)) {
            if (normalized == null) { node = null; break; }
            next = new LinkedHashMap<String, Object>();
            node.put(parts[i], next);
          }
          node = castMap(next);
        }
        if (node != null) {
          if (normalized == null) node.remove(parts[parts.length - 1]);
          else node.put(parts[parts.length - 1], normalized);
        }
        pruneEmpty(root);
      }
    }
    notifyAffected(path);
  }

  synchronized void add(Registration registration) {
    registrations.add(registration);
  }

  synchronized void remove(Object listener) {
    for (int i = registrations.size() - 1; i >= 0; i--) {
      Registration r = registrations.get(i);
      if (r.valueListener == listener || r.childListener == listener) registrations.remove(i);
    }
  }

  /** Delivers the current data to one registration on the main looper. */
  void deliver(final Registration r) {
    main.post(() -> {
      synchronized (this) {
        if (!r.once && !registrations.contains(r)) return;
      }
      DataSnapshot snapshot = r.query.snapshot();
      if (r.valueListener != null) {
        r.valueListener.onDataChange(snapshot);
      } else {
        Map<String, Object> now = new LinkedHashMap<>();
        for (DataSnapshot child : snapshot.getChildren()) now.put(child.getKey(), child.getValue());
        String previous = null;
        // Only added and changed children are reported in this loop, and removals in the next one;
        // a child whose position in the order changes gets no onChildMoved call, which Firebase
        // makes.
        for (DataSnapshot child : snapshot.getChildren()) {
          if (!r.lastChildren.containsKey(child.getKey())) {
            r.childListener.onChildAdded(child, previous);
          } else if (!equal(r.lastChildren.get(child.getKey()), child.getValue())) {
            r.childListener.onChildChanged(child, previous);
          }
          previous = child.getKey();
        }
        for (Map.Entry<String, Object> old : r.lastChildren.entrySet()) {
          if (!now.containsKey(old.getKey())) {
            r.childListener.onChildRemoved(new DataSnapshot(r.query.ref.child(old.getKey()), old.getValue(), null));
          }
        }
        r.lastChildren = now;
      }
    });
  }

  private void notifyAffected(String path) {
    List<Registration> affected = new ArrayList<>();
    synchronized (this) {
      for (Registration r : registrations) {
        String p = r.query.path;
        if (p.isEmpty() || path.isEmpty() || p.equals(path) || path.startsWith(p + "/") || p.startsWith(path + "/")) {
          affected.add(r);
        }
      }
    }
    for (Registration r : affected) deliver(r);
  }

  private static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> castMap(Object o) {
    return (Map<String, Object>) o;
  }

  private static boolean pruneEmpty(Map<String, Object> node) {
    node.values().removeIf(v -> v instanceof Map && pruneEmpty(castMap(v)));
    return node.isEmpty();
  }

  static Object copy(Object node) {
    if (node instanceof Map) {
      Map<String, Object> out = new LinkedHashMap<>();
      for (Map.Entry<String, Object> e : castMap(node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
      return out;
    }
    return node;
  }

  /** Maps, lists, numbers, strings and booleans as the database stores them; other objects via their fields. */
  static Object normalizeValue(Object value) {
    if (value == null) return null;
    if (value instanceof Map) {
      Map<?, ?> map = (Map<?, ?>) value;
      // Server timestamp placeholders are filled in here from the device clock at write time,
      // whereas Firebase resolves them to the server's time.
      if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
      Map<String, Object> out = new LinkedHashMap<>();
      for (Map.Entry<?, ?> e : map.entrySet()) {
        Object v = normalizeValue(e.getValue());
        if (v != null) out.put(String.valueOf(e.getKey()), v);
      }
      return out.isEmpty() ? null : out;
    }
    if (value instanceof List) {
      Map<String, Object> out = new LinkedHashMap<>();
      List<?> list = (List<?>) value;
      for (int i = 0; i < list.size(); i++) {
        Object v = normalizeValue(list.get(i));
        if (v != null) out.put(String.valueOf(i), v);
      }
      return out.isEmpty() ? null : out;
    }
    if (value instanceof Number) {
      Number n = (Number) value;
      double d = n.doubleValue();
      return (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E18) ? (Object) n.longValue() : (Object) d;
    }
    if (value instanceof String || value instanceof Boolean) return value;
    if (value instanceof Character) return value.toString();
    Gson gson = DataSnapshot.GSON;
    return normalizeValue(gson.fromJson(gson.toJsonTree(value), Map.class));
  }
}
