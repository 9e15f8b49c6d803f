/*
 * Orders debug methods by group label and then by display name, both compared as plain Strings, so
 * "Reset" sorts before "UI" and any uppercase letter before any lowercase one.
 */
package com.weldetra.android.kaylee.ui.debug;

import java.lang.reflect.Method;
import java.util.Comparator;

class MethodComparator implements Comparator<Method> {
    final DebugFragment fragment;

    MethodComparator(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Method lhs, Method rhs) {
        return compareMethods(lhs, rhs);
    }

    public int compareMethods(Method m1, Method m2) {
        int tagComparison = DebugAdapter.getGroupLabel(m1).compareTo(DebugAdapter.getGroupLabel(m2));
        return tagComparison == 0
                ? DebugAdapter.getDisplayName(m1).compareTo(DebugAdapter.getDisplayName(m2)) : tagComparison;
    }

}
