package com.mg.baseutils.widget.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration of a paged grid; the home page keeps a field of this type.
 */
public class PageItemDecoration extends RecyclerView.ItemDecoration {
}
