/*
 * Callback passed to RCAdapter for a long press on a row; MainActivity answers it by opening its
 * shortcut-delete dialog.
 */
package com.file.manager.file_explorer.Interface;

import com.file.manager.file_explorer.Data.ButtonTheLoai;
import com.file.manager.file_explorer.adapter.RCAdapter;

public interface OnItemLongClickedListener {
    void onLongItemClicked(ButtonTheLoai buttonTheLoai, RCAdapter.ViewHolder holder, int position);
}
