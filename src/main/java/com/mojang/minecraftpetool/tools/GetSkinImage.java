package com.mojang.minecraftpetool.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.InvalidObjectException;

/**
 * Cuts the parts of a 64x32 (or 64x64) player skin for preview: head, body, arm and leg, each
 * from its front or back face.
 */
public class GetSkinImage {
	static final int SCALE = 8;
	String name;
	Bitmap skin;

	public GetSkinImage(String name, Bitmap skin) throws InvalidObjectException {
		if (skin == null || skin.getWidth() != 64 || (skin.getHeight() != 32 && skin.getHeight() != 64)) {
			throw new InvalidObjectException("not a skin: " + name);
		}
		this.name = name;
		this.skin = skin;
	}

	public Bitmap getFirstPart(boolean front) {
		return front ? cut(8, 8, 8, 8) : cut(24, 8, 8, 8);
	}

	public Bitmap getSecondPart(boolean front) {
		return front ? cut(20, 20, 8, 12) : cut(32, 20, 8, 12);
	}

	public Bitmap getThirdPart(boolean front) {
		return front ? cut(44, 20, 4, 12) : cut(52, 20, 4, 12);
	}

	public Bitmap getFourthPart(boolean front) {
		return front ? cut(4, 20, 4, 12) : cut(12, 20, 4, 12);
	}

	Bitmap cut(int x, int y, int width, int height) {
		return Bitmap.createBitmap(skin, x, y, width, height);
	}

	/** Shows a part enlarged without smoothing, zoom times the preview scale. */
	public void showPart(ImageView view, Bitmap part, int zoom) {
		view.setImageBitmap(Bitmap.createScaledBitmap(part, part.getWidth() * SCALE * zoom,
				part.getHeight() * SCALE * zoom, false));
	}
}
