/*
 * Plays a circular reveal in a solid colour from the centre of triggerView over the whole window,
 * then starts intent. A full-size view is added to the decor view for the animation. When the
 * animation ends, the activity is started and the added view is removed.
 */
package cn.torvevik.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * 圆形展开动画：从 triggerView 的中心以 colorRes 的颜色铺满窗口，然后打开 intent
 */
public class CircularAnimUtil {

	public static void startActivity(final Activity activity, final Intent intent, View triggerView, int colorRes) {
		int[] location = new int[2];
		triggerView.getLocationInWindow(location);
		// The centre is in window coordinates, matching the decor view the overlay is added to.
		int cx = location[0] + triggerView.getWidth() / 2;
		int cy = location[1] + triggerView.getHeight() / 2;
		final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		final View revealView = new View(activity);
		revealView.setBackgroundResource(colorRes);
		decorView.addView(revealView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The window's diagonal is at least the distance from any point inside it to its farthest
		// corner, so the circle covers everything, e.g. a 1080x1920 window gives about 2203 px.
		float radius = (float) Math.hypot(decorView.getWidth(), decorView.getHeight());
		Animator animator = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0, radius);
		animator.setDuration(300);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Starting first and removing afterwards keeps the coloured overlay covering the
				// window until the new screen is launched.
				activity.startActivity(intent);
				decorView.removeView(revealView);
			}
		});
		animator.start();
	}
}
