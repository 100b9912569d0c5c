/*
 * A stub in which setLayoutManager ignores its argument and every item gets a holder at once,
 * rebound synchronously by notifyDataSetChanged. The real RecyclerView creates holders only for
 * visible items and rebinds on its next layout pass.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview's RecyclerView, which the registries here don't serve: a
 * scrolling vertical list with a holder per item, all rebound on notifyDataSetChanged.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout list;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<? extends ViewHolder> adapter;

    public RecyclerView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** The list is always vertical. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<? extends ViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        holders.clear();
        list.removeAllViews();
        if (adapter != null) {
            adapter.recyclerView = this;
            bindAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        int count = items.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            list.removeViewAt(holders.size());
        }
        while (holders.size() < count) {
            ViewHolder holder = items.onCreateViewHolder(list, 0);
            holders.add(holder);
            list.addView(holder.itemView);
        }
        for (int position = 0; position < count; position++) {
            items.onBindViewHolder(holders.get(position), position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
