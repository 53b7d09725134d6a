package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A view binding class for the {@code price_level.xml} layout file.
 *
 * 布局文件 price_level.xml 对应的视图绑定类
 */
public final class PriceLevelBinding
  implements ViewBinding {
  /**
   * Hot-patch hook shared by all instances; PatchProxy reads it each time getRoot is called.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  // This view's root view
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final RecyclerView priceLevelInfoRv;

  /**
   * Of the views passed in, only the root and the price level list are held as fields.
   */
  public PriceLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout priceLevelHeaderLayout, @NonNull LinearLayout rlFooter,
      @NonNull LinearLayout priceLevelEmptyLayout, @NonNull RecyclerView priceLevelInfoRv,
      @NonNull TextView maxPriceUnitTv, @NonNull TextView minPriceTextTv,
      @NonNull TextView minPriceUnitTv, @NonNull TextView priceLevelConfirmText) {
    this.rootView = rootView;
    this.priceLevelInfoRv = priceLevelInfoRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A patch that handles this call supplies the root; otherwise the RelativeLayout given to the
    // constructor is returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4294, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return rootView;
  }
}
