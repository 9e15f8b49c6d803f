// Stand-in for LiquidPlayer's AndroidJSCore (org.liquidplayer.webkit.javascriptcore.JSContext), the JS engine
// behind the forecast; not served by any registry. Only what the app calls: a context that evaluates a script
// and hands back its last value. The work is handed on to Mozilla Rhino (org.mozilla:rhino, in the pom),
// interpreted (no generated classes) at ES6 language level.
package org.liquidplayer.webkit.javascriptcore;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class JSContext {
    private final Scriptable scope;

    public JSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /** Evaluates the script in this context's global scope; the value of its last expression. */
    public JSValue evaluateScript(String script) {
        Context cx = enter();
        try {
            return new JSValue(cx.evaluateString(scope, script, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
