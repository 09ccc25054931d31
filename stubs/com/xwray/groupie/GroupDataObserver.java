// Replacement for Groupie: told when a Group's rows changed.
package com.xwray.groupie;

/**
 * Groupie's observer also hears per-item and range changes; this one hears only whole-group
 * changes.
 */
public interface GroupDataObserver {

    void onChanged(Group group);
}
