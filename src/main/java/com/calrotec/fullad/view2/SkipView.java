/*
 * Custom View that draws a round grey translucent badge holding a white "Skip" label, a countdown
 * number, or both, as chosen by the style code given at construction. init sizes the two paints
 * and measures both strings once. setCountdownText replaces the number and calls postInvalidate,
 * which can be done from any thread. Any style other than 11, 12 or 14 draws only the circle.
 */
package com.calrotec.fullad.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.view.View;

import com.calrotec.fullad.util.DensityUtils;

public final class SkipView extends View  {

	private String skipText = "Skip";
	private String countdownText = "3";

	private Paint textPaint;
	private Paint numberPaint;
	private Rect skipBounds;
	private Rect countdownBounds;
	private int style;

	public SkipView(Context context, int style) {
		super(context);
		this.style = style;
		init();
	}

	private void init() {

		textPaint = new Paint();
		numberPaint = new Paint();
		textPaint.setAntiAlias(true);// 使画面看起来比较柔和
		textPaint.setStrokeWidth(3);
		if (style == 14) {
			// Style 14 stacks two lines, so both text sizes are 2dp smaller than in the
			// single-line styles.
			textPaint.setTextSize(DensityUtils.dipToPx(getContext(), 13));
			numberPaint.setTextSize(DensityUtils.dipToPx(getContext(), 16));
		} else {
			textPaint.setTextSize(DensityUtils.dipToPx(getContext(), 15));
			numberPaint.setTextSize(DensityUtils.dipToPx(getContext(), 18));
		}
		textPaint.setTextAlign(Paint.Align.LEFT);// 文字左对齐
		skipBounds = new Rect();
		textPaint.getTextBounds(skipText, 0, skipText.length(), skipBounds);

		numberPaint.setAntiAlias(true);// 使画面看起来比较柔和
		numberPaint.setStrokeWidth(3);
		numberPaint.setTextAlign(Paint.Align.LEFT);// 文字左对齐
		countdownBounds = new Rect();
		// The bounds are measured once from the initial "3". Text set later is centered using this
		// same width.
		numberPaint.getTextBounds(countdownText, 0, countdownText.length(), countdownBounds);
	}

	public final void setCountdownText(String countdownText) {
		this.countdownText = countdownText;
		postInvalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// textPaint paints the circle and is then turned white for the text, so the grey has to be
		// set again on every draw.
		textPaint.setARGB(128, 128, 128, 128);
		// The center and radius are both 20dp, so the circle fills a 40dp square at the top-left
		// whatever the view's size.
		canvas.drawCircle(DensityUtils.dipToPx(getContext(), 20), DensityUtils.dipToPx(getContext(), 20), DensityUtils.dipToPx(getContext(), 20), textPaint);
		textPaint.setColor(Color.WHITE); // 设置白色画笔
		numberPaint.setColor(Color.WHITE); // 设置白色画笔

		FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centers the text vertically: with height 100, top -20 and bottom 5, (100 - 5 - 20) / 2 =
		// 37 in integer division, and 37 + 20 = 57.
		int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
		FontMetricsInt numberMetrics = numberPaint.getFontMetricsInt();
		int numberBaseline = (getMeasuredHeight() - numberMetrics.bottom + numberMetrics.top) / 2
				- numberMetrics.top;
		switch (style) {
		case 11:// 只显示倒计时
			// The x position is half the view width minus half the measured text width, which
			// centers the text horizontally.
			canvas.drawText(countdownText, getMeasuredWidth() / 2 - countdownBounds.width() / 2, numberBaseline, numberPaint);
			break;
		case 12:// 只显示跳过
			canvas.drawText(skipText, getMeasuredWidth() / 2 - skipBounds.width() / 2, baseline, textPaint);
			break;
		case 14:// 跳过与倒计时都显示
			// Scaling the centered baselines moves "Skip" up and the number down; a baseline of 57
			// becomes 41.04 for the label, and the same 57 for the number would become 75.24.
			canvas.drawText(skipText, getMeasuredWidth() / 2 - skipBounds.width() / 2, (float) (baseline * 0.72), textPaint);
			canvas.drawText(countdownText, getMeasuredWidth() / 2 - countdownBounds.width() / 2, (float) (numberBaseline * 1.32), numberPaint);
			break;
		default:
			break;
		}
	}
}
