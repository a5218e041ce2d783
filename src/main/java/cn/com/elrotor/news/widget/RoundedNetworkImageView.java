/*
 * Clips the network image to a circle on every draw, so it doesn't have to make a round copy of
 * the bitmap.
 */
package cn.com.elrotor.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView drawn inside the largest circle that fits its bounds, for user avatars.
 */
public class RoundedNetworkImageView extends NetworkImageView {

	/**
	 * Kept as a field and reset on each draw, so each frame needs no new Path.
	 */
	private final Path mClipPath = new Path();

	public RoundedNetworkImageView(Context context) {
		super(context);
	}

	public RoundedNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// A view not yet laid out has no circle to clip to.
		if (width == 0 || height == 0) {
			return;
		}
		mClipPath.reset();
		// Circle centred in the view with half the shorter side as radius; for 100x60 that is
		// centre (50,30), radius 30, cutting off the sides.
		mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// Saving and restoring confines the clip to the image itself, so anything drawn on the
		// canvas afterwards is not cut.
		int saveCount = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
