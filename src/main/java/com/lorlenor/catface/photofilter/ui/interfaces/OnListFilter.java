package com.lorlenor.catface.photofilter.ui.interfaces;

public interface OnListFilter {
    /**
     * index: 1-based, the number in the asset name filter/filter<index>.jpg.
     */
    void OnItemFilterClick(int index);
}
