package app;

import com.ralsavex.uilib.R;

/**
 * Layouts of the load-more footer of the lists.
 */
public final class LoadMoreLayoutRes {
    public static final int listview_loading_more_group = R.layout.listview_loading_more_group;
    public static final int listview_loading_more_layout = R.layout.listview_loading_more_layout;
    public static final int listview_no_more_data_single_image = R.layout.listview_no_more_data_single_image;

    private LoadMoreLayoutRes() {
    }
}
