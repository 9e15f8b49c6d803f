/*
 * A script engine manager that registers a Lua engine factory in its constructor. The factory is
 * stored under each entry of the list returned by a(), under each MIME type, and under the key
 * returned by d(), in the inherited maps c, d and b. Any null entry throws a NullPointerException
 * and leaves the manager only partly filled.
 */
package com.weldetra.android.kaylee.utils;

import java.util.List;

import javax.script.ScriptEngineManager;

import org.luaj.vm2.script.LuaScriptEngineFactory;

/**
 * Lua script engine manager.
 */
public class NurtureScriptEngineManager extends ScriptEngineManager {

    public NurtureScriptEngineManager() {
        LuaScriptEngineFactory factory = new LuaScriptEngineFactory();
        for (String key : (List<String>) factory.a()) {
            if (key == null) {
                throw new NullPointerException("parameters must be non-null");
            }
            c.put(key, factory);
        }
        for (String mimeType : (List<String>) factory.getMimeTypes()) {
            if (mimeType == null) {
                throw new NullPointerException("parameters must be non-null");
            }
            d.put(mimeType, factory);
        }
        String key = factory.d();
        if (key == null) {
            throw new NullPointerException("parameters must be non-null");
        }
        b.put(key, factory);
    }
}
