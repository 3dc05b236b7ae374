/*
 * Turns taps on a RecyclerView into row-click callbacks. The GestureDetector decides whether a
 * touch sequence ended in a single tap, onInterceptTouchEvent finds the row under that point, and
 * a recursive hit test drops taps that belong to a clickable child. The listener is attached as an
 * item touch listener and keeps no state beyond the callback and the detector.
 */
package MiroRio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports a single tap on a RecyclerView row with the row's adapter position. A tap that lands on
 * a view inside the row that has its own click listener (e.g. a delete button) is left to that
 * view and not reported.
 * Touches are never consumed, so the rows' own click listeners still work.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		// Only onSingleTapUp returns true, so the detector's onTouchEvent reports true on the up
		// event of a single tap and not on scrolls or flings.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		// Every event goes through the detector first, because it needs the down and move events
		// to recognise a tap. A null listener means nothing is reported.
		if (!gestureDetector.onTouchEvent(e) || listener == null) {
			return false;
		}
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (child == null) {
			return false;
		}
		// Converts the tap from RecyclerView coordinates into the row's own coordinates, taking
		// out its offset and any animation translation. For example, y 250 on a row with top 200
		// gives y 50.
		float x = e.getX() - child.getLeft() - child.getTranslationX();
		float y = e.getY() - child.getTop() - child.getTranslationY();
		if (hitsListenerInside(child, x, y)) {
			return false;
		}
		int position = rv.getChildAdapterPosition(child);
		// NO_POSITION can occur while the layout is changing, for example for a row being removed;
		// such taps are dropped.
		if (position != RecyclerView.NO_POSITION) {
			listener.onItemClick(child, position);
		}
		return false;
	}

	/** True when (x, y), in v's coordinates, is over a visible descendant of v with a click listener. */
	private static boolean hitsListenerInside(View v, float x, float y) {
		if (!(v instanceof ViewGroup)) {
			return false;
		}
		ViewGroup group = (ViewGroup) v;
		// Children are walked from last to first, the order in which the last drawn is on top, so
		// the view on top at the point is tested first.
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View c = group.getChildAt(i);
			if (c.getVisibility() != View.VISIBLE) {
				continue;
			}
			// The group's scroll is added before the child's offset and translation are
			// subtracted, which gives the point in the child's own coordinates for the bounds test
			// and for the recursion.
			float cx = x + group.getScrollX() - c.getLeft() - c.getTranslationX();
			float cy = y + group.getScrollY() - c.getTop() - c.getTranslationY();
			if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
				// The recursion also finds listeners nested deeper, such as a button inside a
				// layout inside the row.
				if (c.hasOnClickListeners() || hitsListenerInside(c, cx, cy)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Left empty because the interceptor always returns false, so the RecyclerView never routes
	 * the gesture here.
	 */
	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
