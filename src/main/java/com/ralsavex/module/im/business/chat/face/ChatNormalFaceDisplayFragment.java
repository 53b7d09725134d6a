/*
 * Shows one face group as a grid of four columns, with each cell sized so two rows fill the list,
 * and loads each face through Fresco from two candidate URIs. After an image loads, the cached
 * file is copied to a local face path, except for group 2. A click reports the face to the
 * inherited selectListener. List and item touches go to a TouchHelper, whose callbacks create,
 * move and remove a floating FacePreviewHelper on the activity's decor view and block the
 * inherited viewPager from intercepting touches while a preview is open.
 */
package com.ralsavex.module.im.business.chat.face;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dortefen.base.log.core.util.Logger;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import lib.common.im.module.DimenRes;
import lib.common.im.module.IdRes;
import lib.common.im.module.ImLayoutRes;
import app.core.im.module.business.chat.FaceFileUtil;
import app.core.im.module.business.chat.face.FaceConfig;
import app.core.im.module.business.chat.face.FaceDisplayContract;
import app.core.im.module.business.chat.face.FaceImageUris;
import app.core.im.module.business.chat.touch.TouchHelper;
import app.core.image.loader.ImageLoader;
import lib.common.util.helper.AppHelper;

/**
 * 表情展示页（普通样式）
 */
public class ChatNormalFaceDisplayFragment extends ChatFaceDisplayBaseFragment implements View.OnTouchListener {

    /**
     * Set in onCreateView; view holders read its size when created, and FacePreviewHelper reads
     * its measured width when created.
     */
    private ZZRecyclerView recyclerView;
    /**
     * Assigned in onCreateView; the list's onTouch and every item's onTouch delegate to it, so
     * touches must not arrive before the view is created.
     */
    TouchHelper touchHelper;
    /**
     * Non-null only between the onAttach and onDetach callbacks, which is why every callback
     * null-checks it.
     */
    FacePreviewHelper previewHelper;

