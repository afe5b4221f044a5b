/*
 * Turns single taps on a RecyclerView into AdapterView-style item clicks. The touch hook feeds
 * intercepted events to a gesture detector, whose tap-up callback finds the child under the finger
 * and reports its adapter position.
 */
package z.td.component.manager.commonadapter.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class OnRecyclerItemClickListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener{
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;
    private boolean mDisallowIntercept;

    public OnRecyclerItemClickListener(RecyclerView recyclerView, AdapterView.OnItemClickListener onItemClickListener) {
        mGestureDetector = new GestureDetector(recyclerView.getContext(), this);
        mRecyclerView = recyclerView;
        mOnItemClickListener = onItemClickListener;
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The && short-circuits, so while a child has disallowed interception the detector sees no
        // events at all.
        return !mDisallowIntercept && mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored so onInterceptTouchEvent can stop feeding the detector.
        mDisallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mOnItemClickListener != null) {
            View itemView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());

            int position = mRecyclerView.getChildAdapterPosition(itemView);
            // A position of -1 means the view has no adapter position, so such taps are dropped.
            if (position > -1) {
                // There is no AdapterView here, so the parent is null and the view's id stands in
                // for the row id.
                mOnItemClickListener.onItemClick(null, itemView, position, itemView.getId());
            }

        }
        return true;
    }
}
