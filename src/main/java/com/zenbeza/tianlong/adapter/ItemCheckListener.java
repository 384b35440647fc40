/*
 * Callback telling a listener which row changed its checked state.
 */
package com.zenbeza.tianlong.adapter;

/**
 * 监听Item的选择情况
 */
public interface ItemCheckListener {
    void onItemChecked(int position, boolean isChecked);
}
