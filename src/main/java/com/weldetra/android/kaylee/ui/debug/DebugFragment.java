/*
 * Shows every Debug-annotated method of DebugMethods in a list and runs the tapped one. onCreate
 * must run first so the injected DebugMethods exists; onViewCreated then binds the list, points
 * DebugMethods back at this fragment, and installs the adapter and click listener. The list is
 * built by reflection, split into pinned and unpinned, sorted, and interleaved with null
 * separators that the adapter draws as headers.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.utils.Debug;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DebugFragment extends BaseFragment {

    ListView listView;

    DebugMethods debugMethods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NurtureApplication.get(this).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Methods that open activities or dialogs read this reference, so it must be set before
        // any row can be tapped.
        debugMethods.fragment = this;
        listView.setAdapter(new DebugAdapter(getActivity(), getSortedMethods()));
        listView.setOnItemClickListener(new DebugItemClickListener(this));
    }

    private List<Method> getSortedMethods() {
        List<Method> methods = getDebugMethods();
        Timber.d(methods.toString());
        List<Method> list = new ArrayList<>(methods);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Worked example: unpinned labels Reset, Reset, UI sort to [R1, R2, U]; at i=1 the labels
     * differ, so null goes to index 2, giving [R1, R2, null, U], and the next pass skips because
     * curr is that null. The result is the pinned methods, one null, then the unpinned groups.
     */
    public List<Method> getDebugMethods() {
        List<Method> methods = getAnnotatedMethods(DebugMethods.class, Debug.class);
        List<Method> pinned = new ArrayList<>();
        List<Method> unpinned = new ArrayList<>();

        for (Method method : methods) {
            if (method.getAnnotation(Debug.class).enabled()) {
                pinned.add(method);
            } else {
                unpinned.add(method);
            }
        }

        MethodComparator comparator = new MethodComparator(this);
        Collections.sort(pinned, comparator);
        Collections.sort(unpinned, comparator);

        // Insert a null separator wherever the group label changes
        for (int i = 0; i < unpinned.size() - 1; i++) {
            Method curr = unpinned.get(i);
            Method next = unpinned.get(i + 1);
            if (curr != null && next != null) {
                if (!DebugAdapter.getGroupLabel(curr).equals(DebugAdapter.getGroupLabel(next))) {
                    unpinned.add(i + 1, null);
                }
            }
        }
        pinned.add(null);
        pinned.addAll(unpinned);

        return pinned;
    }

    /**
     * Walks from clazz up the superclass chain to Object, collecting declared methods of every
     * access level that carry the annotation, or all methods if annotationClass is null.
     * getDeclaredMethods returns methods in no particular order, which is why callers sort.
     */
    public static List<Method> getAnnotatedMethods(Class<?> clazz, Class<? extends Annotation> annotationClass) {
        List<Method> methods = new ArrayList<>();
        while (clazz != Object.class) {
            List<Method> allMethods = new ArrayList<>(Arrays.asList(clazz.getDeclaredMethods()));
            for (Method method : allMethods) {
                if (annotationClass != null && !method.isAnnotationPresent(annotationClass)) {
                    continue;
                }
                method.getAnnotation(annotationClass);
                methods.add(method);
            }
            clazz = clazz.getSuperclass();
        }
        return methods;
    }
}
