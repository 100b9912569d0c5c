package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx.recyclerview's LinearLayoutManager: the stand-in list is vertical. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
