package app.image.listener;

/**
 * Told of a long press on a picture of an image pager, with the page it was on.
 */
public interface ImagePagerListener {
    void onImageLongClick(int position);
}
