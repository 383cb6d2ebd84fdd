/*
 * Shows orders as expandable groups, with each order's items as children, on the advrecyclerview
 * expandable adapter. Counts, ids and items all come from an AbstractExpandableDataProvider, which
 * setDataProvider can swap. Group items are cast to OrderHistoryGroup and child items to
 * OrderHistoryChild when bound. Each level has one view type and one layout, so the onCreate,
 * onBind and onCheck overrides pair every group with MyGroupViewHolder and every child with
 * MyChildViewHolder. A group can expand only when it is not pinned and its row is enabled and
 * clickable.
 */
package com.ixdevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.ixdevan.R;
import com.ixdevan.model.pojo.AbstractExpandableDataProvider;
import com.ixdevan.model.pojo.OrderHistoryChild;
import com.ixdevan.model.pojo.OrderHistoryGroup;
import com.ixdevan.utils.Converter;
import com.ixdevan.utils.ImageHelper;
import com.ixdevan.widgets.expandable.ExpandableItemIndicator;

public class OrderHistoryDetailAdapter extends AbstractExpandableItemAdapter {
    private interface Expandable {
    }

    public abstract static class MyBaseViewHolder extends AbstractExpandableItemViewHolder {
        public RelativeLayout container;

        public MyBaseViewHolder(View v) {
            super(v);
            // Both group and child layouts are searched for R.id.container; if a layout lacks that
            // id, the field is null.
            container = (RelativeLayout) v.findViewById(R.id.container);
        }
    }

    public static class MyGroupViewHolder extends MyBaseViewHolder {
        public ExpandableItemIndicator indicator;
        public TextView title;
        public TextView date;
        public TextView status;
        public TextView note;

        public MyGroupViewHolder(View v) {
            super(v);
            indicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator);
            title = (TextView) v.findViewById(R.id.title);
            // In list_group_item, the date text is found under the id text2.
            date = (TextView) v.findViewById(R.id.text2);
            status = (TextView) v.findViewById(R.id.status);
            note = (TextView) v.findViewById(R.id.note);
        }
    }

    public static class MyChildViewHolder extends MyBaseViewHolder {
        public TextView title;
        public TextView price;
        public SimpleDraweeView cover;

        public MyChildViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            price = (TextView) v.findViewById(R.id.price);
            cover = (SimpleDraweeView) v.findViewById(R.id.bookCover);
        }
    }

    private AbstractExpandableDataProvider dataProvider;

    public OrderHistoryDetailAdapter(AbstractExpandableDataProvider dataProvider) {
        this.dataProvider = dataProvider;

        // Stable ids let the expandable manager keep expand state and animations tied to the right
        // items across data changes. getGroupId and getChildId take them from the provider, so
        // those ids need to be unique and fixed per item.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return dataProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return dataProvider.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return dataProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return dataProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindGroupViewHolder((MyGroupViewHolder) holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindChildViewHolder((MyChildViewHolder) holder, groupPosition, childPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return canExpandOrCollapseGroup((MyGroupViewHolder) holder, groupPosition, x, y, expand);
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // There is one group view type, so every group holder comes from createGroupViewHolder.
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // There is one child view type, so every child holder comes from createChildViewHolder.
        return 0;
    }

    public MyGroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View v;

        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_item, parent, false);

        return new MyGroupViewHolder(v);
    }

    public MyChildViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

        return new MyChildViewHolder(v);
    }

    public void bindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
        // group item
        final OrderHistoryGroup item = (OrderHistoryGroup) dataProvider.getGroupItem(groupPosition);

        // set text
        holder.title.setText(item.getText());
        // The group's date is formatted by Converter.formatDate before display.
        holder.date.setText(Converter.formatDate(item.getDate()));
        holder.status.setText("Status: " + item.getStatus());

        // A null or empty note hides the note view with GONE so it takes no space. Both branches
        // set visibility because a reused holder may still carry the other state from an earlier
        // group.
        if (item.getNote() != null && item.getNote().length() > 0) {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(item.getNote());
        } else {
            holder.note.setVisibility(View.GONE);
        }


        // mark as clickable
        holder.itemView.setClickable(true);

        // refresh the indicator from the holder's expand state flags
        final int expandStateFlags = holder.getExpandStateFlags();
        // The indicator is changed only when the manager marks the expand state as updated. It
        // animates only if the expanded state itself changed, so a plain rebind snaps it into
        // place.
        if ((expandStateFlags & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            boolean isExpanded = (expandStateFlags & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
            boolean animateIndicator = (expandStateFlags & ExpandableItemConstants.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0;
            holder.indicator.setExpandedState(isExpanded, animateIndicator);
        }
    }

    public void bindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final OrderHistoryChild item = (OrderHistoryChild) dataProvider.getChildItem(groupPosition, childPosition);

        // set text
        holder.title.setText(item.getText());
        // The price is appended as it is after a baht sign and a space, with no number formatting.
        holder.price.setText("฿ " + item.getPrice());
        // The cover is requested through ImageHelper on every bind of a child row.
        ImageHelper.loadImage(holder.cover, item.getImage());
    }

    public void setDataProvider(AbstractExpandableDataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // A full refresh is used because counts and ids may all differ in the new provider.
        notifyDataSetChanged();
    }

    public boolean canExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // A pinned group refuses to expand or collapse before any other check.
        if (this.dataProvider.getGroupItem(groupPosition).isPinned()) {
            return false;
        }

        boolean ret;
        // Example: an enabled row that is not clickable returns false. bindGroupViewHolder marks
        // every bound group clickable, so a bound, enabled, unpinned group returns true.
        if (holder.itemView.isEnabled()) {
            if (holder.itemView.isClickable()) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

}
