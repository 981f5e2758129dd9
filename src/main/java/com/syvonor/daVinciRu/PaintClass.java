/*
 * Shows a full-screen sketch pad where moving a finger leaves black lines on white. Each touch
 * event extends one shared Path and invalidates the view, and onDraw strokes that whole path
 * again.
 */
package com.syvonor.daVinciRu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sketch pad: a finger draws lines on a plain surface. Back returns to the puzzle.
 */
public class PaintClass extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(new PaintView(this));
	}

	/**
	 * Holds one Path for all strokes and never resets it, so every line stays while this view
	 * lives.
	 */
	static class PaintView extends View {
		private Path path = new Path();
		private Paint paint = new Paint();

		public PaintView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(5);
			paint.setAntiAlias(true);
		}

		/**
		 * Every action except DOWN adds a segment, UP included: a touch down at (10,10) and then a
		 * move to (100,100) draw one diagonal. Returning true keeps the rest of the gesture coming
		 * here.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// A touch starts a new line, each move extends it.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				path.moveTo(event.getX(), event.getY());
			else
				path.lineTo(event.getX(), event.getY());
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}
	}
}
