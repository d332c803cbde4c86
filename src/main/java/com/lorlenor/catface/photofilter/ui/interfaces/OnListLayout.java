package com.lorlenor.catface.photofilter.ui.interfaces;

public interface OnListLayout {
    /**
     * index: 1-based, the number in the asset name layout/<grid style>/<index>.png.
     */
    void OnItemLayoutClick(int index);
}
