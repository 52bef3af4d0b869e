/*
 * Callbacks for list item taps: a click with its position, and download, share and change-photo
 * actions that each receive a FABProgressCircle.
 */
package com.ixtelin.animaldogspuppies.interfaces;

import com.github.jorgecastilloprz.FABProgressCircle;

public interface OnItemClickListener {
    void onItemClick(Object object,int pos);

    void onItemClickDownloadPhoto(Object object, FABProgressCircle fabProgressCircle);

    void onItemClickShared(Object object, FABProgressCircle fabProgressCircle);

    void onItemClickChangePhoto(Object object, FABProgressCircle fabProgressCircle);

}
