/*
 * Keeps lists of resource labels under string keys in a public map.
 */
package nl.elmeno.tmobile.capi.impl.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkedResources {

	public final Map<String, List<CapiResourceLabel>> labelsByKey = new HashMap<String, List<CapiResourceLabel>>();

	/**
	 * Replaces any list already stored under key; with no labels an empty list is stored.
	 */
	public final void putLabels(String key, CapiResourceLabel... labels) {
		List<CapiResourceLabel> list = new ArrayList<CapiResourceLabel>();
		for (CapiResourceLabel label : labels) {
			list.add(label);
		}
		labelsByKey.put(key, list);
	}

}
