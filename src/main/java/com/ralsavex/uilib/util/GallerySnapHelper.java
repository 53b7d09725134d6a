package com.ralsavex.uilib.util;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Lets a horizontal list settle with one item in the middle, like a gallery.
 */
public class GallerySnapHelper extends LinearSnapHelper {
}
