/*
 * Builds on BaseListAdapter so that getCount reports rows rather than items. getView maps row r to
 * items r*numColumns through r*numColumns+numColumns-1. Each row's cells are built once, and a
 * cell's inflated child is reused on later binds. Subclasses supply newView and bindView per item,
 * as for a plain list, plus onItemClick.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows the data as a grid inside a ListView: each list row is a horizontal LinearLayout of
 * numColumns equal cells, horizontalSpacing apart, with verticalSpacing below the row. A tap on a
 * cell calls onItemClick with its item.
 */
public abstract class BaseGridAdapter<T> extends BaseListAdapter<T> {

    /**
     * Cells per row. It must be at least 1, since getCount and getView divide or multiply by it.
     */
    private int mNumColumns;

    private int mHorizontalSpacing;

    private int mVerticalSpacing;

    public BaseGridAdapter(Context context, int numColumns, int horizontalSpacing, int verticalSpacing) {
        super(context);
        mNumColumns = numColumns;
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
    }

    protected abstract void onItemClick(T data);

    /**
     * Number of rows: the last row may be partly filled.
     */
    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns give (7+2)/3 = 3 rows, the last holding one item. 0
        // items give 0 rows.
        return (super.getCount() + mNumColumns - 1) / mNumColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // convertView is a row this method built earlier, with exactly mNumColumns FrameLayout
        // cells, so the cast and getChildAt hold.
        LinearLayout rowLayout = (LinearLayout) convertView;
        if (rowLayout == null) {
            rowLayout = new LinearLayout(mContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setPadding(0, 0, 0, mVerticalSpacing);
            for (int i = 0; i < mNumColumns; i++) {
                // Width 0 with weight 1 splits the row's width equally between the cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // Only the gaps between cells get spacing, so the row's outer edges line up with
                // the list.
                params.leftMargin = i == 0 ? 0 : mHorizontalSpacing;
                rowLayout.addView(new FrameLayout(mContext), params);
            }
        }
        int size = super.getCount();
        for (int i = 0; i < mNumColumns; i++) {
            FrameLayout cell = (FrameLayout) rowLayout.getChildAt(i);
            // Item index for this cell: row 2 in 3 columns covers items 6, 7 and 8.
            int position = row * mNumColumns + i;
            if (position >= size) {
                // INVISIBLE rather than GONE keeps the empty cell's weight. Cells of a short last
                // row therefore stay as wide as those above, and the cleared listener keeps a
                // recycled empty cell from firing an old item.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            final T data = getDataSource().get(position);
            // A reused cell keeps the child newView made for an earlier item, and newView runs
            // only for a cell that has none. bindView must therefore fully reset the child for
            // whatever item it now shows.
            View child = cell.getChildAt(0);
            if (child == null) {
                child = newView(mInflater, data, position);
                cell.addView(child);
            }
            bindView(child, data, position);
            cell.setVisibility(View.VISIBLE);
            // A new listener per bind captures this item and replaces the one left from a recycled
            // row's earlier item.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(data);
                }
            });
        }
        return rowLayout;
    }
}
