/*
 * Binds the groups list and the toolbar into GroupsListActivity and clears both on unbind. These
 * are optional lookups, so a layout missing either view leaves that field null instead of
 * throwing.
 */
package ru.dalletro.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public final class GroupsListActivity_ViewBinding implements Unbinder {
  private GroupsListActivity target;

  public GroupsListActivity_ViewBinding(GroupsListActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupsListActivity_ViewBinding(GroupsListActivity target, View source) {
    this.target = target;

    target.groupsRecyclerView = Utils.findOptionalViewAsType(source, R.id.groups_recycler_view, "field 'groupsRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GroupsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled so the activity keeps no views after unbinding; a repeated call
    // throws above.
    target.groupsRecyclerView = null;
    target.toolbar = null;
  }
}
