package lib.core.ui.holder;

import android.view.View;

import com.ralsavex.uilib.vo.MediaVo;

/**
 * A built video page of a pager: its view and the media it shows.
 */
public class VideoItemHolder {
    public final View itemView;
    public MediaVo media;

    public VideoItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
