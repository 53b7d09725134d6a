package com.ralsavex.huntersopentandard.common.media.takepicture.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;

import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.ItemTouchActionListener;
import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.PictureView;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.wizcamera.AspectRatio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 拍照页的数据：本次拍下的图片、可拍数量和画幅比例。
 * "currentCapture" is how many pictures the caller already holds, "maxCapture" the limit over
 * both. Confirming returns the pictures with result code 111 under "shootPhotoResult", as
 * ZZTakePictureActivity does.
 */
public class TakePicturePresenter implements ItemTouchActionListener {

    private static final String[] RATIOS = {" 1 : 1 ", " 4 : 3 "};
    private static final int RESULT_CODE = 111;
    private static final int SELECTED = 1;

    private final ArrayList<ImageViewVo> pictures = new ArrayList<>();
    private PictureView view;
    private String fromSource;
    private int maxCapture;
    private int currentCapture;
    private int ratioIndex;

    public static TakePicturePresenter create() {
        return new TakePicturePresenter();
    }

    public void init(Bundle arguments, PictureView view) {
        this.view = view;
        if (arguments != null) {
            fromSource = arguments.getString("fromSource");
            maxCapture = arguments.getInt("maxCapture");
            currentCapture = arguments.getInt("currentCapture");
        }
    }

    public String getFromSource() {
        return fromSource;
    }

    public int getMaxCapture() {
        return maxCapture;
    }

    /**
     * Pictures taken on this page.
     */
    public int getShotCount() {
        return pictures.size();
    }

    public int getPictureCount() {
        return pictures.size();
    }

    /**
     * Pictures counted against the limit: the caller's plus this page's.
     */
    public int getCaptureCount() {
        return currentCapture + pictures.size();
    }

    public boolean isCaptureFull() {
        return getCaptureCount() >= maxCapture;
    }

    public boolean isEmpty() {
        return pictures.isEmpty();
    }

    /**
     * True shows the current ratio again; false moves on to the next one.
     */
    public void updateAspectRatio(boolean reset) {
        if (!reset) {
            ratioIndex = (ratioIndex + 1) % RATIOS.length;
        }
        if (view != null) {
            view.setAspectRatio(RATIOS[ratioIndex]);
        }
    }

    /**
     * Turns the JPEG upright, crops its centre to the current ratio and saves it; the new picture
     * then joins the list on the main thread.
     */
    public void savePicture(final byte[] data) {
        if (data == null || view == null || view.getActivity() == null) {
            return;
        }
        final File dir = view.getActivity().getExternalFilesDir("picture");
        final String ratio = RATIOS[ratioIndex];
        Observable.fromCallable(new Callable<ImageViewVo>() {
            @Override
            public ImageViewVo call() throws Exception {
                return writePicture(data, dir, ratio);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ImageViewVo>() {
            @Override
            public void call(ImageViewVo vo) {
                if (vo != null) {
                    pictures.add(vo);
                    notifyPicturesChanged(true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private static ImageViewVo writePicture(byte[] data, File dir, String ratio) throws IOException {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return null;
        }
        int orientation = new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // Landscape sensor output without orientation tags is turned to portrait.
        if (degrees == 0 && source.getWidth() > source.getHeight()) {
            degrees = 90;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // Height over width is the ratio, e.g. " 4 : 3 " on a 900 px wide picture keeps 1200 px.
        float heightOverWidth = AspectRatio.parse(ratio).toFloat();
        int width = upright.getWidth();
        int height = Math.round(width * heightOverWidth);
        if (height > upright.getHeight()) {
            height = upright.getHeight();
            width = Math.round(height / heightOverWidth);
        }
        Bitmap cropped = Bitmap.createBitmap(upright, (upright.getWidth() - width) / 2, (upright.getHeight() - height) / 2, width, height);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        ImageViewVo vo = new ImageViewVo();
        vo.setActualPath(file.getAbsolutePath());
        vo.setAspectRatio(ratio);
        vo.setWidth(width);
        vo.setHeight(height);
        return vo;
    }

    public void selectPicture(int position) {
        if (view != null && position >= 0 && position < pictures.size()) {
            view.onPictureSelected(pictures.get(position), position);
        }
    }

    /**
     * Removes the picture at viewIndex. When it was the one being previewed (dataIndex), the
     * preview moves to its neighbour, or back to the camera when none is left.
     */
    public void deletePicture(int viewIndex, int dataIndex) {
        if (viewIndex < 0 || viewIndex >= pictures.size()) {
            return;
        }
        pictures.remove(viewIndex);
        notifyPicturesChanged(false);
        if (view != null && view.getState() == SELECTED && viewIndex == dataIndex) {
            if (pictures.isEmpty()) {
                view.onShutterClicked();
            } else {
                selectPicture(Math.min(viewIndex, pictures.size() - 1));
            }
        }
    }

    public void confirm() {
        Activity activity = view == null ? null : view.getActivity();
        if (activity == null || pictures.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("shootPhotoResult", new ArrayList<>(pictures));
        activity.setResult(RESULT_CODE, intent);
        activity.finish();
    }

    private void notifyPicturesChanged(boolean newItem) {
        if (view != null) {
            view.onPicturesChanged(pictures, newItem);
            view.updateConfirmButton();
        }
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= pictures.size() || toPosition >= pictures.size()) {
            return false;
        }
        Collections.swap(pictures, fromPosition, toPosition);
        if (view != null) {
            view.onPictureMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
    }

    @Override
    public void onSelectedChanged(int actionState) {
    }

    @Override
    public void onSwiped(int position) {
    }
}
