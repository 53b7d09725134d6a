package com.ralsavex.base.preview;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.ArrayList;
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

    /** The videos (type 1) and then the pictures (type 0, by url) as preview items; either list may be null. */
    public static List<MediaVo> buildMedia(List<VideoVo> videos, List<String> imageUrls) {
        List<MediaVo> media = new ArrayList<>();
        if (videos != null) {
            for (VideoVo video : videos) {
                media.add(new MediaVo(1, video));
            }
        }
        if (imageUrls != null) {
            for (String url : imageUrls) {
                media.add(new MediaVo(0, url));
            }
        }
        return media;
    }

    /**
     * As {@link #buildMedia}, each picture a type 2 item that shows the sized url and offers the
     * original at the same position.
     */
    public static List<MediaVo> buildMediaWithOriginals(List<VideoVo> videos, List<String> imageUrls, List<String> originalUrls) {
        List<MediaVo> media = buildMedia(videos, null);
        for (int i = 0; originalUrls != null && i < originalUrls.size(); i++) {
            OriginalPicVo picture = new OriginalPicVo();
            picture.setUrl(originalUrls.get(i));
            picture.setThumbnailUrl(imageUrls != null && i < imageUrls.size() ? imageUrls.get(i) : originalUrls.get(i));
            media.add(new MediaVo(2, picture));
        }
        return media;
    }

    /** Opens the preview that can load each picture's original (an {@link OriginalMediaView}) at the index; returns it. */
    public static OriginalMediaView showWithOriginals(FragmentManager manager, List<MediaVo> media, int index) {
        OriginalMediaView view = new OriginalMediaView();
        view.setMode("REVIEW_MODE");
        view.setMediaList(media);
        view.setSelectPosition(Math.min(Math.max(index, 0), media.size() - 1));
        view.show(manager);
        return view;
    }
}
