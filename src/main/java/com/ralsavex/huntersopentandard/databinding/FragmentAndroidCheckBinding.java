/*
 * Holds direct references to the views of a layout whose root is a RelativeLayout. bind looks up
 * fourteen child IDs in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. When every view exists, bind passes them with the cast root
 * to the constructor, which keeps the root and five of the children as final fields. getRoot goes
 * to the Robust patch proxy first and otherwise returns the stored root.
 */
package com.ralsavex.huntersopentandard.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public final class FragmentAndroidCheckBinding implements ViewBinding {
    /**
     * A static Robust redirect that getRoot consults, and that no code here assigns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These final fields are the only views reachable from the binding besides the root.
     */
    @NonNull
    public final ZZSimpleDraweeView firstImage;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ZZSimpleDraweeView secondImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ZZSimpleDraweeView thirdImage;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Arguments follow bind's lookup order with the root first. The root, the three images,
     * contentLayout and titleText are kept as fields.
     */
    public FragmentAndroidCheckBinding(@NonNull RelativeLayout rootLayout, @NonNull EditText commentInput, @NonNull FrameLayout exampleListArea, @NonNull ImageView exitBtn, @NonNull ImageView closeReportBtn, @NonNull LinearLayout exampleListItem, @NonNull LinearLayout exampleText, @NonNull ZZSimpleDraweeView firstImage, @NonNull ZZSimpleDraweeView secondImage, @NonNull ZZSimpleDraweeView thirdImage, @NonNull RelativeLayout contentLayout, @NonNull TextView text1, @NonNull TextView titleText, @NonNull TextView text2, @NonNull TextView text3) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Robust hot-patch hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4072, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // On the unpatched path this returns the view that bind was given, stored once in the
        // constructor.
        return this.rootLayout;
    }

    /**
     * Looks the views up in the inflated fragment_android_check layout, whose root is the
     * RelativeLayout.
     */
    @NonNull
    public static FragmentAndroidCheckBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when the block is left early it still holds the ID that
        // failed.
        int id;
        // Each break leaves this labeled block and skips the constructor call, landing on the
        // error path after it. Because of this, the order of the lookups decides which missing ID
        // is reported when several are absent.
        missingId: {
            id = R.id.comment_input;
            EditText commentInput = rootView.findViewById(id);
            if (commentInput == null) {
                break missingId;
            }

            id = R.id.example_list_area;
            FrameLayout exampleListArea = rootView.findViewById(id);
            if (exampleListArea == null) {
                break missingId;
            }

            id = R.id.exit_btn;
            ImageView exitBtn = rootView.findViewById(id);
            if (exitBtn == null) {
                break missingId;
            }

            id = R.id.close_report_btn;
            ImageView closeReportBtn = rootView.findViewById(id);
            if (closeReportBtn == null) {
                break missingId;
            }

            id = R.id.example_list_item;
            LinearLayout exampleListItem = rootView.findViewById(id);
            if (exampleListItem == null) {
                break missingId;
            }

            id = R.id.example_text;
            LinearLayout exampleText = rootView.findViewById(id);
            if (exampleText == null) {
                break missingId;
            }

            // For example, if first_image is absent, id is R.id.first_image at this break and the
            // message names that ID, even if second_image and third_image are missing too.
            id = R.id.first_image;
            ZZSimpleDraweeView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.second_image;
            ZZSimpleDraweeView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.third_image;
            ZZSimpleDraweeView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = rootView.findViewById(id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = rootView.findViewById(id);
            if (text3 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The cast assumes rootView is a
            // RelativeLayout and throws ClassCastException otherwise.
            return new FragmentAndroidCheckBinding((RelativeLayout) rootView, commentInput, exampleListArea, exitBtn, closeReportBtn, exampleListItem, exampleText, firstImage, secondImage, thirdImage, contentLayout, text1, titleText, text2, text3);
        }
        // getResourceName turns the numeric ID into its full resource name, in package:type/entry
        // form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
