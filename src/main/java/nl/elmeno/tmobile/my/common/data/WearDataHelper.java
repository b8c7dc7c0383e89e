/*
 * Turns a list of home status blocks into a JSON array of flat objects and passes its text, with
 * "bundles" and "/data", to DatalayerUtil.putDataItem, returning that call's Observable. Every
 * Context-dependent getter is resolved here, so each object holds finished strings and colour
 * ints.
 */
package nl.elmeno.tmobile.my.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.wearable.DataApi;

import java.util.List;

import nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class WearDataHelper {
	public static Observable<DataApi.DataItemResult> sendHomeStatusBlocks(Context context, List<HomeStatusBlock> blocks) {
		JSONArray blocksJson = new JSONArray();
		// Array order follows list order; an empty list gives the text "[]".
		for (HomeStatusBlock block : blocks) blocksJson.put(toJson(context, block));
		return DatalayerUtil.putDataItem(context, "bundles", blocksJson.toString(), "/data");
	}

	//
	// Internals
	//

	private static JSONObject toJson(Context context, HomeStatusBlock block) {
		JSONObject json = new JSONObject();
		try {
			json.put("Title", block.getTitle(context));
			json.put("Color", block.getColor(context));
			json.put("ProgressColor", block.getProgressColor(context));
			// JSONObject.put with a null value removes the key, so a block whose value or unit is
			// null has no such key.
			json.put("Value", block.getValue());
			boolean hasUnit = !TextUtils.isEmpty(block.getUnit(context));
			boolean hasFooter = !TextUtils.isEmpty(block.getFooter(context));
			// Fall back to the footer when there is no unit
			json.put("Unit", hasUnit || !hasFooter ? block.getUnit(context) : block.getFooter(context));
			json.put("HasProgress", block.hasProgress());
			json.put("Progress", block.getProgress());
			json.put("HasCircle", block.hasCircle());
			json.put("Footer", block.getFooter(context));
			json.put("Clickable", true);
		} catch (JSONException e) {
		}
		return json;
	}
}
