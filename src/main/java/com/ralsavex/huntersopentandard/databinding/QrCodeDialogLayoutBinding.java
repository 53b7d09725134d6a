/*
 * Binding type for the QR code dialog layout. It has no view fields and no bind or inflate method;
 * getRoot is answered only by PatchProxy.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A view binding class for the {@code qr_code_dialog_layout.xml} layout file.
 *
 * 布局文件 qr_code_dialog_layout.xml 对应的视图绑定类
 */
public final class QrCodeDialogLayoutBinding
  implements ViewBinding {
  /**
   * Static redirect passed to PatchProxy.proxy in getRoot.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  @NonNull
  public View getRoot() {
    // The patch result is used when isSupported is set; otherwise null comes back, since nothing
    // is bound.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4310, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return null;
  }
}
