/*
 * Wraps the title bar layout so callers reach its views through typed fields instead of repeated
 * lookups. inflate builds the view tree unattached, adds it to the parent if asked, and passes it
 * to bind. bind looks up six child views by ID and throws with the missing view's resource name as
 * soon as one lookup returns null. Only the root, back image, title container and title text are
 * kept; getRoot asks PatchProxy first before returning the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.huntersopentandard.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

/**
 * A view binding class for the {@code layout_title_bar.xml} layout file.
 *
 * 布局文件 layout_title_bar.xml 对应的视图绑定类
 */
public final class LayoutTitleBarBinding
  implements ViewBinding {
  /**
   * Redirect object passed to the PatchProxy.proxy call in getRoot.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  // This view's root view
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ZZImageView backButton;
  @NonNull
  public final ConstraintLayout titleContainer;
  @NonNull
  public final ZZTextView titleText;

  /**
   * The share button, right text and subtitle parameters are accepted but never assigned, so only
   * the four public fields outlive construction.
   */
  public LayoutTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ZZImageView backButton,
      @NonNull ZZImageView shareButton, @NonNull ConstraintLayout titleContainer,
      @NonNull ZZTextView rightText, @NonNull ZZTextView titleText,
      @NonNull ZZTextView subtitleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the proxy result reports isSupported, its value is returned in place of rootView.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4290, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a non-null parent and attachToParent false, layout params come from the parent without
    // adding the view; the explicit addView below does the attaching. Passing true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves id holding the first missing view's ID.
    // For example, if img_head_bar_right is absent, the block exits at the second check and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.img_head_bar_left;
      ZZImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.img_head_bar_right;
      ZZImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.layout_head_bar_title;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      id = R.id.tv_head_bar_right;
      ZZTextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }
      id = R.id.tv_head_bar_title;
      ZZTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tv_head_bar_sub_title;
      ZZTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutTitleBarBinding((ConstraintLayout) rootView, backButton, shareButton, titleContainer,
          rightText, titleText, subtitleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
