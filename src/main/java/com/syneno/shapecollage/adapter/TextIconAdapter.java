/*
 * Backs a list whose rows pair a text label with an icon, both taken from parallel sources at the
 * same position. The row count comes from labels alone, so icons must have an entry at every label
 * index. getView recycles rows through ListRowHolder, which caches the two child views in the
 * row's tag.
 */
package com.syneno.shapecollage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneno.shapecollage.R;

public class TextIconAdapter extends BaseAdapter {
    Activity activity;
    TypedArray icons;
    String[] labels;

    static class ListRowHolder {
        private ImageView icon;
        private TextView label;

        ListRowHolder() {
        }
    }

    public TextIconAdapter(Activity activity, String[] labels, TypedArray icons) {
        this.activity = activity;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return this.labels.length;
    }

    @Override
    public Object getItem(int i) {
        return this.labels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListRowHolder listRowHolder;
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row, null);
            listRowHolder = new ListRowHolder();
            listRowHolder.label = (TextView) view.findViewById(R.id.listText);
            listRowHolder.icon = (ImageView) view.findViewById(R.id.listIcon);
            view.setTag(listRowHolder);
        } else {
            listRowHolder = (ListRowHolder) view.getTag();
        }
        String str = this.labels[i];
        // Yields -1 when index i has no resource, and that value is passed unchanged to
        // setImageResource.
        int resourceId = this.icons.getResourceId(i, -1);
        // String.valueOf turns a null label into the text "null" instead of leaving the row blank.
        listRowHolder.label.setText(String.valueOf(str));
        listRowHolder.icon.setImageResource(resourceId);
        return view;
    }
}
