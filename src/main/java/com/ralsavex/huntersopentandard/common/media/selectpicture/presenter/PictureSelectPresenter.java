package com.ralsavex.huntersopentandard.common.media.selectpicture.presenter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectView;
import com.ralsavex.huntersopentandard.common.media.selectpicture.contract.PictureSelectionListener;
import com.ralsavex.huntersopentandard.common.media.selectpicture.model.PictureSelectModel;
import com.ralsavex.huntersopentandard.common.media.takepicture.ZZTakePictureActivity;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.toast.ToastHelper;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The album grid's logic: lists the phone's pictures (the media store, newest first), by folder,
 * marks the chosen ones and chooses or drops a picture on a tap, up to the page's limit. The
 * choice lives in the page's shared {@link PictureSelectModel}; every change of it is shown again.
 */
public class PictureSelectPresenter implements PictureSelectionListener {

    /**
     * The request code of the camera; the fragment hands its result to addShootPhotos.
     */
    static final int REQUEST_TAKE_PHOTO = 101;

    protected final PictureSelectView view;
    protected final BaseActivity activity;
    private final Fragment fragment;
    protected final int maxCount;
    protected final boolean showFirstPage;
    protected final boolean maxCountIncludeVideo;
    protected final boolean enableImageEdit;
    protected String source;
    protected PictureSelectModel model;

    private List<ImageViewVo> album;
    private String currentFolder;
    private Subscription loading;
    private final Runnable modelObserver = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    protected PictureSelectPresenter(PictureSelectView view, BaseActivity activity, Fragment fragment, int maxCount,
            boolean showFirstPage, String source, boolean maxCountIncludeVideo, boolean enableImageEdit) {
        this.view = view;
        this.activity = activity;
        this.fragment = fragment;
        this.maxCount = maxCount;
        this.showFirstPage = showFirstPage;
        this.source = source;
        this.maxCountIncludeVideo = maxCountIncludeVideo;
        this.enableImageEdit = enableImageEdit;
    }

    public static PictureSelectPresenter create(PictureSelectView view, BaseActivity activity, Fragment fragment,
            int maxCount, boolean showFirstPage, String source, boolean maxCountIncludeVideo, boolean enableImageEdit) {
        return new PictureSelectPresenter(view, activity, fragment, maxCount, showFirstPage, source,
                maxCountIncludeVideo, enableImageEdit);
    }

    /**
     * Takes the page's model (again): the presenter follows its changes from now on. The album is
     * read the first time.
     */
    public void setSelectData(PictureSelectModel model) {
        if (this.model != model) {
            if (this.model != null) {
                this.model.removeObserver(modelObserver);
            }
            this.model = model;
            if (model != null) {
                model.addObserver(modelObserver);
            }
        }
        if (album == null && loading == null) {
            loadAlbum();
        } else {
            refresh();
        }
    }

