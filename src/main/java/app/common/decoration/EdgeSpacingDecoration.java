/*
 * Adds offset pixels below every item and above only the item at adapter position 0, so with
 * offset 10 the list gets 10px at the top, between items and at the bottom.
 */
package app.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
  public int offset;

  public EdgeSpacingDecoration(int offset) {
    this.offset = offset;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position == 0) {
      outRect.top = offset;
    }
    outRect.bottom = offset;

  }
}
