/*
 * One no-argument callback, used as a hook for loading further items.
 */
package com.ixtelin.animaldogspuppies.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
