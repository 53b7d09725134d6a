package app.share.api.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import com.ralsavex.base.share.model.SharePlatform;

/**
 * A share to one channel: the shared data and the platform it goes to, with the label and icon
 * the channel grid shows for it.
 */
@Keep
public class ShareItem extends ShareDataSource {
    public SharePlatform itemSharePlatform;
    public String itemName;
    @DrawableRes
    public int itemIcon;

    public ShareItem() {
    }

    public ShareItem(SharePlatform platform, String name, @DrawableRes int icon) {
        this.itemSharePlatform = platform;
        this.itemName = name;
        this.itemIcon = icon;
    }
}
