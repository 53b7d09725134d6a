/*
 * Feeds a horizontal RecyclerView of category cards from a list of category objects and repeats
 * that list without end. getItemCount reports Integer.MAX_VALUE for a non-empty list, and
 * bindHolder maps each adapter position back onto the list with a modulo. Card width, image size
 * and end margin are worked out once in the constructor from the screen width against a 375-unit
 * design width and applied to each bound holder. onCreateViewHolder inflates one item layout for
 * every view type, and IdleGoodViewHolder caches its image and description views.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.info.locator.IScreenRegistering;
import app.info.locator.ComponentRegistry;
import app.info.locator.ServiceLocator;
import core.kit.ui.R;
import lib.common.media.image.ImageLoader;

import java.util.List;

/**
 * <p>
 * 功能特点adapter
 * </p>
 */
public class FeatureGuideAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay non-empty for positions to be bound; an empty or null list makes getItemCount
     * return 0, so bindHolder's modulo is never reached.
     */
    public final List<NewFeatureGuideDialog.NewFeatureGuideCateVo> cateList;
    public int itemWidth;
    public int itemHeight;
    public int itemMargin;

    public FeatureGuideAdapter(List<NewFeatureGuideDialog.NewFeatureGuideCateVo> cateList) {
        this.cateList = cateList;
        IScreenRegistering screenRegistry = ServiceLocator.screenRegistry;
        // Scales design sizes of 105, 80 and 6 out of 375 to the screen; on a 1080-pixel-wide
        // screen that gives width 302, image size 230 and margin 17 after truncation.
        itemWidth = (int) (((ComponentRegistry) screenRegistry).getScreenWidth() * 105 / 375f);
        itemHeight = (int) (((ComponentRegistry) screenRegistry).getScreenWidth() * 80 / 375f);
        itemMargin = (int) (((ComponentRegistry) screenRegistry).getScreenWidth() * 6 / 375f);
    }

    @Override
    public int getItemCount() {
        // Reports a huge count so the list seems endless; positions are folded back onto the real
        // list in bindHolder.
        return cateList == null || cateList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11069, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {return;}
        IdleGoodViewHolder viewHolder = (IdleGoodViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    private void bindHolder(IdleGoodViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 11068, new Class[]{IdleGoodViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {return;}
        // Position modulo list size cycles through the categories, e.g. position 7 with 3
        // categories uses index 1.
        NewFeatureGuideDialog.NewFeatureGuideCateVo cate = ServiceLocator.provider.pick(cateList, position % cateList.size());
        // The width and margin are set again on every bind because holders are recycled, and the
        // cast works because the item was inflated with the RecyclerView as its parent.
        RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        itemParams.width = itemWidth;
        itemParams.setMarginEnd(itemMargin);
        ViewGroup.LayoutParams layoutParams = viewHolder.cateImage.getLayoutParams();
        // The image is square, using itemHeight for both sides.
        layoutParams.width = layoutParams.height = itemHeight;
        ImageLoader.display(viewHolder.cateImage, ImageLoader.formatUrl(cate.cateImgUrl, 0));
        // Visibility is set in both branches so that a recycled holder that hid the text for one
        // category shows it again for the next.
        if (!TextUtils.isEmpty(cate.cateWantDesc)) {
            viewHolder.descView.setVisibility(View.VISIBLE);
            viewHolder.descView.setText(cate.cateWantDesc);
        } else {
            viewHolder.descView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11070, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {return (RecyclerView.ViewHolder) result.result;}
        return createNormalView(parent, viewType);
    }

    /**
     * Inflating against the parent without attaching gives the item RecyclerView layout params,
     * which bindHolder then edits; the RecyclerView attaches the view itself.
     */
    private IdleGoodViewHolder createNormalView(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11067, new Class[]{ViewGroup.class, Integer.TYPE}, IdleGoodViewHolder.class);
        if (result.isSupported) {return (IdleGoodViewHolder) result.result;}
        return new IdleGoodViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_new_feature_guide_item, parent, false));
    }


    public static class IdleGoodViewHolder extends RecyclerView.ViewHolder {

        public final ZZSimpleDraweeView cateImage;
        public final ZZTextView descView;


        public IdleGoodViewHolder(@NonNull View itemView) {
            super(itemView);
            cateImage = itemView.findViewById(R.id.sdv_cate);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
