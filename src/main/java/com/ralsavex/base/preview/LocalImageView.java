package com.ralsavex.base.preview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.vo.MediaVo;

import java.util.List;

/**
 * 浏览图片: the pictures of a list of urls full screen over the page, from the selected one on,
 * each with its description when asked to show them. The back button or back key closes it.
 */
public class LocalImageView extends LocalMediaViewV2 {

    private List<String> imageDescriptions;
    private boolean showDescription;
    private int selectedIndex;

    public void setMode(String mode) {
        selectMode = mode;
    }

    /** The pictures shown, the ones of them selected, and how many may be selected. */
    public void setImageUrls(List<String> imageUrls, List<String> selectedUrls, int selectLimit) {
        allMedia.clear();
        for (String url : imageUrls) {
            allMedia.add(new MediaVo(0, url));
        }
        selectedMedia.clear();
        if (selectedUrls != null) {
            for (String url : selectedUrls) {
                selectedMedia.add(new MediaVo(0, url));
            }
        }
        this.selectLimit = selectLimit;
    }

    /** The description of each picture, by position. */
    public void setImageDescriptions(List<String> imageDescriptions) {
        this.imageDescriptions = imageDescriptions;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    /** Opens it over the page, on the back stack, at the selected picture. */
    public void show(FragmentManager manager) {
        manager.beginTransaction()
                .add(android.R.id.content, this)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        manager.executePendingTransactions();
        dismissed = false;
        setCurrentPositionV2(selectedIndex);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pager.setMediaDescription(showDescription ? imageDescriptions : null);
        super.onViewCreated(view, savedInstanceState);
    }
}
