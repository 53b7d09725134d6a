/*
 * Supplies carousel pages from a list of CarouselVo through the recycling base adapter. Each page
 * is a full-size image loaded from the item's image URL, and a tap reports the view, a 0, the
 * position and the item to the registered AbilityForWeb listener. Only itemType 1 produces image
 * pages; any other value yields a blank View for each item, and those pages still count toward
 * getCount.
 */
package com.ralsavex.huntersopentandard.common.ui.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.common.ui.carousel.vo.CarouselVo;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import base.lib.ui.util.ImageLoader;
import lib.common.util.helper.AppHelper;

import java.util.List;

public class CarouselPagerAdapterV2 extends RecyclingPagerAdapter {
    private List<CarouselVo> datas;
    private int itemType;
    private AbilityForWeb itemClickListener;

    public CarouselPagerAdapterV2(List<CarouselVo> datas, int itemType) {
        super();
        this.datas = datas;
        this.itemType = itemType;
    }


    /**
     * On first use this inflates the item layout, forces MATCH_PARENT in both directions and
     * stores the image view in the tag. A recycled view only reads that tag back, so any
     * convertView passed in must have been built by this method.
     */
    private View bindItemView(int position, View convertView, ViewGroup parent) {
        ZZSimpleDraweeView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carousel_type_0, parent, false);
            imageView = convertView.findViewById(R.id.sdv_image);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(0, 0);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(imageView);
        } else {
            imageView = (ZZSimpleDraweeView) convertView.getTag();
        }
        final CarouselVo carouselVo = datas.get(position);
        ImageLoader.setImageUri(imageView, ImageLoader.convertImageUrl(carouselVo.getImageUrl(), 0));
        // The listener is replaced on every bind, so a reused view reports its new position and
        // item. With no listener set, taps do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, 0, position, carouselVo);
            }
        });
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (itemType) {
            case 1:
                return bindItemView(position, convertView, parent);
            default:
                return new View(parent.getContext());
        }
    }

    /**
     * The notifyDataSetChanged override in the base class also scraps the active pages before the
     * pager refreshes.
     */
    public void setDatas(List<CarouselVo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return AppHelper.array().getSize(this.datas);
    }


    public void setItemClickListener(AbilityForWeb itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
