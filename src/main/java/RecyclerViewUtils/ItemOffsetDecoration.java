/*
 * Gives every item the same padding on all four sides, read once in pixels from a dimension
 * resource, so adjacent items end up two offsets apart.
 */
package RecyclerViewUtils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    int offset;

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        offset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
