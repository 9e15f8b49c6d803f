/*
 * Stores values at integer x,y positions in a hash map keyed by coordinate pairs, so only written
 * cells take memory and unset cells read as null. Each get or put builds a new Coord key.
 */
package com.weldetra.android.kaylee.utils;

import java.util.HashMap;

@SuppressWarnings("SimplifiableIfStatement")
public abstract class SparseMatrix<V> {
    public final HashMap<Coord, V> map = new HashMap<>();

    public final V get(int x, int y) {
        return map.get(new Coord(x, y));
    }

    public final void put(int x, int y, V v) {
        map.put(new Coord(x, y), v);
    }


    public class Coord {
        public final int x;
        public final int y;

        public Coord(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public final boolean equals(Object o) {
            // A Coord of any matrix matches on x and y alone.
            if (o instanceof SparseMatrix<?>.Coord) {
                Coord co = (Coord) o;
                return (co.x == x && co.y == y);
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            // The hash is 200*y + x, so (200,0) and (0,1) both give 200; equals still tells them
            // apart.
            return y * 200 + x;
        }
    }
}
