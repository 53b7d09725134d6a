package app;

import com.ralsavex.uilib.R;

/**
 * View ids of the title bar, the page under it and the load-more footer.
 */
public final class ViewIds {
    public static final int header_footer_view_type = R.id.header_footer_view_type;
    public static final int layout_root = R.id.layout_root;
    public static final int img_head_bar_left = R.id.img_head_bar_left;
    public static final int img_head_bar_right = R.id.img_head_bar_right;
    public static final int tv_head_bar_title = R.id.tv_head_bar_title;
    public static final int tv_head_bar_right = R.id.tv_head_bar_right;
    public static final int fragment_container = R.id.fragment_container;
    public static final int viewstub_loading = R.id.viewstub_loading;
    public static final int viewstub_no_data = R.id.viewstub_no_data;

    private ViewIds() {
    }
}
