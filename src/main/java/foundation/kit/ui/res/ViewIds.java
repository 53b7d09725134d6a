package foundation.kit.ui.res;

import com.ralsavex.uilib.R;

/**
 * View tag keys of the common widgets.
 */
public final class ViewIds {
    /**
     * Tag of a header or footer view of a BaseRecyclerView: its item view type.
     */
    public static final int header_footer_view_type = R.id.header_footer_view_type;
    /**
     * Tag marking a header or footer view already handed to a view holder.
     */
    public static final int hong_meng_test = R.id.hong_meng_test;

    private ViewIds() {
    }
}
