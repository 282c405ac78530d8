/*
 * Spaces and paints the gaps between cells of a GridLayoutManager grid. getItemOffsets adds
 * spacing to the right and bottom of each item, unless isLastColumn or isLastRow says the item
 * sits on that edge. onDraw fills the strips below and to the right of every visible child with
 * paint. Orientation swaps which edge test uses span positions and which uses position arithmetic.
 */
package app.common.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  public int spacing = 4;
  public int color = Color.RED;
  public Paint paint;
  public int orientation;

  public GridSpacingDecoration(int orientation) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    this.orientation = orientation;
  }

  public GridSpacingDecoration(int orientation, int spacing, int color) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    this.spacing = spacing;
    this.color = color;
    this.orientation = orientation;
  }

  /**
   * For vertical grids, rows are counted as position / spanCount: with spanCount 3 and itemCount
   * 8, the last index 7 is in row 2, so positions 6 and 7 are last-row items. For horizontal
   * grids, an item is last when its span ends at spanCount.
   */
  private boolean isLastRow(GridLayoutManager layoutManager, int itemCount, int position) {
    GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
    int spanCount = layoutManager.getSpanCount();
    int columnIndex = spanSizeLookup.getSpanIndex(position, spanCount);
    int spanSize = spanSizeLookup.getSpanSize(position);
    if (orientation == GridLayoutManager.VERTICAL) {//竖向排列
      return position / spanCount == (itemCount - 1) / spanCount;
    } else {//横向排列
      return columnIndex + spanSize == spanCount;
    }
  }

  /**
   * Mirror of isLastRow: in a vertical grid an item is in the last column when its span ends at
   * spanCount, e.g. span index 2 of size 1 with spanCount 3.
   */
  private boolean isLastColumn(GridLayoutManager layoutManager, int itemCount, int position) {
    GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
    int spanCount = layoutManager.getSpanCount();
    int columnIndex = spanSizeLookup.getSpanIndex(position, spanCount);
    int spanSize = spanSizeLookup.getSpanSize(position);

    if (orientation == GridLayoutManager.VERTICAL) {
      return columnIndex + spanSize == spanCount;
    } else {
      return position / spanCount == (itemCount - 1) / spanCount;
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Requires a GridLayoutManager and an attached adapter; any other layout manager fails the
    // cast.
    GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
    int childCount = parent.getAdapter().getItemCount();
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
    int currentPosition = params.getViewLayoutPosition();

    int right = isLastColumn(layoutManager, childCount, currentPosition) ? 0 : spacing;
    int bottom = isLastRow(layoutManager, childCount, currentPosition) ? 0 : spacing;
    outRect.set(0, 0, right, bottom);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    c.save();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      drawHorizontal(c, child);
      drawVertical(c, child);
    }
    c.restore();
  }

  public void drawHorizontal(Canvas c, View child) {
    int left = child.getLeft();
    int right = child.getRight();
    c.drawRect(left, child.getBottom(), right, child.getBottom() + spacing, paint);
  }

  public void drawVertical(Canvas c, View child) {
    // Extends the right strip down by spacing so the corner where both strips meet is also filled.
    final int bottom = child.getBottom() + spacing;
    c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, bottom, paint);
  }
}
