package com.ralsavex.huntersopentandard.common.media.selectpicture.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.vo.ImageViewVo;

import lib.common.media.image.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.List;

/**
 * 图片预览Adapter
 */
public class PicPreviewAdapter extends PagerAdapter{

    /**
     * Cached page count, refreshed from items only in the constructor and in notifyDataSetChanged,
     * so the pager sees list changes only after a notify.
     */
    private int count;
    private List<ImageViewVo> items;
    /**
     * -1 means no page is marked; it holds a real index only during the notify inside
     * highlightPosition.
     */
    private int highlightedPosition = -1;

    public PicPreviewAdapter(List<ImageViewVo> imgVos) {
        items = imgVos;
        int pageCount = 0;
        if (imgVos != null) {
            pageCount = imgVos.size();
        }
        this.count = pageCount;
    }

    public void highlightPosition(int position) {
        // Set, notify, reset. The ViewPager calls getItemPosition during the notify, so only the
        // page whose tag equals position is reported as POSITION_NONE and rebuilt. For example,
        // highlightPosition(2) recreates the third page and leaves the others in place.
        highlightedPosition = position;
        notifyDataSetChanged();
        highlightedPosition = -1;
    }

    @Override
    public void destroyItem(ViewGroup viewPager, int position, Object object) {
        viewPager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Views without an Integer tag, or tagged with another index, fall back to the superclass
        // result, which keeps the page as it is.
        int index = -1;
        if (object instanceof View) {
            Object tag = ((View) object).getTag();
            if (tag instanceof Integer) {
                index = ((Integer) tag).intValue();
                if (highlightedPosition == index) {
                    return POSITION_NONE;
                }
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewPager, int position) {
        View view = LayoutInflater.from(AppHelper.app().getContext()).inflate(R.layout.image_pager_item, viewPager, false);
        // The tag is the index that getItemPosition later matches against highlightedPosition.
        view.setTag(position);
        ImageViewVo item = items.get(position);
        if (item == null) return view;

        final ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        wheel.setProgress(0);
        wheel.setText("0%");

        final ExcellentDraweeView photoView = (ExcellentDraweeView) view.findViewById(R.id.image_pager_item_photoview);
        final String schemaActualPath = item.getSchemaActualPath();
        // Network images are requested through a URL formatted with size 800, while local entries
        // use their path as-is; both are then decoded to at most 800 by 800.
        String imgUrl = item.isNetworkPic() ? ImageLoader.formatUrl(
                schemaActualPath, 800) : schemaActualPath;
        //设置当前图片。局部帧级别缩略图
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(800, 800))
                .build();

        // The listener turns zooming off on any failure and on once an intermediate or final image
        // arrives, passing its real dimensions to the view for its initial scale.
        AbstractDraweeControllerBuilder dCB = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        wheel.setVisibility(View.GONE);
                        photoView.setEnableDraweeMatrix(false);
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        wheel.setVisibility(View.GONE);
                        photoView.setEnableDraweeMatrix(true);
                        if (imageInfo != null) {
                            photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                        //设置可缩放
                        photoView.setEnableDraweeMatrix(true);
                        //初始比例配置
                        if (imageInfo != null) {
                            photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                        wheel.setVisibility(View.GONE);
                        photoView.setEnableDraweeMatrix(false);
                    }
                })
                .setTapToRetryEnabled(false)
                .setOldController(photoView.getController());
        //设置更清晰的外部缩略图；局部帧缩略图在前，更清晰的缩略图会替代之
        if(!StringUtil.isEmpty(item.getRealThumbnailPath())) {
            dCB.setLowResImageRequest(ImageRequest.fromUri("file://" + item.getRealThumbnailPath()));
        }
        AbstractDraweeController controller = dCB.build();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ActivityUtil.getContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(ActivityUtil.getContext().getResources().getDrawable(R.drawable.publish_fail), ScalingUtils.ScaleType.FIT_XY)
                .setProgressBarImage(new ProgressBarDrawable() {
                    @Override
                    protected boolean onLevelChange(int level) {
                        // The drawable level runs from 0 to 10000 and is mapped to wheel degrees
                        // and whole percent: level 2500 gives 90 degrees and 25%.
                        wheel.setProgress((int) (level / 10000.0 * 360.0));
                        wheel.setText((level / 100) + "%");
                        return true;
                    }
                })
                .build();

        //先获取缩略图显示
        try {
            photoView.setController(controller);
            photoView.setHierarchy(hierarchy);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        viewPager.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a match means the same view.
        return view.equals(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Recounts before the base notify so that getCount agrees with items when the pager
        // reconciles its pages.
        int pageCount = 0;
        if (items != null) {
            pageCount = items.size();
        }
        this.count = pageCount;
        super.notifyDataSetChanged();
    }
}
