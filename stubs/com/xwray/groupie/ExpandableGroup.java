// Replacement for Groupie: a header group followed by child groups that are shown only while the
// group is expanded; onToggleExpanded() switches between the two.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandableGroup implements Group {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private final List<GroupDataObserver> observers = new ArrayList<>();
    private boolean expanded;

    private final GroupDataObserver childObserver = new GroupDataObserver() {
        @Override
        public void onChanged(Group group) {
            if (group == parent || expanded) {
                notifyChanged();
            }
        }
    };

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.expanded = isExpanded;
        parent.registerGroupDataObserver(childObserver);
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            group.registerGroupDataObserver(childObserver);
            children.add(group);
        }
        if (expanded && !groups.isEmpty()) {
            notifyChanged();
        }
    }

    /**
     * Every toggle reaches observers as one whole-group change, which GroupAdapter turns into
     * notifyDataSetChanged; Groupie's ExpandableGroup instead reports the children's rows as a
     * range inserted or removed.
     */
    public void onToggleExpanded() {
        expanded = !expanded;
        if (!children.isEmpty()) {
            notifyChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (expanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position < parent.getItemCount()) {
            return parent.getItem(position);
        }
        position -= parent.getItemCount();
        if (expanded) {
            for (Group child : children) {
                if (position < child.getItemCount()) {
                    return child.getItem(position);
                }
                position -= child.getItemCount();
            }
        }
        throw new IndexOutOfBoundsException("No row " + position + " in this group");
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        observers.remove(observer);
    }

    private void notifyChanged() {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }
}
