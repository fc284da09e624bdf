/*
 * Adds the same pixel spacing on all four sides of every RecyclerView item, so adjacent items end
 * up separated by twice that amount while the list edges get it once.
 */
package com.renvatia.enterprise.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = spacing;
        outRect.left= spacing;
        outRect.right = spacing;
        outRect.bottom= spacing;
    }
}