    protected void loadAlbum() {
        loading = Observable.fromCallable(() -> queryAlbum())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pictures -> {
                    album = pictures;
                    refresh();
                }, Throwable::printStackTrace);
    }

    private static List<ImageViewVo> queryAlbum() {
        List<ImageViewVo> pictures = new ArrayList<>();
        try (Cursor cursor = AppHelper.app().getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                ImageViewVo vo = new ImageViewVo();
                vo.setActualPath(path);
                vo.setThumbnailPath(path);
                vo.setWidth(cursor.getInt(1));
                vo.setHeight(cursor.getInt(2));
                pictures.add(vo);
            }
        }
        return pictures;
    }

    /**
     * Shows the pictures of the current folder (all folders when none was picked), the chosen
     * ones marked.
     */
    protected void refresh() {
        if (album == null || model == null) {
            return;
        }
        List<ImageViewVo> shown = new ArrayList<>();
        List<ImageViewVo> chosen = model.getImageViewVos();
        for (ImageViewVo vo : album) {
            if (currentFolder == null || currentFolder.equals(new File(vo.getActualPath()).getParent())) {
                vo.setSelected(chosen.contains(vo));
                shown.add(vo);
            }
        }
        view.showPictures(shown, this);
        view.setTipText(model.getTopSelectPicTip());
    }

    /**
     * The album's folders, in the order their newest pictures come.
     */
    public ArrayList<String> getPicturePaths() {
        ArrayList<String> folders = new ArrayList<>();
        if (album != null) {
            for (ImageViewVo vo : album) {
                String folder = new File(vo.getActualPath()).getParent();
                if (folder != null && !folders.contains(folder)) {
                    folders.add(folder);
                }
            }
        }
        return folders;
    }

    /**
     * The index of the folder shown in folders, -1 while all are shown.
     */
    public int getCurrentIndex(List<String> folders) {
        return currentFolder == null || folders == null ? -1 : folders.indexOf(currentFolder);
    }

    /**
     * Shows only the pictures of the folder.
     */
    public void selectPicture(String folder) {
        currentFolder = folder;
        refresh();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * How many more can be chosen; the video takes a place when it counts towards the limit.
     */
    public int getRemainCount() {
        int used = model == null ? 0 : model.getSelectedCount();
        if (maxCountIncludeVideo && model != null && model.getVideoData() != null) {
            used++;
        }
        return maxCount - used;
    }

    public int getSelectedCount() {
        return model == null ? 0 : model.getSelectedCount();
    }

    private void showLimitTip() {
        String tip = model == null ? null : model.getTip();
        if (TextUtils.isEmpty(tip)) {
            tip = AppHelper.resources().getFormatString(R.string.select_too_many_picture, maxCount);
        }
        ToastHelper.make(tip, ToastStyle.WARNING).show();
    }

    /**
     * Opens the camera for as many pictures as can still be chosen.
     */
    public void takePicture(String source) {
        if (getRemainCount() <= 0) {
            showLimitTip();
            return;
        }
        ZZTakePictureActivity.startTakePicture(fragment, activity, getRemainCount(), 0, source, null, REQUEST_TAKE_PHOTO);
    }

    /**
     * The camera's pictures are chosen, as far as the limit allows.
     */
    public void addShootPhotos(ArrayList photos) {
        if (photos == null || model == null) {
            return;
        }
        for (Object photo : photos) {
            if (!(photo instanceof ImageViewVo) || TextUtils.isEmpty(((ImageViewVo) photo).getActualPath())) {
                continue;
            }
            if (getRemainCount() <= 0) {
                showLimitTip();
                return;
            }
            ImageViewVo vo = (ImageViewVo) photo;
            if (vo.getThumbnailPath() == null) {
                vo.setThumbnailPath(vo.getActualPath());
            }
            if (album != null && !album.contains(vo)) {
                album.add(0, vo);
            }
            model.select(vo);
        }
    }

    /**
     * The editor's picture takes the place of the chosen one at position.
     */
    public void onPictureEdited(String filePath, int position) {
        if (model != null) {
            model.replace(position, filePath);
        }
    }

    public void destroy() {
        if (loading != null) {
            loading.unsubscribe();
        }
        if (model != null) {
            model.removeObserver(modelObserver);
        }
    }

    @Override
    public void takePhoto(String fromSource) {
        takePicture(fromSource);
    }

    @Override
    public boolean selectPicture(ImageViewVo vo) {
        if (vo == null || model == null) {
            return false;
        }
        if (model.isSelected(vo)) {
            return true;
        }
        if (getRemainCount() <= 0) {
            showLimitTip();
            return false;
        }
        model.select(vo);
        return true;
    }

    @Override
    public boolean unselectPicture(ImageViewVo vo) {
        if (vo == null || model == null) {
            return false;
        }
        model.unselect(vo);
        return true;
    }

    /**
     * Opens the editor on a chosen picture when the page allows editing; otherwise shows the
     * picture full screen, among the others of the list it was tapped in.
     */
    @Override
    public void previewPicture(ImageViewVo vo, String fromSource) {
        if (vo == null || activity == null) {
            return;
        }
        if (enableImageEdit && model != null && model.isSelected(vo)) {
            view.editPicture(vo, model.getImageViewVos().indexOf(vo));
            return;
        }
        List<ImageViewVo> pictures = previewList();
        List<MediaVo> media = new ArrayList<>();
        for (ImageViewVo picture : pictures) {
            media.add(new MediaVo(0, picture.getActualPath()));
        }
        MediaPreviewHelper.show(activity.getSupportFragmentManager(), media, Math.max(0, pictures.indexOf(vo)));
    }

    /**
     * The pictures a preview pages through: the shown folder's.
     */
    protected List<ImageViewVo> previewList() {
        List<ImageViewVo> shown = new ArrayList<>();
        if (album != null) {
            for (ImageViewVo vo : album) {
                if (currentFolder == null || currentFolder.equals(new File(vo.getActualPath()).getParent())) {
                    shown.add(vo);
                }
            }
        }
        return shown;
    }
}
