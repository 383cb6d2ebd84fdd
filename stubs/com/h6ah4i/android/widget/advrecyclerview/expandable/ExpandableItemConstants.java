// Stand-in for advrecyclerview's ExpandableItemConstants: expand state flag bits.
package com.h6ah4i.android.widget.advrecyclerview.expandable;

public interface ExpandableItemConstants {
    int STATE_FLAG_IS_GROUP = 1;
    int STATE_FLAG_IS_EXPANDED = 4;
    int STATE_FLAG_HAS_EXPANDED_STATE_CHANGED = 8;
    int STATE_FLAG_IS_UPDATED = 0x80000000;
}
