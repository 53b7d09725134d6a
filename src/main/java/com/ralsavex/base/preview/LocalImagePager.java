/*
 * Puts a path-string front end on LocalMediaPager. setImages and setSelected turn lists of paths
 * into MediaVo lists through MediaVoBuilder and pass them to the parent's setters. Null lists are
 * ignored. setRefreshListener wraps the caller's String-based listener in the parent's
 * MediaVo-based one, casting each item's content to String. The wrapper reads refreshListener2 at
 * callback time, so the latest listener set is always the one notified.
 */
package com.ralsavex.base.preview;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.vo.MediaVo;

import app.preview.save.MediaVoBuilder;

import java.util.ArrayList;
import java.util.List;

public class LocalImagePager extends LocalMediaPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest String listener. Every wrapper callback checks it for null before forwarding.
     */
    public RefreshListener refreshListener2;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public LocalImagePager(Context context) {
        super(context);
    }

    public LocalImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalImagePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置图片
     *
     * @param images 图片路径
     */
    public void setImages(List<String> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 677, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored and the media already shown stays.
        if (images == null) {
            return;
        }
        setMedia(MediaVoBuilder.toMediaVoList(images));
    }

    /**
     * 设置刷新状态监听
     *
     * @param refreshListener 刷新状态监听
     */
    public void setRefreshListener(final RefreshListener refreshListener) {
        if (PatchProxy.proxy(new Object[]{refreshListener}, this, changeQuickRedirect, false, 680, new Class[]{RefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored in the field before wrapping, so passing null later keeps the wrapper installed
        // but silent.
        this.refreshListener2 = refreshListener;
        // The caller's String listener is wrapped in the parent's MediaVo listener. Each callback
        // is forwarded with the items' content as path strings.
        LocalImagePager.super.setRefreshListener(new LocalMediaPager.RefreshListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemChecked(MediaVo object, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{object, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 681, new Class[]{MediaVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (LocalImagePager.this.refreshListener2 != null) {
                    // A null item is forwarded as a null path rather than dropped.
                    if (object != null) {
                        // The cast throws ClassCastException if an item's content is not a String.
                        LocalImagePager.this.refreshListener2.onItemChecked((String) object.getContent(), isChecked);
                    } else {
                        LocalImagePager.this.refreshListener2.onItemChecked(null, isChecked);
                    }
                }
            }

            @Override
            public void onItemClicked(MediaVo object, int position) {
                if (LocalImagePager.this.refreshListener2 != null) {
                    LocalImagePager.this.refreshListener2.onItemClicked(object != null ? (String) object.getContent() : null, position);
                }
            }

            @Override
            public void onComplete() {
                if (LocalImagePager.this.refreshListener2 != null) {
                    LocalImagePager.this.refreshListener2.onComplete();
                }
            }

            @Override
            public void onListSelected(List<MediaVo> images, int position) {
                if (LocalImagePager.this.refreshListener2 != null) {
                    // Builds a new path list in the same order, so the position still indexes the
                    // matching path. The incoming list must not be null.
                    List<String> paths = new ArrayList<>();
                    for (MediaVo image : images) {
                        paths.add((String) image.getContent());
                    }
                    LocalImagePager.this.refreshListener2.onListSelected(paths, position);
                }
            }
        });
    }

    /**
     * 设置被选中的itemView
     *
     * @param array 路径
     */
    public void setSelected(List<String> array) {
        if (PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 679, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored and the current selection is kept.
        if (array != null) {
            setSelectedChange(MediaVoBuilder.toMediaVoList(array));
        }
    }

    /**
     * String counterpart of LocalMediaPager.RefreshListener, with each MediaVo replaced by its
     * content path.
     */
    public static interface RefreshListener {
        void onItemChecked(String object, boolean isChanged);

        void onItemClicked(String object, int position);

        void onComplete();

        void onListSelected(List<String> images, int position);
    }
}
