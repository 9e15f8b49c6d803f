/*
 * Runs the debug method behind a tapped row on the fragment's DebugMethods instance, ignoring taps
 * on null header rows. Reflection failures are printed. An exception thrown from inside the method
 * is printed too, and for methods whose Debug annotation sets logResult it is turned into an app
 * crash on the main thread.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.view.View;
import android.widget.AdapterView;

import com.weldetra.android.kaylee.utils.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DebugItemClickListener implements AdapterView.OnItemClickListener {

    final DebugFragment fragment;

    DebugItemClickListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Method method = (Method) parent.getAdapter().getItem(position);
        if (method != null) {
            Debug debug = method.getAnnotation(Debug.class);
            try {
                // Invoked with no arguments, so only parameterless methods can run here.
                method.invoke(fragment.debugMethods);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                if (debug.logResult()) {
                    // Crash on purpose
                    float crash = 1 / 0;
                }
            }
        }
    }
}
