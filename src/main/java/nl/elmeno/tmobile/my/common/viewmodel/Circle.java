/*
 * Holds one home tile's raw data in public fields and turns it into display text and colours for
 * the HomeStatusBlock getters. The type decides colours and whether progress and a circle are
 * shown. setProgress keeps the type in line with the fraction.
 */
package nl.elmeno.tmobile.my.common.viewmodel;

import android.content.Context;

import nl.elmeno.tmobile.my.common.R;

public class Circle implements HomeStatusBlock {
	public enum Type {HIDDEN, GREEN, ORANGE, RED, PINK, INFINITE}

	public String value = null;
	public String maxValue = null;
	public String unit = null;
	/**
	 * Stored as a fraction; the default -1 makes getProgress return -100 unless setProgress or a
	 * direct write replaces it.
	 */
	public double progress = -1;
	public String footer = "";
	public Type type = Type.HIDDEN;
	public boolean reversed = false;
	public int titleResId = 0;
	public String title = null;

	@Override
	public final String getTitle(Context context) {
		// An explicit title wins; otherwise a zero resource id yields "" instead of a resource
		// lookup.
		return title != null ? title : titleResId == 0 ? "" : context.getString(titleResId);
	}

	@Override
	public final String getValue() {
		return value;
	}

	@Override
	public final String getUnit(final Context context) {
		if ("days".equals(unit)) {
			// With unit "days", value must parse as an integer, since it picks the plural form;
			// otherwise Integer.valueOf throws NumberFormatException.
			return context.getResources().getQuantityString(R.plurals.label_status_age_days, Integer.valueOf(value));
		} else if ("hours".equals(unit)) {
			return context.getString(R.string.label_status_age_hours);
		}
		return unit;
	}
	@Override
	public final int getColor(final Context context) {
		switch (type) {
			case RED:
				return context.getResources().getColor(R.color.circle_red);
			case ORANGE:
				return context.getResources().getColor(R.color.circle_orange);
			case GREEN:
				return context.getResources().getColor(R.color.circle_green);
			case INFINITE:
				return context.getResources().getColor(R.color.infinite_sign_grey);
			// Reached by HIDDEN and PINK, which both get the pink colour.
			default:
				return context.getResources().getColor(R.color.tmobile_pink);
		}
	}

	@Override
	public final int getProgressColor(Context context) {
		if (type == Type.INFINITE) return context.getResources().getColor(R.color.circle_green);
		return getColor(context);
	}

	@Override
	public final boolean hasProgress() {
		return type != Type.HIDDEN && type != Type.INFINITE;
	}

	@Override
	public final boolean hasCircle() {
		return type != Type.HIDDEN;
	}

	@Override
	public final int getProgress() {
		// Example: progress 0.456 gives Math.round(45.6) = 46.
		return (int) Math.round(progress * 100);
	}

	@Override
	public final String getFooter(final Context context) {
		if (maxValue != null && reversed) {
			// Uses the raw unit field, not getUnit, so "days" is passed through untranslated;
			// reversed only changes which format string is used.
			return context.getString(R.string.home_max_amount_reversed_presentation, maxValue, unit);
		} else if (maxValue != null) {
			return context.getString(R.string.home_max_amount_presentation, maxValue, unit);
		}
		return footer == null ? "" : footer;
	}

	public final void setProgress(double p) {
		this.progress = p;
		// Example: 0.19 gives RED, 0.2 gives ORANGE, 0.5 and above give GREEN; it never sets
		// HIDDEN, PINK or INFINITE.
		if (progress < 0.2) {
			type = Type.RED;
		} else if (progress < 0.5) {
			type = Type.ORANGE;
		} else {
			type = Type.GREEN;
		}
	}
}
