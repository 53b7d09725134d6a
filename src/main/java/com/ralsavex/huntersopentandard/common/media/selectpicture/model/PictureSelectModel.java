package com.ralsavex.huntersopentandard.common.media.selectpicture.model;

import android.text.TextUtils;

import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The select-pictures page's data, shared by its fragments: the chosen pictures in order, the
 * video, the texts and settings the page was opened with, and whether the choice was confirmed.
 * Every change is told to the observers, so the album grid and the chosen strip stay in step.
 */
public class PictureSelectModel {

    private ArrayList<ImageViewVo> imageViewVos = new ArrayList<>();
    private VideoVo videoData;
    private boolean videoInitialised;
    private boolean videoHasChanged;
    private String tip;
    private String topSelectPicTip;
    private String requestId;
    private boolean showVideoList;
    private boolean showVideo;
    private int imageLimit = -1;
    private int videoLimit = -1;
    private int videoMaxLength;
    private boolean supportOriginal;
    private boolean dataChanged;

    private transient List<Runnable> observers;

    /**
     * The pictures already chosen when the page opens, by path.
     */
    public PictureSelectModel(ArrayList<String> selectedPaths) {
        if (selectedPaths != null) {
            for (String path : selectedPaths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                ImageViewVo vo = new ImageViewVo();
                vo.setActualPath(path);
                vo.setThumbnailPath(path);
                vo.setSelected(true);
                imageViewVos.add(vo);
            }
        }
    }

    /**
     * A copy of another model's data; its observers are not taken over.
     */
    public PictureSelectModel(PictureSelectModel other) {
        if (other == null) {
            return;
        }
        imageViewVos = new ArrayList<>(other.imageViewVos);
        videoData = other.videoData;
        videoInitialised = other.videoInitialised;
        videoHasChanged = other.videoHasChanged;
        tip = other.tip;
        topSelectPicTip = other.topSelectPicTip;
        requestId = other.requestId;
        showVideoList = other.showVideoList;
        showVideo = other.showVideo;
        imageLimit = other.imageLimit;
        videoLimit = other.videoLimit;
        videoMaxLength = other.videoMaxLength;
        supportOriginal = other.supportOriginal;
        dataChanged = other.dataChanged;
    }

    public void addObserver(Runnable observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Runnable observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    private void notifyChanged() {
        if (observers == null) {
            return;
        }
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    /**
     * The chosen pictures in the order they were chosen.
     */
    public ArrayList<ImageViewVo> getImageViewVos() {
        return imageViewVos;
    }

    public ArrayList<String> getAllVoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageViewVo vo : imageViewVos) {
            paths.add(vo.getActualPath());
        }
        return paths;
    }

    public int getSelectedCount() {
        return imageViewVos.size();
    }

    public boolean isSelected(ImageViewVo vo) {
        return imageViewVos.contains(vo);
    }

    /**
     * Adds the picture at the end of the choice (once).
     */
    public void select(ImageViewVo vo) {
        vo.setSelected(true);
        if (!imageViewVos.contains(vo)) {
            imageViewVos.add(vo);
        }
        notifyChanged();
    }

    public void unselect(ImageViewVo vo) {
        vo.setSelected(false);
        imageViewVos.remove(vo);
        notifyChanged();
    }

    /**
     * Puts the picture at path in place of the chosen one at position (an edited picture).
     */
    public void replace(int position, String path) {
        if (TextUtils.isEmpty(path) || position < 0 || position >= imageViewVos.size()) {
            return;
        }
        ImageViewVo vo = new ImageViewVo();
        vo.setActualPath(path);
        vo.setThumbnailPath(path);
        vo.setSelected(true);
        imageViewVos.set(position, vo);
        notifyChanged();
    }

    public VideoVo getVideoData() {
        return videoData;
    }

    /**
     * The first value (the video the page was opened with) is the starting point; any later one
     * counts as a change.
     */
    public void setVideoData(VideoVo videoData) {
        this.videoHasChanged = videoInitialised;
        this.videoInitialised = true;
        this.videoData = videoData;
        notifyChanged();
    }

    public boolean isVideoHasChanged() {
        return videoHasChanged;
    }

    /**
     * True once the choice was confirmed; only then does the page hand it back.
     */
    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    public boolean isSupportOriginal() {
        return supportOriginal;
    }

    public void setSupportOriginal(boolean supportOriginal) {
        this.supportOriginal = supportOriginal;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTopSelectPicTip() {
        return topSelectPicTip;
    }

    public void setTopSelectPicTip(String topSelectPicTip) {
        this.topSelectPicTip = topSelectPicTip;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowVideoList(boolean showVideoList) {
        this.showVideoList = showVideoList;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setImageLimit(int imageLimit) {
        this.imageLimit = imageLimit;
    }

    public void setVideoLimit(int videoLimit) {
        this.videoLimit = videoLimit;
    }

    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }
}
