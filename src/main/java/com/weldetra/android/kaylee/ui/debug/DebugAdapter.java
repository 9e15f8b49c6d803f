/*
 * Renders the debug method list: each Method row shows a readable name, and each null entry is a
 * coloured section header titled with the group label of the entry after it. The static helpers
 * also drive sorting and grouping in DebugFragment and MethodComparator.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldetra.android.kaylee.utils.Debug;
import com.weldetra.android.prima.R;

import java.lang.reflect.Method;
import java.util.List;

public class DebugAdapter extends ArrayAdapter<Method> {

    private List<Method> methods;

    public DebugAdapter(Context context, List<Method> objects) {
        super(context, android.R.layout.simple_expandable_list_item_1, objects);
        methods = objects;
    }

    /**
     * Enabled methods always get "Pinned"; others get their tag, or "Unknown" when the tag is
     * empty. The method must carry Debug, or debug is null and this throws.
     */
    public static String getGroupLabel(Method method) {
        String label = "";
        if (method == null) {
            label = "";

        } else {
            Debug debug = method.getAnnotation(Debug.class);
            label = TextUtils.isEmpty(debug.tag()) ? "Unknown" : debug.tag();
            if (debug.enabled()) {
                label = "Pinned";
            }

        }
        return label;
    }

    /**
     * Falls back to the method name split at each lower-to-upper case boundary, e.g.
     * MakeAllInsightsUnread becomes "Make All Insights Unread".
     */
    public static String getDisplayName(Method method) {
        String name = "";
        if (method == null) {
            name = "";
        } else {
            Debug debug = method.getAnnotation(Debug.class);
            name = TextUtils.isEmpty(debug.message()) ? method.getName().replaceAll("([a-z])([A-Z])", "$1 $2") : debug.message();
        }
        return name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when nothing reusable arrives; the holder stored in the tag caches the
        // TextView for later binds.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();
        Method method = methods.get(position);
        // Cleared on every bind because a recycled row may still carry the header colour.
        viewHolder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        // A null entry is a section header labelled after the method that follows it
        if (method == null) {
            // A null in last place, such as the separator after the pinned group when no unpinned
            // methods exist, has no following method to name it.
            if (methods.size() > position + 1) {
                Method nextMethod = methods.get(position + 1);
                viewHolder.textView.setBackgroundColor(getContext().getResources()
                        .getColor(com.weldetra.android.nurture.R.color.card_yellow_title));
                viewHolder.textView.setText(getGroupLabel(nextMethod));
            } else {
                viewHolder.textView.setText("???");
            }
        } else {
            viewHolder.textView.setText(getDisplayName(method));

        }
        return convertView;
    }

    static class ViewHolder {
        public TextView textView;
    }
}
