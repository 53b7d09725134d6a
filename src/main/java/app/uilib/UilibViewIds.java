package app.uilib;

import com.ralsavex.uilib.R;

/**
 * View tag keys of the UI library's lists.
 */
public final class UilibViewIds {
    /**
     * Tag of a header or footer view of a BaseRecyclerView: its item view type.
     */
    public static final int header_footer_view_type = R.id.header_footer_view_type;

    private UilibViewIds() {
    }
}
