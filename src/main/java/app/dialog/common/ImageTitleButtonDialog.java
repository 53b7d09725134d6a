/*
 * Shows a dialog with a top image, an optional title and at most one action button, set up from
 * AlertContentParams holding an ImageDialogVo. initView looks up the views, wires clicks and sizes
 * the top image; initData then hides or fills each part from params. onClick reports an action
 * code through notifyCallback. It closes the dialog for the button and the close icon but not for
 * the image.
 */
package app.dialog.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.info.locator.ServiceLocator;
import app.kit.ui.dialog.R;
import app.core.ui.dialog.base.BaseDialog2;
import app.dialog.model.AlertContentParams;
import app.dialog.model.DialogRegistry;
import lib.common.media.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.module.ImageDialogVo;
import com.ralsavex.uilib.image.ZZImageView;

@NBSInstrumented
public class ImageTitleButtonDialog extends BaseDialog2<ImageDialogVo> implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;

   public ZZImageView closeBtn;
   public SimpleDraweeView topImage;
   public ZZTextView titleText;
   public ZZTextView operateOneBtn;
   public ZZRelativeLayout background;

   @Override
   public int getLayoutId() {
      return R.layout.common_dialog_layout_image_title_button;
   }

   @Override
   public void initData() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11111, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      // Without params every view keeps its layout defaults.
      AlertContentParams<ImageDialogVo> dialogParams = this.params;
      if (dialogParams == null) {
         return;
      }
      String title = dialogParams.title;
      String content = dialogParams.content;
      String[] btnTexts = dialogParams.buttons;
      ImageDialogVo imageDialogVo = (this.params.data);
      // With no image string, the top image is hidden rather than loaded.
      if (!ServiceLocator.strings.isEmpty(dialogParams.image, true)) {
         ImageLoader.display(topImage, dialogParams.image);
      } else {
         topImage.setVisibility(View.GONE);
      }
      if (imageDialogVo != null) {
         // With noBackground, the container and the image both get the same rounded-rectangle
         // drawable.
         if (imageDialogVo.isNoBackground()) {
            int rounded_rectangle = R.drawable.common_dialog_no_bg_with_rounded_rectangle;
            background.setBackgroundResource(rounded_rectangle);
            topImage.setBackgroundResource(rounded_rectangle);
         }
      }
      // An empty title removes the title view so it takes no space.
      if (ServiceLocator.strings.isEmpty(title, true)) {
         titleText.setVisibility(View.GONE);
      } else {
         titleText.setText(title);
      }
      // Only a single-entry array sets the button text; with two or more entries the text stays as
      // the layout defines it. A null or empty array hides the button.
      if ((btnTexts != null) && btnTexts.length != 0) {
         if (1 == btnTexts.length) {
            operateOneBtn.setText(btnTexts[0]);
         } else {
            ChangeQuickRedirect changeQuickRedirect = DialogRegistry.changeQuickRedirect;
         }
      } else {
         operateOneBtn.setVisibility(View.GONE);
      }
   }

   @Override
   public void initView(BaseDialog2<ImageDialogVo> dialog, @NonNull View view) {

      if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 11110, new Class[]{BaseDialog2.class, View.class}, Void.TYPE).isSupported) {
         return;
      }
      closeBtn = (ZZImageView) view.findViewById(R.id.common_dialog_close_btn);
      closeBtn.setOnClickListener(this);
      topImage = (SimpleDraweeView) view.findViewById(R.id.common_dialog_top_image);
      topImage.setOnClickListener(this);
      background = (ZZRelativeLayout) view.findViewById(R.id.background);
      ZZLinearLayout linearLayout = (ZZLinearLayout) view.findViewById(R.id.common_dialog_linear_layout);
      titleText = (ZZTextView) view.findViewById(R.id.common_dialog_title_text);
      operateOneBtn = (ZZTextView) view.findViewById(R.id.common_dialog_operate_one_btn);
      operateOneBtn.setOnClickListener(this);
      // The top image is sized only when params exist. Width always comes from the image-width
      // dimension. Height comes from the data's image height, and a missing ImageDialogVo or a
      // height of 0 falls back to the height dimension. For example, getImageHeight() of 300 gives
      // 300 pixels, while 0 gives the dimension value.
      if (this.params != null) {
         int height = 0;
         ImageDialogVo imageDialogVo = this.params.data;
         int common_dialog_image_width = R.dimen.common_dialog_image_width;
         int common_dialog_image_hight = R.dimen.common_dialog_image_hight;
         if (imageDialogVo != null) {
            height = imageDialogVo.getImageHeight();
         }
         int width = (int) ServiceLocator.resources.getDimension(common_dialog_image_width);
         if (height == 0) {
            height = (int) ServiceLocator.resources.getDimension(common_dialog_image_hight);
         }
         // The layout params are edited in place; when none are attached, the size is left
         // unchanged.
         ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
         if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
         }
      }
   }

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view);
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11112, new Class[]{View.class}, Void.TYPE).isSupported) {
         NBSActionInstrumentation.onClickEventExit();
         return;
      }
      AutoTrackClick.INSTANCE.autoTrackOnClick(view);
      // The button sends 1001 and closes, the image sends 1005 and stays open, and the close icon
      // sends 1000 and closes. Other views do nothing.
      if (view.getId() == R.id.common_dialog_operate_one_btn) {
         notifyCallback(1001);
         closeDialog();
      } else if (view.getId() == R.id.common_dialog_top_image) {
         notifyCallback(1005);
      } else if (view.getId() == R.id.common_dialog_close_btn) {
         notifyCallback(1000);
         closeDialog();
      }
      NBSActionInstrumentation.onClickEventExit();
   }
}
