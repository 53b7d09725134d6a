/*
 * Extends CenterViewPager so that pages repeat without end: pager positions may go below 0 or past
 * the adapter count, and instantiateItem and destroyItem get those positions mapped back into [0,
 * count) by a floored modulo. populate rebuilds the window of live pages around the current
 * position, creating them through addNewItem and destroying those beyond the offscreen limit, and
 * calculatePageOffsets then lays out their offsets to the left and right of the current page.
 * setCurrentItemInternal does not clamp the target, so callers can step past either end. With one
 * page or fewer, the parent's populate and offset logic are used instead.
 */
package com.ralsavex.huntersopentandard.common.ui.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class LoopCenterViewPager extends CenterViewPager {
    /**
     * Refilled by each populate with pages dropped on the left; they are only destroyed after the
     * right side has been handled.
     */
    ArrayList<PageItem> itemsToDestroy = null;

    public LoopCenterViewPager(Context context) {
        super(context);
    }

    public LoopCenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page record built by addNewItem, whose index is the unbounded pager position.
     */
    static class LoopPageItem extends PageItem {
        /**
         * adapter中实际调用instantiateItem的position
         * 和PageItem.index 不一定一致, 需要区分查询实际数据时的数据源position与viewpager position
         */
        int position;
    }

    /**
     * Floored modulo: with count 5, index 7 gives 2 and index -1 gives 4 (Java's % yields -1, then
     * 5 is added). With count 0 the index is returned unchanged, which avoids a division by zero.
     */
    private int toLoopIndex(int index) {
        int count = adapter.getCount();
        if (count == 0) {
            return index;
        }

        int p = index % count;
        if (p < 0) p += count;

        return p;
    }

    @Override
    void populate(int newCurrentItem) {
        // One page or fewer cannot loop, so the parent handles it; a null adapter falls through to
        // the checks below.
        if (adapter != null && adapter.getCount() <= 1) {
            super.populate(newCurrentItem);
            return;
        }
        PageItem oldCurInfo = null;
        int focusDirection = View.FOCUS_FORWARD;
        // currentItem is updated before the early exits below, so the new position is kept even
        // when no pages are built.
        if (currentItem != newCurrentItem) {
            focusDirection = newCurrentItem < currentItem ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
            oldCurInfo = infoForPosition(currentItem);
            currentItem = newCurrentItem;
        }

        if (adapter == null) {
            sortChildDrawingOrder();
            return;
        }

        if (populating) {
            sortChildDrawingOrder();
            return;
        }

        //如果还没有被添加到window，不要populate
        if (getWindowToken() == null) {
            return;
        }

        // startUpdate here and finishUpdate below bracket every instantiate, destroy and
        // primary-item call made in this pass.
        adapter.startUpdate(this);

        final int pageLimit = offscreenLimit;
        // startPos and endPos are not clamped to [0, N), so the window may include negative
        // positions or positions past the count.
        final int startPos = currentItem - pageLimit;
        final int N = adapter.getCount();
        final int endPos = currentItem + pageLimit;
        itemsToDestroy = new ArrayList<>();

        // expectedCount is compared with the adapter's live count to catch data that changed
        // without notifyDataSetChanged.
        if (N != expectedCount) {
            String resName;
            try {
                resName = getResources().getResourceName(getId());
            } catch (Resources.NotFoundException e) {
                resName = Integer.toHexString(getId());
            }
            throw new IllegalStateException("The application's PagerAdapter changed the adapter's"
                    + " contents without calling PagerAdapter#notifyDataSetChanged!"
                    + " Expected adapter item count: " + expectedCount + ", found: " + N
                    + " Pager id: " + resName
                    + " Pager class: " + getClass()
                    + " Problematic adapter: " + adapter.getClass());
        }

        PageItem curItem = null;

        int curIndex = 0;
        // items is kept sorted by index; the search stops at the first entry at or past
        // currentItem, so when none matches, curIndex is the insertion point for the new current
        // page.
        for (curIndex = 0; curIndex < items.size(); curIndex++) {
            final PageItem ii = items.get(curIndex);
            if (ii.index >= currentItem) {
                if (ii.index == currentItem) {
                    curItem = ii;
                }
                break;
            }
        }

        if (curItem == null && N > 0) {
            curItem = addNewItem(currentItem, curIndex);
        }

        // 两侧可填充的位置范围, 不限于[0, N)
        int minPos = 0;
        int maxPos = 0;
        if (N > 0) {
            // items is non-empty here because the current page was just added when N > 0. The
            // range spans the wanted window plus every existing item, so stale pages can be
            // reached and removed; with current 10, limit 1 and items 7 to 11 it is 7 to 11.
            minPos = Math.min(startPos, items.get(0).index);
            maxPos = Math.max(endPos, items.get(items.size() - 1).index);
        }

        // Fill pages to either side of the current item.
        // If we have no current item we have no work to do.
        if (curItem != null) {
            float extraWidthLeft = 0.f;
            int startItemIndex = curIndex - 1;
            PageItem ii = startItemIndex >= 0 ? items.get(startItemIndex) : null;
            final int clientWidth = getClientWidth();
            // The left side needs one current-page width plus the left padding as a fraction of
            // the client width; an unmeasured pager needs nothing.
            final float leftWidthNeeded = clientWidth <= 0 ? 0 :
                    curItem.widthFactor + (float) getPaddingLeft() / (float) clientWidth;
            for (int pos = currentItem - 1; pos >= minPos; pos--) {
                // Once enough width is filled and pos lies beyond the offscreen limit, idle pages
                // are removed, while pages flagged as scrolling are kept until the jump ends.
                if (extraWidthLeft >= leftWidthNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    if (pos == ii.index && !ii.scrolling) {
                        // Queued rather than destroyed at once; curIndex drops by one because an
                        // entry before the current page has left the list.
                        itemsToDestroy.add(items.remove(startItemIndex));
                        startItemIndex--;
                        curIndex--;
                        ii = startItemIndex >= 0 ? items.get(startItemIndex) : null;
                    }
                } else if (ii != null && pos == ii.index) {
                    extraWidthLeft += ii.widthFactor;
                    startItemIndex--;
                    ii = startItemIndex >= 0 ? items.get(startItemIndex) : null;
                } else {
                    // Inserting before the current page shifts it one slot right, hence
                    // curIndex++, while startItemIndex still names the same left neighbour.
                    ii = addNewItem(pos, startItemIndex + 1);
                    extraWidthLeft += ii.widthFactor;
                    curIndex++;
                    ii = startItemIndex >= 0 ? items.get(startItemIndex) : null;
                }
            }

            float extraWidthRight = curItem.widthFactor;
            int endItemIndex = curIndex + 1;
            // When the current page already spans two widths, right-side pages are neither filled
            // nor trimmed.
            if (extraWidthRight < 2.f) {
                ii = endItemIndex < items.size() ? items.get(endItemIndex) : null;
                final float rightWidthNeeded = clientWidth <= 0 ? 0 :
                        (float) getPaddingRight() / (float) clientWidth + 2.f * curItem.widthFactor;
                for (int pos = currentItem + 1; pos <= maxPos; pos++) {
                    if (extraWidthRight >= rightWidthNeeded && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        if (pos == ii.index && !ii.scrolling) {
                            // Right-side pages are destroyed at once; endItemIndex stays put
                            // because the next entry slides into the freed slot.
                            items.remove(endItemIndex);
                            adapter.destroyItem(this, toLoopIndex(pos), ii.object);
                            ii = endItemIndex < items.size() ? items.get(endItemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.index) {
                        extraWidthRight += ii.widthFactor;
                        endItemIndex++;
                        ii = endItemIndex < items.size() ? items.get(endItemIndex) : null;
                    } else {
                        ii = addNewItem(pos, endItemIndex);
                        endItemIndex++;
                        extraWidthRight += ii.widthFactor;
                        ii = endItemIndex < items.size() ? items.get(endItemIndex) : null;
                    }
                }
            }

            // The pages queued on the left go back to the adapter with their wrapped positions.
            for (PageItem toDestroy : itemsToDestroy) {
                adapter.destroyItem(this, toLoopIndex(toDestroy.index), toDestroy.object);
            }

            calculatePageOffsets(curItem, curIndex, oldCurInfo);
        }

        // setPrimaryItem receives the raw pager position, which may lie outside [0, N).
        adapter.setPrimaryItem(this, currentItem, curItem != null ? curItem.object : null);

        adapter.finishUpdate(this);

        // Check width measurement of current pages and drawing sort order.
        // Update LayoutParams as needed.
        final int childCount = getChildCount();
        // childIndex is refreshed for drawing order, and children whose widthFactor is still 0
        // copy their width and pager position from their page record.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.childIndex = i;
            if (!lp.isDecor && lp.widthFactor == 0.f) {
                // 0 means requery the adapter for this, it doesn't have a valid width.
                final PageItem ii = infoForChild(child);
                if (ii != null) {
                    lp.widthFactor = ii.widthFactor;
                    lp.position = ii.index;
                }
            }
        }
        sortChildDrawingOrder();

        // If focus sits outside the current page, it is moved to a child of the current page in
        // the direction worked out above.
        if (hasFocus()) {
            View currentFocused = findFocus();
            PageItem ii = currentFocused != null ? infoForAnyChild(currentFocused) : null;
            if (ii == null || ii.index != currentItem) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    ii = infoForChild(child);
                    if (ii != null && ii.index == currentItem) {
                        if (child.requestFocus(focusDirection)) {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // A missing or empty adapter leaves nothing to scroll to.
        if (adapter == null || adapter.getCount() <= 0) {
            setScrollingCacheEnabled(false);
            return;
        }
        // Selecting the current item again is a no-op once pages exist, unless always is set.
        if (!always && currentItem == item && items.size() != 0) {
            setScrollingCacheEnabled(false);
            return;
        }

        final int pageLimit = offscreenLimit;
        // A jump wider than the offscreen window marks every live page as scrolling, so populate
        // keeps them until the scroll ends.
        if (item > (currentItem + pageLimit)
                || item < (currentItem - pageLimit)) {
            // We are doing a jump by more than one page.  To avoid
            // glitches, we want to keep all current pages in the view
            // until the scroll ends.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).scrolling = true;
            }
        }
        boolean dispatchSelected = currentItem != item;

        // Any nonzero target ends the first-layout phase, so only item 0 can take the deferred
        // path below.
        if (item != 0) {
            firstLayout = false;
        }

        if (firstLayout) {
            // We don't have any idea how big we are yet and shouldn't have any pages either.
            // Just set things up and let the pending layout handle things.
            currentItem = item;
            if (getAdapter() != null && getAdapter().getCount() != 0) {
                item %= getAdapter().getCount();
                if (item < 0) {
                    item += getAdapter().getCount();
                }
            }
            // Listeners are notified only when the position actually changes.
            if (dispatchSelected) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(item);
                }
            }
            if (dispatchSelected) {
                if (internalPageChangeListener != null) {
                    internalPageChangeListener.onPageSelected(item);
                }
            }

            requestLayout();
        } else {
            // populate builds the pages around item before scrollToItem moves to it.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    @Override
    PageItem addNewItem(int position, int index) {
        // The record is keyed by the raw position, but the adapter builds the page at the wrapped
        // one: position 12 with 5 pages instantiates item 2.
        PageItem ii = new LoopPageItem();
        ii.index = position;
        ((LoopPageItem)ii).position = toLoopIndex(position);
        if (((LoopPageItem)ii).position < 0) {
            ((LoopPageItem)ii).position += adapter.getCount(); //wrap
        }

        if (ii.object == null) {
            ii.object = adapter.instantiateItem(this, ((LoopPageItem)ii).position);
            ii.widthFactor = adapter.getPageWidth(((LoopPageItem)ii).position);
        }
        // An index outside the list appends; otherwise the entry is inserted in place, keeping
        // items sorted by index.
        if (index < 0 || index >= items.size()) {
            items.add(ii);
        } else {
            items.add(index, ii);
        }
        return ii;
    }

    @Override
    void calculatePageOffsets(PageItem curItem, int curIndex, PageItem oldCurInfo) {
        // The parent lays out offsets when there is one page or fewer.
        if (adapter.getCount() <= 1) {
            super.calculatePageOffsets(curItem, curIndex, oldCurInfo);
            return;
        }
        final int width = getClientWidth();
        // pageMargin is turned into a fraction of the client width, or 0 before the pager has been
        // measured.
        final float marginOffset = width > 0 ? (float) pageMargin / width : 0;
        // Fix up offsets for later layout.

        if (curItem.offset == 0 && adapter != null)
            curItem.offset = (1 - adapter.getPageWidth(curItem.index)) / 2;

        // When the current page changed, offsets are first carried over from the old page's offset
        // towards the new one, so neighbours keep continuous positions.
        if (oldCurInfo != null) {
            final int oldCurPosition = oldCurInfo.index;
            // Base offsets off of oldCurInfo.
            if (oldCurPosition < curItem.index) {
                int itemIndex = 0;
                PageItem ii = null;
                float offset = oldCurInfo.offset + oldCurInfo.widthFactor + marginOffset;
                for (int pos = oldCurPosition + 1;
                     pos <= curItem.index && itemIndex < items.size(); pos++) {
                    ii = items.get(itemIndex);
                    while (pos > ii.index && itemIndex < items.size() - 1) {
                        itemIndex++;
                        ii = items.get(itemIndex);
                    }

                    // Gaps with no live page are measured by asking the adapter for the width at
                    // the raw position.
                    while (pos < ii.index) {
                        // We don't have an item populated for this,
                        // ask the adapter for an offset.
                        offset += adapter.getPageWidth(pos) + marginOffset;
                        pos++;
                    }
                    ii.offset = offset;
                    offset += ii.widthFactor + marginOffset;
                }

            } else if (oldCurPosition > curItem.index) {
                int itemIndex = items.size() - 1;
                PageItem ii = null;
                float offset = oldCurInfo.offset;
                for (int pos = oldCurPosition - 1;
                     pos >= curItem.index && itemIndex >= 0; pos--) {
                    ii = items.get(itemIndex);
                    while (pos < ii.index && itemIndex > 0) {
                        itemIndex--;
                        ii = items.get(itemIndex);
                    }
                    while (pos > ii.index) {
                        offset -= adapter.getPageWidth(pos) + marginOffset;
                        pos--;
                    }
                    offset -= ii.widthFactor + marginOffset;
                    ii.offset = offset;
                }
            }
        }

        // Base all offsets off of curItem.
        final int itemCount = items.size();
        float offset = curItem.offset;
        int pos = curItem.index - 1;
        // Both bounds start unlimited and stay that way on a side that has no pages.
        firstOffset = -Float.MAX_VALUE;
        lastOffset = Float.MAX_VALUE;
        // Previous pages
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            final PageItem ii = items.get(i);
            while (pos > ii.index) {
                offset -= adapter.getPageWidth(pos--) + marginOffset;
            }
            offset -= ii.widthFactor + marginOffset;
            ii.offset = offset;
            // After the loop this lies one page width plus one margin to the left of the leftmost
            // item's offset.
            firstOffset = offset - ii.widthFactor - marginOffset;
        }
        offset = curItem.offset + curItem.widthFactor + marginOffset;
        pos = curItem.index + 1;
        // Next pages
        for (int i = curIndex + 1; i < itemCount; i++, pos++) {
            final PageItem ii = items.get(i);
            while (pos < ii.index) {
                offset += adapter.getPageWidth(pos++) + marginOffset;
            }

            ii.offset = offset;
            offset += ii.widthFactor + marginOffset;
            // After the loop this is the right edge of the last item plus one margin.
            lastOffset = offset;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout itself is left entirely to CenterViewPager.
        super.onLayout(changed, l, t, r, b);
    }
}
