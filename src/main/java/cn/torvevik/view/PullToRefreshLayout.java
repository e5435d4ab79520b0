/*
 * Lets its first child be pulled down at the top or up at the bottom, and reports a long enough
 * pull to a listener. dispatchTouchEvent watches each gesture: DOWN records downY, MOVE shifts the
 * child, and UP either snaps back or calls onRefresh or onLoadMore. A triggered pull stays offset
 * until the caller calls refreshFinish or loadmoreFinish.
 */
package cn.torvevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载：列表在顶部时下拉调用 onRefresh，在底部时上拉调用 onLoadMore。
 * 拉动时内容随手指移动，松手触发后保持拉开，直到 refreshFinish / loadmoreFinish。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private float downY;
	// 触发刷新或加载所需的拉动距离
	private final float pullDistance;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 180 px at density 3.
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The first child is taken as the scrolling content, so the layout needs at least one
		// child.
		View content = getChildAt(0);
		float dy = ev.getY() - downY;
		// 只有在顶部下拉、在底部上拉才算拉动
		boolean pulling = (dy > 0 && !content.canScrollVertically(-1)) || (dy < 0 && !content.canScrollVertically(1));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The content moves half the finger's distance, e.g. a 300 px drag shifts it 150 px;
			// dragging back the other way resets it to 0.
			content.setTranslationY(pulling ? dy / 2 : 0);
			break;
		case MotionEvent.ACTION_UP:
			// A release that is too short, goes in a direction the list can still scroll, or has
			// no listener snaps back. Otherwise the offset is kept and the matching callback runs.
			if (!pulling || Math.abs(dy) < pullDistance || mListener == null) {
				content.setTranslationY(0);
			} else if (dy > 0) {
				mListener.onRefresh(this);
			} else {
				mListener.onLoadMore(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			content.setTranslationY(0);
			break;
		}
		// Events still go on to the children, so the list keeps scrolling normally during a
		// gesture.
		return super.dispatchTouchEvent(ev);
	}

	// 刷新结束，收回下拉
	public void refreshFinish(int refreshResult) {
		getChildAt(0).setTranslationY(0);
	}

	// 加载结束，收回上拉
	public void loadmoreFinish(int refreshResult) {
		getChildAt(0).setTranslationY(0);
	}
}
