// Stand-in for Firebase Realtime Database (Query) (not served): a location, optionally ordered by a child key.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
  final FirebaseDatabase database;
  final String path;
  final String orderByChild;
  final DatabaseReference ref;

  Query(FirebaseDatabase database, String path, String orderByChild) {
    this.database = database;
    this.path = path;
    this.orderByChild = orderByChild;
    this.ref = this instanceof DatabaseReference ? (DatabaseReference) this : new DatabaseReference(database, path);
  }

  public Query orderByChild(String key) {
    return new Query(database, path, key);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    MemoryTree.Registration r = new MemoryTree.Registration(this, listener, null, false);
    database.tree.add(r);
    database.tree.deliver(r);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.tree.deliver(new MemoryTree.Registration(this, listener, null, true));
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    MemoryTree.Registration r = new MemoryTree.Registration(this, null, listener, false);
    database.tree.add(r);
    database.tree.deliver(r);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    // The query is ignored, so the listener is dropped from every location it was added to,
    // whereas Firebase removes it only from the location this query points at.
    database.tree.remove(listener);
  }

  public void removeEventListener(ChildEventListener listener) {
    database.tree.remove(listener);
  }

  public DatabaseReference getRef() {
    return ref;
  }

  /** The data at this location now, children ordered as the query asks. */
  DataSnapshot snapshot() {
    Object value = database.tree.read(path);
    List<String> order = null;
    if (value instanceof Map) {
      order = new ArrayList<>(MemoryTree.castMap(value).keySet());
      if (orderByChild != null) {
        final Map<String, Object> children = MemoryTree.castMap(value);
        order.sort((a, b) -> compare(childValue(children.get(a)), childValue(children.get(b)), a, b));
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (String key : order) ordered.put(key, children.get(key));
        value = ordered;
      } else {
        order.sort(Query::compareKeys);
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (String key : order) ordered.put(key, MemoryTree.castMap(value).get(key));
        value = ordered;
      }
    }
    return new DataSnapshot(ref, value, order);
  }

  private Object childValue(Object child) {
    Object node = child;
    for (String part : MemoryTree.parts(MemoryTree.normalize(orderByChild))) {
      if (!(node instanceof Map)) return null;
      node = ((Map<?, ?>) node).get(part);
    }
    return node;
  }

  /** Null first, then booleans, numbers, strings, objects; ties by key. */
  private static int compare(Object a, Object b, String keyA, String keyB) {
    int ra = rank(a), rb = rank(b);
    if (ra != rb) return Integer.compare(ra, rb);
    int c = 0;
    if (a instanceof Boolean) c = Boolean.compare((Boolean) a, (Boolean) b);
    else if (a instanceof Number) c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    else if (a instanceof String) c = ((String) a).compareTo((String) b);
    return c != 0 ? c : compareKeys(keyA, keyB);
  }

  private static int rank(Object o) {
    if (o == null) return 0;
    if (o instanceof Boolean) return 1;
    if (o instanceof Number) return 2;
    if (o instanceof String) return 3;
    return 4;
  }

  private static int compareKeys(String a, String b) {
    boolean ia = a.matches("-?\\d{1,9}"), ib = b.matches("-?\\d{1,9}");
    if (ia && ib) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
    if (ia) return -1;
    if (ib) return 1;
    return a.compareTo(b);
  }
}
