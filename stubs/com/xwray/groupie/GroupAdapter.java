// Replacement for Groupie: a RecyclerView adapter over a list of Groups, each showing one or more
// Item rows. An item's layout resource is its view type: onCreateViewHolder inflates that layout
// and lets the item make the ViewHolder; onBindViewHolder calls item.bind(holder, position).
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Group> groups = new ArrayList<>();
    // The last item seen for each view type, asked to create holders of that type.
    private final Map<Integer, Item<?>> itemsByLayout = new HashMap<>();

    private final GroupDataObserver observer = new GroupDataObserver() {
        @Override
        public void onChanged(Group group) {
            // Any group change refreshes every row, unlike Groupie, which passes on the exact
            // inserted, removed or changed ranges.
            notifyDataSetChanged();
        }
    };

    public GroupAdapter() {
    }

    public void add(Group group) {
        add(groups.size(), group);
    }

    public void add(int index, Group group) {
        int start = positionOfIndex(index);
        groups.add(index, group);
        group.registerGroupDataObserver(observer);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(observer);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public void remove(Group group) {
        int index = indexOf(group);
        if (index < 0) {
            return;
        }
        int start = positionOfIndex(index);
        groups.remove(index);
        group.unregisterGroupDataObserver(observer);
        notifyItemRangeRemoved(start, group.getItemCount());
    }

    /** Replaces all groups with newGroups. */
    public void update(Collection<? extends Group> newGroups) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(observer);
        }
        groups.clear();
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(observer);
        }
        // Groupie diffs old and new items with DiffUtil here; this stub refreshes every row with
        // no diff.
        notifyDataSetChanged();
    }

    /** The adapter position of the group's first row, or -1 if the group is not in the adapter. */
    public int getAdapterPosition(Group group) {
        int index = indexOf(group);
        return index < 0 ? -1 : positionOfIndex(index);
    }

    /** The top-level group that shows the row at this adapter position. */
    public Group getGroup(int position) {
        int first = 0;
        for (Group group : groups) {
            if (position < first + group.getItemCount()) {
                return group;
            }
            first += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row " + position + " in an adapter of " + first);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Item<?> item = getItem(position);
        itemsByLayout.put(item.getLayout(), item);
        return item.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item<?> item = itemsByLayout.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        ((Item<VH>) getItem(position)).bind(holder, position);
    }

    private Item<?> getItem(int position) {
        Group group = getGroup(position);
        return group.getItem(position - positionOfIndex(indexOf(group)));
    }

    private int indexOf(Group group) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == group) {
                return i;
            }
        }
        return -1;
    }

    private int positionOfIndex(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            position += groups.get(i).getItemCount();
        }
        return position;
    }
}
