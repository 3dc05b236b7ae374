// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (the XRecyclerView library, not served
// by any Maven repository). Only what the app uses: a RecyclerView whose adapter is shown after one
// header row, so adapter positions are the inner adapter's position + 1, and the two switches for
// pull-to-refresh and load-more, which do nothing here (there is no such UI).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub, so no load-more footer appears and scrolling to the end triggers
     * nothing, unlike the library's XRecyclerView, which turns its loading footer and load-more
     * callback on or off here.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
    }

    /**
     * Also empty: the library shows or hides its pull-to-refresh header, while this stub has no
     * refresh header or gesture at all.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** Shows the adapter after the header row. getAdapter() returns the wrapper. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
            wrapAdapter = null;
        }
        if (adapter != null) {
            wrapAdapter = new WrapAdapter(adapter);
        }
        super.setAdapter(wrapAdapter);
    }

    /** The header row: an empty view of zero height. */
    private static class HeaderHolder extends ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class WrapAdapter extends Adapter<ViewHolder> {
        // A type the wrapped adapters are unlikely to use.
        private static final int TYPE_HEADER = -10001;

        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only reports single-item moves
                notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                return new HeaderHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
