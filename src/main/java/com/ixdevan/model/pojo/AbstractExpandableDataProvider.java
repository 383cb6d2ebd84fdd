/*
 * Declares an abstract two-level data source: getGroupCount groups, each holding getChildCount
 * children, with items fetched by group position or by group and child position. Group and child
 * items share pinned state and text through BaseData; groups add an id and a section-header flag,
 * and children add an id.
 */
package com.ixdevan.model.pojo;

public abstract class AbstractExpandableDataProvider {
    public abstract int getGroupCount();
    public abstract int getChildCount(int groupPosition);

    public abstract AbstractExpandableDataProvider.GroupData getGroupItem(int groupPosition);
    public abstract AbstractExpandableDataProvider.ChildData getChildItem(int groupPosition, int childPosition);

    public static abstract class BaseData {
        public abstract boolean isPinned();
        public abstract void setPinned(boolean pinned);
        public abstract String getText();
    }

    public static abstract class GroupData extends BaseData {
        public abstract boolean isSectionHeader();
        public abstract long getGroupId();
    }

    public static abstract class ChildData extends BaseData {
        public abstract long getChildId();
    }
}
