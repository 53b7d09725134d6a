/*
 * Drives a zoomable image page from Fresco controller events. Final and intermediate image events
 * enable the zoom matrix and pass the decoded size to the view. Only the final image hides the
 * progress wheel and shows the caption. Failures hide the wheel and turn the matrix off. Each
 * override first asks PatchProxy whether a patch takes over, and returns at once if it does.
 */
package app.preview.save;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaPagerV2;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

@SuppressWarnings({"UnnecessaryLocalVariable", "Convert2Lambda"})
public class ImageLoadListener extends BaseControllerListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ProgressWheel progressWheel;
	public final ExcellentDraweeView imageView;
	public final String caption;
	public final ZZTextView captionView;

	// Only the wheel, view, caption and caption view are kept; the adapter argument is not stored.
	public ImageLoadListener(LocalMediaPagerV2.MediaPagerAdapterV2 adapter, ProgressWheel progressWheel, ExcellentDraweeView imageView, String caption, ZZTextView captionView) {
		this.progressWheel = progressWheel;
		this.imageView = imageView;
		this.caption = caption;
		this.captionView = captionView;
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 804, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onFailure(id, throwable);
		progressWheel.setVisibility(View.GONE);
		// Turning the matrix off after a failure leaves the placeholder or error image unzoomable.
		imageView.setEnableDraweeMatrix(false);
	}

	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 806, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each PatchProxy index names its own slot, 806 with an Object argument and 799 with an
		// ImageInfo argument, so a patch in either slot can replace the body.
		final ImageInfo info = (ImageInfo) imageInfo;
		if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 799, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onFinalImageSet(id, info, animatable);
		progressWheel.setVisibility(View.GONE);
		imageView.setEnableDraweeMatrix(true);
		// A null info, such as from a non-image result, skips both the size update and the
		// caption.
		if (info != null) {
			imageView.updateImageSize(info.getWidth(), info.getHeight());
			final String caption = this.caption;
			// The caption appears only once the final image is set. A null caption leaves the
			// caption view in whatever visibility the layout gave it.
			if (caption != null) {
				captionView.setText(caption);
				captionView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onIntermediateImageFailed(String id, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 801, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onIntermediateImageFailed(id, throwable);
		progressWheel.setVisibility(View.GONE);
		imageView.setEnableDraweeMatrix(false);
	}

	@Override
	public void onIntermediateImageSet(String id, Object imageInfo) {
		if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 805, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		final ImageInfo info = (ImageInfo) imageInfo;
		if (PatchProxy.proxy(new Object[]{id, info}, this, changeQuickRedirect, false, 800, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onIntermediateImageSet(id, info);
		// The progress wheel stays visible here, because a low-resolution preview does not mean
		// the full image has finished loading.
		imageView.setEnableDraweeMatrix(true);
		if (info != null) {
			imageView.updateImageSize(info.getWidth(), info.getHeight());
		}
	}

	@Override
	public void onRelease(String id) {
		if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 802, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRelease(id);
	}

	@Override
	public void onSubmit(String id, Object callerContext) {
		if (PatchProxy.proxy(new Object[]{id, callerContext}, this, changeQuickRedirect, false, 803, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSubmit(id, callerContext);
	}
}
