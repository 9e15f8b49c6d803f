// Stand-in for LiquidPlayer's AndroidJSCore JSValue (see JSContext.java): a value a script evaluated to,
// held as the Rhino value; toString() is the script's own string conversion.
package org.liquidplayer.webkit.javascriptcore;

import org.mozilla.javascript.Context;

public class JSValue {
    private final Object value;

    JSValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Context.toString(value);
    }
}
