// Stand-in for BaseRecyclerViewAdapterHelper (not served here): a row with sub-items at a level.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** 0 for top-level rows; sub-items sit below the nearest row of a lower level. */
    int getLevel();
}
