package lib.shared.module.im.ui.listener;

import android.view.View;

/**
 * 列表行的点击：行的位置、视图类型及其数据
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position, int viewType, Object item);
}
