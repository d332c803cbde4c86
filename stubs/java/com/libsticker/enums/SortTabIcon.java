// Stand-in for the maker's sticker library, which is not part of this app: the enum alone.
package com.libsticker.enums;

public enum SortTabIcon {
    NONE, TATTOO
}
