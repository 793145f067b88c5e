package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that fills from the left with a download's progress: while 0 < progress < 100 it shows
 * the percentage; onNormalState puts a plain label back.
 */
public class SubmitProcessButton extends Button {
	final Paint paint = new Paint();
	int progress;

	public SubmitProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(120, 76, 175, 80));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		if (progress > 0 && progress < 100) {
			setText(progress + "%");
		}
		invalidate();
	}

	public void onNormalState(String text) {
		progress = 0;
		setText(text);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress > 0 && progress < 100) {
			canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		}
		super.onDraw(canvas);
	}
}
