/*
 * Adds grey 2-pixel dividers between RecyclerView items. getItemOffsets reserves space for them,
 * and onDraw paints a strip to the right of and below each attached child. Both read size and
 * color from the Decoration built by DefaultDividerProvider, and both cast decorationProvider to
 * that class, so it must stay one. Grid layouts get left and bottom offsets, trimmed on the first
 * column and on the first and last two rows. Linear layouts get only a bottom offset, and any
 * other layout manager raises an IllegalArgumentException. onDraw paints both strips for every
 * attached child whenever the decoration is non-null.
 */
package com.ralsavex.uilib.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import shared.kit.widget.divider.Decoration;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Redirect hook shared by all PatchProxy calls in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

            // 分隔线绘制画笔
            public Paint dividerPaint = new Paint();
            // 分隔线装饰数据源
            public DivederProvider decorationProvider = new DefaultDividerProvider();

            public DividerItemDecoration() {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 12510, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter item count for the current layout pass, used below to find the last
                // row.
                int itemCount = state.getItemCount();
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // 格子布局管理器
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                    // Example: with 3 spans and 10 single-span items, position 7 gets span index 1
                    // and group 2, and the last item, 9, is in group 3.
                    int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
                    int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
                    int lastSpanGroupIndex = spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount);
                    String.format("spanIndex:%d,spanGroupIndex:%d,lastSpanGroupIndex:%d", spanIndex, spanGroupIndex, lastSpanGroupIndex);
                    // 装饰信息
                    Decoration decoration = ((DefaultDividerProvider) decorationProvider).decoration;
                    // Width and height use the same size, so gaps are square; with no decoration
                    // both are 0.
                    int decorationWidth = decoration == null
                            ? 0 : decoration.size;
                    int decorationHeight = decoration == null
                            ? 0 : decoration.size;
                    outRect.left = decorationWidth;
                    outRect.bottom = decorationHeight;
                    // 第一列无左间距, 第一排与最后两排无下间距
                    if (spanIndex == 0) {
                        outRect.left = 0;
                    }
                    // Continuing the example with rows 0 to 3, rows 0, 2 and 3 lose their bottom
                    // gap and only row 1 keeps it.
                    if (spanGroupIndex == lastSpanGroupIndex || spanGroupIndex == 0 || spanGroupIndex == (lastSpanGroupIndex - 1)) {
                        outRect.bottom = 0;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    // 线性布局管理器
                    Decoration decoration = ((DefaultDividerProvider) decorationProvider).decoration;
                    // Each item in a linear list gets a bottom gap equal to the divider size, 2 by
                    // default.
                    outRect.bottom = decoration == null
                            ? 0 : decoration.size;
                    if (position == itemCount) {
                        outRect.bottom = 0;
                    }
                } else {
                    // 暂不支持其他布局管理器(如瀑布流)
                    throw new IllegalArgumentException("It is not currently supported StaggeredGridLayoutManager");
                }
            }

            // 绘制分隔线
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 12509, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only attached children are visited, so off-screen items are never drawn.
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    DefaultDividerProvider defaultDivederProvider = (DefaultDividerProvider) decorationProvider;
                    Decoration decoration = defaultDivederProvider.decoration;
                    // 绘制边缘分割线
                    if (decoration != null) {
                        // 绘制右侧分割线
                        drawHorizontalDivider(c, view, decoration);
                        // 绘制底部分隔线
                        drawVerticalDivider(c, view, decoration);
                    }
                }
            }

            /**
             * Paints the strip below a child across its full width, starting at its bottom edge.
             * Example: left 0, right 100, bottom 50 and size 2 give the rect (0, 50, 100, 52).
             */
            private void drawVerticalDivider(Canvas c, View view, Decoration decoration) {
                if (PatchProxy.proxy(new Object[]{c, view, decoration}, this, changeQuickRedirect, false, 12511, new Class[]{Canvas.class, View.class, Decoration.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (decoration != null) {
                    dividerPaint.setColor(decoration.backgroundColor);
                    c.drawRect(view.getLeft() + 0, view.getBottom(),
                            view.getRight() - 0,
                            view.getBottom() + decoration.size,
                            dividerPaint);
                }
            }

            /**
             * Paints the strip right of a child from its top down to size pixels below its bottom,
             * so it also fills the corner where it meets the lower strip. Example: right 100, top
             * 0, bottom 50 and size 2 give (100, 0, 102, 52).
             */
            private void drawHorizontalDivider(Canvas c, View view, Decoration decoration) {
                if (PatchProxy.proxy(new Object[]{c, view, decoration}, this, changeQuickRedirect, false, 12512, new Class[]{Canvas.class, View.class, Decoration.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (decoration != null) {
                    dividerPaint.setColor(decoration.backgroundColor);
                    c.drawRect(view.getRight(),
                            view.getTop() + 0, view.getRight() + decoration.size,
                            view.getBottom() - 0 + decoration.size,
                            dividerPaint);
                }
            }

            // 分隔线装饰提供者接口
            public interface DivederProvider {
            }

            /**
             * Non-static inner class, so each instance needs an enclosing DividerItemDecoration;
             * the field initializer above supplies it.
             */
            public class DefaultDividerProvider implements DivederProvider {

                public static ChangeQuickRedirect changeQuickRedirect;

                /**
                 * Grey with size 2, unless the redirect returns a different Decoration.
                 */
                public Decoration decoration;

                    // 默认数据装饰提供者
                    public DefaultDividerProvider() {
                        Decoration.Builder builder = new Decoration.Builder();
                        builder.backgroundColor = android.graphics.Color.GRAY;
                        builder.size = 2;
                        // Builds the Decoration through the redirect when it is supported;
                        // otherwise it copies the builder's size and color into a new Decoration.
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], builder, Decoration.Builder.changeQuickRedirect, false, 12508, new Class[0], Decoration.class);
                        if (result.isSupported) {
                            decoration = (Decoration) result.result;
                        } else {
                            Decoration created = new Decoration(null);
                            created.size = builder.size;
                            created.backgroundColor = builder.backgroundColor;
                            decoration = created;
                        }
                    }
            }
        }
