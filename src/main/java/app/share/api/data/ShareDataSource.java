package app.share.api.data;

import androidx.annotation.Keep;

/**
 * What a share dialog shares: the text, the link, the image and the log parameter.
 */
@Keep
public class ShareDataSource {
    public String title;
    public String content;
    public String link;
    public String imageUrl;
    public String logParam;
}
