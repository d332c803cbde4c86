package com.lorlenor.catface.photofilter.ui.enums;

/**
 * What PhotoEditorActivity edits: one photo, a collage of several, or one photo in a frame.
 */
public enum TypePhotoEditor {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
