package app.info.locator;

/**
 * Resource values as the dialogs read them.
 */
public interface ValueSourceImpl {
    float getDimension(int resId);
}
