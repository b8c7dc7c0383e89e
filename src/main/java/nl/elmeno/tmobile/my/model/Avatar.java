/*
 * Shows a user's avatar in an ImageView: a scaled copy of the user's photo when there is one,
 * otherwise an oval gradient from top to bottom. The gradient's two colors are picked from COLORS
 * by hashing the first and last words of the display name, so the same name always gets the same
 * colors.
 */
package nl.elmeno.tmobile.my.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import java.math.BigInteger;

import nl.elmeno.android.legacy.util.StringTools;

public class Avatar {

	/**
	 * Palette of 19 colors, and each hash is reduced modulo its length, so adding or reordering
	 * entries changes the colors that existing names get.
	 */
	public static final int[] COLORS = new int[] {
			Color.rgb(0, 133, 226),
			Color.rgb(0, 160, 226),
			Color.rgb(0, 226, 154),
			Color.rgb(0, 229, 225),
			Color.rgb(0, 230, 203),
			Color.rgb(0, 245, 200),
			Color.rgb(110, 185, 226),
			Color.rgb(206, 40, 237),
			Color.rgb(226, 0, 116),
			Color.rgb(226, 125, 203),
			Color.rgb(229, 25, 130),
			Color.rgb(239, 113, 113),
			Color.rgb(254, 137, 226),
			Color.rgb(254, 199, 226),
			Color.rgb(254, 211, 226),
			Color.rgb(254, 242, 154),
			Color.rgb(255, 137, 116),
			Color.rgb(255, 190, 113),
			Color.rgb(90, 0, 226)
	};

	public static void showUserAvatar(User user, ImageView avatarView, int photoWidth, int photoHeight) {
		if (user == null || avatarView == null) {
			return;
		}

		if (user.photo != null) {
			// The photo is scaled to the requested width and height with filtering on.
			Bitmap photo = Bitmap.createScaledBitmap(user.photo, photoWidth, photoHeight, true);
			avatarView.setImageBitmap(photo);
		} else {
			showNameAvatar(user.getDisplayName(), avatarView);
		}

	}

	public static void showNameAvatar(String name, ImageView avatarView) {
		// Splitting on single spaces means a leading space makes the first part empty, while
		// trailing spaces are dropped. So "Anna " counts as one word and gets one flat color.
		String[] parts = name.split(" ");
		String first = parts[0];
		String last = null;
		if (parts.length > 1) {
			last = parts[parts.length - 1];
		}

		// The md5 text is read as base 16. Clearing the sign bit keeps the index non-negative
		// even when Math.abs leaves Integer.MIN_VALUE negative.
		int colorFirst = COLORS[(Math.abs(new BigInteger(StringTools.md5(first), 16).intValue()) & Integer.MAX_VALUE) % COLORS.length];
		int colorLast;
		if (last != null) {
			// The last word is reversed before hashing, so a name like "Jan Jan" still gives two
			// different hash inputs.
			String reversed = new StringBuilder(last).reverse().toString();
			colorLast = COLORS[(Math.abs(new BigInteger(StringTools.md5(reversed), 16).intValue()) & Integer.MAX_VALUE) % COLORS.length];
		} else {
			colorLast = colorFirst;
		}

		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorFirst, colorLast});
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gd.setGradientCenter(0.0f, 0.5f);
		gd.setShape(GradientDrawable.OVAL);

		avatarView.setImageDrawable(gd);
	}

}
