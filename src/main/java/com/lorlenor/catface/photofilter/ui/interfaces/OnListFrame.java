package com.lorlenor.catface.photofilter.ui.interfaces;

public interface OnListFrame {
    /**
     * url: the full-size frame image; index: 1-based frame number.
     */
    void OnItemFrameClick(String url, int index);
}
