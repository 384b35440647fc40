// Stand-in for BaseRecyclerViewAdapterHelper (not served here): a row that names its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
