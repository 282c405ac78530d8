/*
 * Draws a solid divider after every item of a RecyclerView list. getItemOffsets reserves spacing
 * pixels below each item in vertical mode, or to its right in horizontal mode, and onDraw paints
 * that reserved strip with paint. Both methods therefore rely on the same spacing and orientation.
 * The last item gets a divider too.
 */
package app.common.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Default thickness in pixels, kept by the one-argument constructor.
   */
  public int spacing = 40;
  public int color = Color.RED;

  public int orientation;

  /**
   * Its colour is set once at construction, so changing color afterwards does not recolour it.
   */
  public Paint paint;

  public DividerItemDecoration(int orientation) {
    this.orientation = orientation;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
  }

  public DividerItemDecoration(int orientation, int spacing, int color) {
    this.spacing = spacing;
    this.color = color;
    this.orientation = orientation;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    c.save();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int right = parent.getWidth();
      if (orientation == RecyclerView.VERTICAL) {
        // The vertical strip spans the full parent width from x 0, not just the child's bounds.
        c.drawRect(0, child.getBottom(), right, child.getBottom() + spacing, paint);
      } else {
        c.drawRect(child.getRight(), child.getTop(), child.getRight() + spacing, child.getBottom(), paint);
      }
    }
    c.restore();
  }

  public static DividerItemDecoration getVerticalDefault() {
    // A 6dp light-grey divider for vertical lists.
    return new DividerItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(6), Color.parseColor("#DCDCDC"));
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    if (orientation == RecyclerView.VERTICAL) {
      outRect.set(0, 0, 0, spacing);
    } else {
      outRect.set(0, 0, spacing, 0);
    }
  }
}
