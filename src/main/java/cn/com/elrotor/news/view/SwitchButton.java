/*
 * Draws an on/off switch without any images, using only the Canvas. onMeasure asks for 52 by 30
 * dp. onDraw paints the track and thumb from isChecked() each time it runs. CompoundButton turns a
 * click into toggle() and setChecked, and setChecked here forces the repaint that shows the new
 * state.
 */
package cn.com.elrotor.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track, green when on and grey when off, with a white thumb at the
 * right or left end. A tap toggles it and reports the change to the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
	private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CompoundButton toggles only through performClick, so without this a touch would not
		// reach the click path and the switch would never flip.
		setClickable(true);
		setFocusable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Redraws on every state change, including a call from code with no touch, so the thumb
		// always matches isChecked().
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps 52x30 dp when unconstrained, takes the parent's size under EXACTLY,
		// and the smaller of the two under AT_MOST; at xhdpi that is 104x60 px.
		setMeasuredDimension(resolveSize(dp(52), widthMeasureSpec),
				resolveSize(dp(30), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// When padding eats the whole view, the radius would be zero or negative, so nothing is
		// drawn.
		if (width <= 0 || height <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		// Half the height makes both ends full semicircles; a 60 px high track gets radius 30.
		float radius = height / 2;
		mTrack.set(left, top, left + width, top + height);
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);

		// The thumb is 2 dp smaller than the end circle, so a rim of track colour stays visible
		// around it.
		float thumbRadius = radius - dp(2);
		// The thumb's centre is the centre of the right end's semicircle when on, and of the left
		// end's when off.
		float thumbX = isChecked() ? left + width - radius : left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(thumbX, top + radius, thumbRadius, mPaint);
	}

	/**
	 * The cast truncates, so fractional pixel sizes round down.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
