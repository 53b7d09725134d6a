/*
 * Supplies a size as a Float array that the @Size(2) annotation requires to hold exactly two
 * elements.
 */
package app.webview.callback;

import androidx.annotation.Size;

public interface SizeSource {
    @Size(2)
    Float[] getSize();
}
