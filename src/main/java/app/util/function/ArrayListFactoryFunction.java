/*
 * Ignores its argument and returns a new empty ArrayList on each call, so no two callers share a
 * list.
 */
package app.util.function;

import java.util.ArrayList;
import java.util.function.Function;

public final class ArrayListFactoryFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return new ArrayList<>();
    }
}