    @Override
    public void setFaceGroupData(FaceDisplayContract.FaceGroupData faceGroupData) {
        super.setFaceGroupData(faceGroupData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(ImLayoutRes.fragment_chat_normal_face, container, false);

        recyclerView = view.findViewById(IdRes.recycler_view);
        // Four columns; the view holder also divides the list width by 4 and its height by 2,
        // which matches getFaceCountPerPage's 4 × 2 = 8.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new FaceAdapter());
        recyclerView.setOnTouchListener(this);
        touchHelper = new TouchHelper(recyclerView, new TouchHelper.Callback() {
            @Override
            public void onPreviewHide() {
                if (previewHelper != null) {
                    previewHelper.hide();
                }
            }

            @Override
            public void onPreviewMove(View startView, int position) {
                if (previewHelper != null) {
                    previewHelper.showFaceAt(startView, position);
                }
            }

            @Override
            public void onPreviewShow() {
                if (previewHelper != null) {
                    previewHelper.show();
                }
            }

            @Override
            public void onAttach() {
                // Calls onDetach first, so a helper left from an earlier attach is removed and
                // only one preview view is ever added to the decor view.
                if (previewHelper != null) {
                    onDetach();
                }
                previewHelper = new FacePreviewHelper(getActivity());
                previewHelper.attach();
                if (viewPager != null) {
                    //消费事件，不传递给上层
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onDetach() {
                if (previewHelper != null) {
                    // detach removes the preview view from its parent, and clearing the field
                    // makes later move, show and hide callbacks do nothing.
                    previewHelper.detach();
                    previewHelper = null;
                }
                if (viewPager != null) {
                    //还原viewPager拦截事件
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
            }
        });
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The boolean from handleListTouch is returned as-is, so TouchHelper alone decides whether
        // the list consumes the event.
        return touchHelper.handleListTouch(event);
    }

    public static int getFaceCountPerPage() {
        // Eight faces per page, the product of the 4 columns and the 2 rows used for cell sizing.
        return 8;
    }

    /**
     * Each view holder owns one instance, and loadFaceImage overwrites its fields on every bind,
     * so it always describes the face most recently bound to that holder.
     */
    public static class FaceImageListener extends BaseControllerListener<ImageInfo> {
        public long gid;
        public String faceKey;
        public String imageUrl;

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            //gid为2的表情组不转存
            if (2L != gid) {
                // The copy runs inside the callback given to the rx chain. It looks up the main
                // disk cache entry keyed by imageUrl and copies it only when the entry exists and
                // the local file does not, so reloading a face never copies it twice.
                rx.a_2.t(0).O(rx.l.a_2.d()).z(rx.l.a_2.c()).M(new rx.h.b_2<Integer>() {
                    @Override
                    public void call(Integer no) {
                        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(imageUrl));
                        String faceFilePath = FaceImageUris.getLocalFacePath(gid, faceKey);
                        if (null != resource && !FaceFileUtil.exists(faceFilePath)) {
                            //保存到指定目录下面
                            FaceFileUtil.copy(resource.getFile().getPath(), faceFilePath);
                        }
                    }
                });
            }
        }
    }

    // 适配器
    class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> {

        @Override
        public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(ImLayoutRes.adapter_chat_normal_face_item, parent, false);
            return new FaceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FaceViewHolder holder, int position) {
            // A null item ends the bind early, so the holder keeps whatever it last showed.
            ChatFaceVo vo = AppHelper.listUtil().getItem(faceGroup.faceList, position);
            if (vo == null) {
                return;
            }
            loadFaceImage(holder.faceImage, vo, holder.faceListener);

            // The name text is set even when hidden, so the label stays correct if visibility
            // changes on a later bind.
            boolean showFaceName = FaceConfig.getInstance().showName(faceGroup.groupVo.getType());
            holder.faceName.setText(vo.getName());
            holder.faceName.setVisibility(showFaceName ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.faceImage.getLayoutParams();
            // The image gets 18dp of top margin without a name and 10dp with one, which lowers it
            // when there is no label below.
            lp.topMargin = AppHelper.mathUtil().dp2px(showFaceName ? 10f : 18f);
        }

        @Override
        public int getItemCount() {
            // The count comes from the same faceList that onBindViewHolder and onClick index into.
            return AppHelper.listUtil().getSize(faceGroup.faceList);
        }

        //自定义ViewHolder, 处理表情点击
        class FaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

            View rootView;
            ZZSimpleDraweeView faceImage;
            ZZTextView faceName;
            FaceImageListener faceListener;

            /**
             * Each holder's cell size is fixed from the list's size when the holder is created;
             * holders made before the list is laid out keep the layout's own size.
             */
            public FaceViewHolder(View itemView) {
                super(itemView);

                rootView = itemView;
                faceImage = itemView.findViewById(IdRes.sdv_face_item);
                faceName = itemView.findViewById(IdRes.tv_face_name);

                faceImage.setOnClickListener(this);
                faceImage.setOnTouchListener(this);

                //重新设置Item的高度和宽度
                int itemWidth = recyclerView.getWidth() / 4;
                int itemHeight = recyclerView.getHeight() / 2;
                Logger.debug(TAG + " -> onCreateView item w:" + itemWidth + " h:" + itemHeight);
                // A list not yet laid out reports zero, and then neither the cell nor the image
                // size is changed.
                if (itemWidth > 0 && itemHeight > 0) {
                    ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                    lp.width = itemWidth;
                    lp.height = itemHeight;
                    rootView.setLayoutParams(lp);

                    int faceImageSize = (int) (Math.min(itemWidth, itemHeight) * 0.67f);
                    if (faceImageSize % 2 == 1) {//图片长宽设置为偶数，防止1像素偏差
                        faceImageSize -= 1;
                    }

                    //避免图片变形
                    int faceImgWidthMultipleCount = 4;
                    // The image shrinks only when four images at the default dimension would be
                    // wider than the cell width; with an 80px default and 270px cells, 320 > 270,
                    // so the image is set to 166×166.
                    if (faceImgWidthMultipleCount * AppHelper.appUtil().getContext().getResources().getDimensionPixelOffset(DimenRes.chat_face_image_size) > itemWidth) {
                        lp = faceImage.getLayoutParams();
                        lp.width = faceImageSize;
                        lp.height = faceImageSize;
                        faceImage.setLayoutParams(lp);
                    }
                }

                // Created once per holder and passed to loadFaceImage on every bind, so no new
                // listener is made per face.
                faceListener = new FaceImageListener();
            }

            @Override
            public void onClick(View v) {
                //获取点击细节（对应表情位置）
                if (selectListener != null) {
                    // Reads the position at click time, so the reported face matches the current
                    // data even if the holder was rebound.
                    ChatFaceVo faceItem = AppHelper.listUtil().getItem(faceGroup.faceList, getAdapterPosition());
                    selectListener.onFaceSelected(faceGroup.groupVo, faceItem);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //处理表情的触摸
                return touchHelper.handleItemTouch(v, event, getAdapterPosition());
            }
        }

        // 加载表情
        private void loadFaceImage(SimpleDraweeView faceImage, ChatFaceVo vo, FaceImageListener faceListener) {
            // The last argument picks which of the two URIs is built; Fresco displays whichever of
            // the two requests, in this order, is the first available.
            boolean useWebpVersion = FaceConfig.getInstance().useWebp(faceGroup.groupVo.getType());

            Uri sdPng = FaceImageUris.getFaceUri(faceGroup.groupVo.getGid(), vo.getSid(), useWebpVersion, true);
            Uri sdWebp = FaceImageUris.getFaceUri(faceGroup.groupVo.getGid(), vo.getSid(), useWebpVersion, false);
            if (null != faceListener) {
                faceListener.gid = faceGroup.groupVo.getGid();
                long sid = vo.getSid();
                // The local file key is the webp key or the plain sid, matching the format chosen
                // by useWebpVersion.
                faceListener.faceKey = useWebpVersion ? FaceImageUris.getWebpFaceKey(sid) : String.valueOf(sid);
                // The listener's cache lookup uses this second URI's string as its key, so the
                // copy depends on that request having reached the disk cache.
                faceListener.imageUrl = sdWebp == null ? "" : sdWebp.toString();
            }
            ImageRequest[] requests = {
                    ImageRequest.fromUri(sdPng),
                    ImageRequest.fromUri(sdWebp)
            };

            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setFirstAvailableImageRequests(requests) //设置图片依次加载
                    .setOldController(faceImage.getController())//复用原来的Controller
                    .setAutoPlayAnimations(false);//取消自动播放动画
            controllerBuilder.setControllerListener(faceListener);
            faceImage.setController(controllerBuilder.build());
        }
    }

    /**
     * One instance exists per preview session. Field initializers run before the constructor body,
     * so listWidth and the size values are read when the helper is created, before
     * createPreviewView runs.
     */
    private class FacePreviewHelper {
        FacePreviewHelper(Context context) {
            createPreviewView(context);
        }

        private final int listWidth = recyclerView.getMeasuredWidth();
        /**
         * The total preview size is the image size plus padding on both sides; it is used for
         * horizontal centring and, as the preview's height, for the vertical offset.
         */
        private final int previewWidth = AppHelper.appUtil().getContext().getResources().getDimensionPixelOffset(DimenRes.chat_face_preview_padding) * 2
                + AppHelper.appUtil().getContext().getResources().getDimensionPixelOffset(DimenRes.chat_face_preview_image_size);
        private final int previewMarginTop = AppHelper.appUtil().getContext().getResources().getDimensionPixelOffset(DimenRes.chat_face_preview_margin_top);//y坐标在手指上面，偏移一点
        private View previewView;
        private ZZSimpleDraweeView previewImage;

        void attach() {
            if (previewView != null) {
                // The decor view is a FrameLayout, so adding the view turns its plain params into
                // FrameLayout params; updatePosition moves the preview only after this has
                // happened.
                ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                rootView.addView(previewView);
            }
        }

        void detach() {
            // Removes the view from whatever parent holds it, so calling this on a helper that was
            // never attached does nothing.
            if (previewView != null && previewView.getParent() != null) {
                ViewGroup parentView = (ViewGroup) previewView.getParent();
                parentView.removeView(previewView);
            }
        }

        View createPreviewView(Context context) {
            ViewGroup.LayoutParams rootViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated with no parent, so layout params are set right after to give it
            // wrap-content size.
            previewView = LayoutInflater.from(context).inflate(ImLayoutRes.include_chat_normal_face_preview, null);
            previewView.setLayoutParams(rootViewParams);
            previewImage = previewView.findViewById(IdRes.sdv_face_item);
            return previewView;
        }

        void show() {
            if (previewView != null) {
                previewView.setVisibility(View.VISIBLE);
            }
        }

        void hide() {
            if (previewView != null) {
                // INVISIBLE rather than GONE keeps the view laid out at its last position for the
                // next show.
                previewView.setVisibility(View.INVISIBLE);
            }
            ImageLoader.displayUrl(previewImage, null);
        }

        /**
         * @param startView 开始预览的所在视图
         * @param position 开始预览的位置，如果传-1则根据view查找位置
         */
        void showFaceAt(View startView, int position){
            if (startView != null && recyclerView != null) {
                // A position of -1 is resolved from the child view's adapter position in the list.
                if(position == -1){
                    position = recyclerView.getChildAdapterPosition(startView);
                }
                ChatFaceVo faceItem = AppHelper.listUtil().getItem(faceGroup.faceList, position);
                loadPreviewImage(faceItem);
                //根据位置，确定左上坐标
                int[] location = new int[2];
                // Screen coordinates of the touched cell are the anchor for placing the preview.
                startView.getLocationOnScreen(location);
                int startWidth = startView.getMeasuredWidth();
                updatePosition(location, startWidth);
            }
        }

        /**
         * Holds the last applied anchor; an identical location skips relayout, so repeated move
         * events at the same cell do no work.
         */
        private int[] lastLocation = new int[2];
        private void updatePosition(int[] location, int startWidth) {
            if(previewView != null && location != null && location.length == 2){
                if(lastLocation[0] == location[0] && lastLocation[1] == location[1]){
                    return;
                }
                lastLocation = location;
                ViewGroup.LayoutParams params = previewView.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams realLp = (FrameLayout.LayoutParams) params;
                    //y坐标在手指上面，偏移一点
                    realLp.topMargin = Math.max(0, location[1] - previewWidth - previewMarginTop);
                    // Centres the preview on the cell: x=270 and a cell width of 270 give 270 −
                    // (200 − 270) / 2 = 305.
                    realLp.leftMargin = location[0] - (previewWidth - startWidth) / 2; //居中
                    //防越右界越左界
                    int leftLimit = AppHelper.mathUtil().dp2px(20f);
                    realLp.leftMargin = Math.max(realLp.leftMargin, leftLimit);
                    // The right bound is applied last, so it wins if it is below the left bound;
                    // with a list width of 1080 and 20dp = 60px, the maximum is 1080 − 60 − 200 =
                    // 820.
                    realLp.leftMargin = Math.min(realLp.leftMargin, listWidth - leftLimit - previewWidth);
                    Logger.debug(TAG + " -> updatePosition l:" + realLp.leftMargin + " t:" + realLp.topMargin + " rawL:" + location[0] + " rawT:" + location[1]);
                    previewView.setLayoutParams(realLp);
                }
            }
        }

        private void loadPreviewImage(@Nullable ChatFaceVo faceItem) {
            // A null face, such as one at an out-of-range position, leaves the preview showing its
            // previous image.
            if (faceItem != null && previewImage != null) {
                ImageLoader.displayUri(previewImage, FaceImageUris.getPreviewUri(faceGroup.groupVo.getGid(), faceItem.getSid()));
            }
        }
    }
}
