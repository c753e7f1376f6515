/*
 * Stand-in for GalleryLayoutManager (github.hellocsl.layoutmanager.gallery), which cannot be had
 * here: the library is not served by any registry this build uses. A small working horizontal
 * carousel: items of one size lie in a row, the selected item sits in the middle, a scroll settles
 * on the nearest item, and a settle on a new item is reported to the OnItemSelectedListener.
 * Only the members the app calls are here.
 */
package github.hellocsl.layoutmanager.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GalleryLayoutManager extends RecyclerView.LayoutManager {

    public interface ItemTransformer {
        /**
         * @param fraction distance of the item's centre from the middle, in item widths
         *                 (0 in the middle, -1 one item to the left, 1 one item to the right)
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final int orientation;
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int curSelectedPosition;
    /** Position to bring to the middle at the next layout; -1 when none. */
    private int pendingPosition = RecyclerView.NO_POSITION;
    /** Pixels scrolled: item i is in the middle when scrollOffset == i * itemWidth. */
    private int scrollOffset;
    private int itemWidth;

    /** @param orientation 0 for horizontal, the only orientation laid out here */
    public GalleryLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        curSelectedPosition = Math.max(0, selectedPosition);
        pendingPosition = curSelectedPosition;
        recyclerView.setLayoutManager(this);
        recyclerView.addOnScrollListener(new SettleListener());
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            removeAndRecycleView(first, recycler);
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            curSelectedPosition = clampPosition(pendingPosition);
            scrollOffset = curSelectedPosition * itemWidth;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        curSelectedPosition = clampPosition(curSelectedPosition);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0 || itemWidth == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dx, maxOffset()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemWidth == 0 || getChildCount() == 0) {
            pendingPosition = position;
            requestLayout();
            return;
        }
        recyclerView.smoothScrollBy(clampPosition(position) * itemWidth - scrollOffset, 0);
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(position, getItemCount() - 1));
    }

    private int maxOffset() {
        return Math.max(0, (getItemCount() - 1) * itemWidth);
    }

    /** Lays out the items that overlap the visible width and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int space = getWidth() - getPaddingLeft() - getPaddingRight();
        int centre = getPaddingLeft() + space / 2;
        for (int i = 0; i < getItemCount(); i++) {
            int left = centre - itemWidth / 2 + i * itemWidth - scrollOffset;
            if (left + itemWidth < 0 || left > getWidth()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int height = getDecoratedMeasuredHeight(child);
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + height);
            if (itemTransformer != null) {
                float fraction = (left + itemWidth / 2f - centre) / itemWidth;
                itemTransformer.transformItem(this, child, fraction);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /** When a scroll stops, moves the nearest item into the middle and reports a new selection. */
    private class SettleListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (rv.getLayoutManager() != GalleryLayoutManager.this) {
                rv.removeOnScrollListener(this);
                return;
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE || itemWidth == 0 || getItemCount() == 0) {
                return;
            }
            // a scroll stopped because the screen is going away selects nothing
            if (rv.getContext() instanceof android.app.Activity && ((android.app.Activity) rv.getContext()).isFinishing()) {
                return;
            }
            int nearest = clampPosition(Math.round(scrollOffset / (float) itemWidth));
            int rest = nearest * itemWidth - scrollOffset;
            if (rest != 0) {
                rv.smoothScrollBy(rest, 0);
                return;
            }
            if (nearest != curSelectedPosition) {
                curSelectedPosition = nearest;
                View item = findViewByPosition(nearest);
                if (onItemSelectedListener != null && item != null) {
                    onItemSelectedListener.onItemSelected(recyclerView, item, nearest);
                }
            }
        }
    }
}
