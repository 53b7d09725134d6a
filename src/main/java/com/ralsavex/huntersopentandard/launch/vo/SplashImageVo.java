/*
 * Splash entry with an image address, adding imageUrl to the BaseSplash fields and to their Parcel
 * form. getImageUrl computes a normalized address on each call. It prefixes relative paths with
 * the picture base path, rewrites older picture hosts and appends a quality query of 90. Several
 * of these steps can be replaced by patched converter methods. The stored field is never changed
 * by the getter, so every call starts from the raw value.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.feature.launch.image.ImageUrlConverter;
import app.info.locator.ServiceLocator;
import app.info.locator.StringUtilImpl;
import lib.common.util.helper.UrlUtil;

@Keep
public class SplashImageVo extends BaseSplash implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 禁止混淆
     */
    private String imageUrl;

    public SplashImageVo() {
    }

    public String getImageUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4403, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Works on a local copy, so the field keeps the raw value and repeated calls start from
        // the same input.
        String imageUrl = this.imageUrl;
        // A patched converter taking the URL and 0 replaces the whole conversion when supported.
        // Otherwise a patched variant that also takes 90 is tried, and only if neither exists does
        // the inline path below run.
        PatchProxyResult convertProxy = PatchProxy.proxy(new Object[]{imageUrl, new Integer(0)}, null, ImageUrlConverter.changeQuickRedirect, true, 4363, new Class[]{String.class, Integer.TYPE}, String.class);
        if (convertProxy.isSupported) {
            imageUrl = (String) convertProxy.result;
        } else {
            PatchProxyResult qualityProxy = PatchProxy.proxy(new Object[]{imageUrl, new Integer(0), new Integer(90)}, null, ImageUrlConverter.changeQuickRedirect, true, 4364, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
            if (qualityProxy.isSupported) {
                imageUrl = (String) qualityProxy.result;
            } else {
                StringUtilImpl strings = (StringUtilImpl) ServiceLocator.strings;
                // Input the strings service treats as empty becomes an empty string, which also
                // skips the quality step below.
                if (strings.isEmpty(imageUrl, false)) {
                    imageUrl = "";
                } else {
                    UrlUtil urls = ServiceLocator.urls;
                    // Addresses already on the primary image host are left as they are and only
                    // get the quality step.
                    if (!urls.containsHost(imageUrl, "img.imgcdn.example")) {
                        // relative paths get the picture host prefix, old picture hosts are rewritten
                        if (!urls.isNetworkUrl(imageUrl)) {
                            // A relative path such as a/b.jpg becomes the picture base path
                            // followed by a/b.jpg.
                            imageUrl = "https://pic1.staticfiles.example/images/" + imageUrl;
                        } else if (!imageUrl.contains("staticfiles.example")) {
                            // Only the first match is replaced: a host beginning pic3 or altpic2
                            // on the old image domain becomes the pic1 host of the static domain,
                            // and network URLs on other hosts pass through unchanged.
                            imageUrl = imageUrl.replaceFirst("((altpic)|(pic))[1-9]\\.imgcdn\\.example", "pic1.staticfiles.example");
                        }
                        if (imageUrl.contains("staticfiles.example") || imageUrl.contains("imgcdn.example")) {
                            // A size conversion runs only when a patched version is supported;
                            // without one the address is kept as it is.
                            PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{imageUrl, new Integer(0)}, null, ImageUrlConverter.changeQuickRedirect, true, 4367, new Class[]{String.class, Integer.TYPE}, String.class);
                            if (sizeProxy.isSupported) {
                                imageUrl = (String) sizeProxy.result;
                            }
                        }
                    }
                }
                // append the quality parameter once
                if (!strings.isEmpty(imageUrl, false) && (imageUrl.contains("staticfiles.example") || imageUrl.contains("imgcdn.example"))) {
                    PatchProxyResult appendProxy = PatchProxy.proxy(new Object[]{imageUrl, new Integer(90)}, null, ImageUrlConverter.changeQuickRedirect, true, 4365, new Class[]{String.class, Integer.TYPE}, String.class);
                    if (appendProxy.isSupported) {
                        imageUrl = (String) appendProxy.result;
                    } else if (!imageUrl.contains("t=5&qa=")) {
                        imageUrl = (!imageUrl.contains("?") ? imageUrl + "?" : imageUrl + "&") + "t=5&qa=" + 90;
                    }
                }
            }
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4404, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // BaseSplash.writeToParcel has its own patch hook, so a patch there also changes what this
        // method writes before imageUrl.
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
    }

    public SplashImageVo(Parcel in) {
        // Reads the inherited fields, then imageUrl, matching writeToParcel, so the two must change
        // together.
        super(in);
        this.imageUrl = in.readString();
    }

    /**
     * Redeclared here because otherwise Android would resolve the inherited BaseSplash.CREATOR and
     * yield a BaseSplash without imageUrl.
     */
    public static final Creator<SplashImageVo> CREATOR = new Creator<SplashImageVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SplashImageVo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4405, new Class[]{Parcel.class}, SplashImageVo.class);
            if (proxy.isSupported) {
                return (SplashImageVo) proxy.result;
            }
            return new SplashImageVo(source);
        }

        @Override
        public SplashImageVo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4406, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (SplashImageVo[]) proxy.result;
            }
            return new SplashImageVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as in the parent, since no field is a file descriptor.
        return 0;
    }
}
