/*
 * Wraps another spinner adapter and puts a hint row at position 0 that cannot be selected,
 * shifting every wrapped item down by one. The closed spinner shows the header layout with
 * headerText. The open drop-down shows a separate layout, or a blank view, for that row. Counts,
 * items and view types are translated by subtracting one, while observers, emptiness and stable-id
 * checks go straight to the wrapped adapter.
 */
package com.lantalia.videotomp3;

import abdulqader.to.mp3.R;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class HintSpinnerAdapter implements ListAdapter, SpinnerAdapter {

    protected SpinnerAdapter wrappedAdapter;
    protected Context context;
    /**
     * dropDownLayoutResId may be -1, meaning the hint row has no drop-down layout; see
     * getDropDownView.
     */
    protected int headerLayoutResId, dropDownLayoutResId;
    protected LayoutInflater inflater;
    protected String headerText;

    public HintSpinnerAdapter(SpinnerAdapter wrapped, int headerLayoutResId, int dropDownLayoutResId, String headerText, Context context) {
        this.wrappedAdapter = wrapped;
        this.context = context;
        this.headerLayoutResId = headerLayoutResId;
        this.dropDownLayoutResId=dropDownLayoutResId;
        this.headerText = headerText;
        this.inflater = LayoutInflater.from(context);
    }

    protected View newDropDownView(ViewGroup parent) {
        return (inflater.inflate(dropDownLayoutResId, parent, false));
    }

    protected View newHeaderView(ViewGroup parent) {
        View v = inflater.inflate(headerLayoutResId, parent, false);
        // The header layout must contain a TextView with id ntextView1, or setText fails on null.
        TextView tv = (TextView) v.findViewById(R.id.ntextView1);
        tv.setText(headerText);
        return v;
    }

    @Override
    public int getCount() {
        int count = 0;
        count = wrappedAdapter.getCount();
        // The hint row is added only when there is data: 3 wrapped items give 4 and 0 give 0, so
        // an empty spinner shows no hint.
        if (count == 0) {
            count = 0;
        } else {
            count = (count + 1);
        }
        return (count);
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the hint and has no item; position 2 maps to wrapped item 1.
        return (position == 0 ? null : wrappedAdapter.getItem(position - 1));
    }

    @Override
    public long getItemId(int position) {
        return (wrappedAdapter.getItemId(position - 1));
    }

    @Override
    public int getViewTypeCount() {
        return (1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type, the hint row reports type 0.
        return (position == 0 ? getViewTypeCount() - 1
                : wrappedAdapter.getItemViewType(position - 1));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never passed on, so every row is inflated fresh and the hint row's layout
        // is never handed to the wrapped adapter for reuse.
        return (position == 0 ? newHeaderView(parent) : wrappedAdapter
                .getView(position - 1, null, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0 && dropDownLayoutResId != -1) {
            //header row in the dropdown uses its own layout
            return newDropDownView(parent);
        } else if (position == 0) {
            //no dropdown layout for the header: use an empty placeholder view
            return new View(context);
        } else {
            return (wrappedAdapter.getDropDownView(position - 1, null, parent));
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return (false);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the hint row is disabled, which is why areAllItemsEnabled returns false.
        return (position != 0);
    }

    @Override
    public boolean isEmpty() {
        return (wrappedAdapter.isEmpty());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return (wrappedAdapter.hasStableIds());
    }
}
