/*
 * Binds the price level layout's views from an already inflated root. It checks eight child IDs in
 * a fixed order and throws with the first missing view's resource name. Of the views it finds,
 * only the RecyclerView is kept as a field beside the root; the header, footer, empty layout and
 * four text views are passed to the constructor and dropped. No inflate method is offered, so
 * callers inflate the layout themselves and pass its root to bind.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.ralsavex.huntersopentandard.R;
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
   * Redirect object passed to the PatchProxy.proxy call in getRoot.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  // This view's root view
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final RecyclerView priceLevelInfoRv;

  /**
   * Nine views arrive, but only rootView and priceLevelInfoRv are assigned; the other seven are
   * not kept after construction.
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
    // A supported proxy result ends the method early, and its value is returned instead of
    // rootView.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4294, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return rootView;
  }

  @NonNull
  public static PriceLevelBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's ID, so only the earliest
    // missing view is reported. For example, a missing rv_price_level stops at the fourth check,
    // and tv_max_price_unit and the views after it are never looked up.
    missingId: {
      id = R.id.rl_price_level_header;
      RelativeLayout priceLevelHeaderLayout = rootView.findViewById(id);
      if (priceLevelHeaderLayout == null) break missingId;
      id = R.id.rl_footer;
      LinearLayout rlFooter = rootView.findViewById(id);
      if (rlFooter == null) break missingId;
      id = R.id.ll_price_level_empty;
      LinearLayout priceLevelEmptyLayout = rootView.findViewById(id);
      if (priceLevelEmptyLayout == null) break missingId;
      id = R.id.rv_price_level;
      RecyclerView priceLevelInfoRv = rootView.findViewById(id);
      if (priceLevelInfoRv == null) break missingId;
      id = R.id.tv_max_price_unit;
      TextView maxPriceUnitTv = rootView.findViewById(id);
      if (maxPriceUnitTv == null) break missingId;
      id = R.id.tv_min_price_text;
      TextView minPriceTextTv = rootView.findViewById(id);
      if (minPriceTextTv == null) break missingId;
      id = R.id.tv_min_price_unit;
      TextView minPriceUnitTv = rootView.findViewById(id);
      if (minPriceUnitTv == null) break missingId;
      id = R.id.tv_price_level_confirm;
      TextView priceLevelConfirmText = rootView.findViewById(id);
      if (priceLevelConfirmText == null) break missingId;
      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException rather
      // than the missing-view exception.
      return new PriceLevelBinding((RelativeLayout) rootView, priceLevelHeaderLayout, rlFooter,
          priceLevelEmptyLayout, priceLevelInfoRv, maxPriceUnitTv, minPriceTextTv, minPriceUnitTv,
          priceLevelConfirmText);
    }
    // getResourceName turns the failing numeric ID into its package-qualified name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
