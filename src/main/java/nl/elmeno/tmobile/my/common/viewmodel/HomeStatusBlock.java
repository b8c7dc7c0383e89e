/*
 * Read-only contract for a status tile, implemented by Circle and serialized by WearDataHelper;
 * Context-taking getters resolve text and colours from resources.
 */
package nl.elmeno.tmobile.my.common.viewmodel;

import android.content.Context;

public interface HomeStatusBlock {
	String getTitle(Context context);
	String getValue();
	String getUnit(Context context);
	int getColor(Context context);
	int getProgressColor(Context context);
	boolean hasProgress();
	boolean hasCircle();
	int getProgress();
	String getFooter(Context context);
}
