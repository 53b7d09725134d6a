package com.ralsavex.base.preview;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.vo.MediaVo;

import java.util.List;

/**
 * Opens the full-screen preview of pictures (type 0, a path or url) and videos (type 1,
 * {@link com.ralsavex.uilib.vo.VideoVo}): a {@link LocalMediaViewV2} over the page, on the back
 * stack, from the given index on. It only looks (REVIEW_MODE): a long press on a picture offers to
 * save it; the back button or back key closes it.
 */
public class MediaPreviewHelper {

    public static void show(FragmentManager manager, List<MediaVo> media, int index) {
        if (manager == null || media == null || media.isEmpty()) {
            return;
        }
        LocalMediaViewV2 view = new LocalMediaViewV2();
        view.allMedia.addAll(media);
        view.selectMode = "REVIEW_MODE";
        manager.beginTransaction()
                .add(android.R.id.content, view)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        manager.executePendingTransactions();
        // The view starts on the first page; dismiss acts once it is marked shown.
        view.dismissed = false;
        view.setCurrentPositionV2(Math.min(Math.max(index, 0), media.size() - 1));
    }
}
