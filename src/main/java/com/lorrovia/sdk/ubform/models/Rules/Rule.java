/*
 * Base class for form rules that test one entry of a PageModel's fieldValues, keyed by pageId,
 * against a list of values.
 */
package com.lorrovia.sdk.ubform.models.Rules;

import com.lorrovia.sdk.ubform.models.PageModel;

import java.util.ArrayList;
import java.util.List;

public abstract class Rule {
    public List<String> values;
    public String pageId;

    Rule() {
    }

    public final boolean matchesPage(PageModel model) {
        // One shared value is enough to match. For example, values [a, b] against entries [b]
        // gives true, and a missing key gives false.
        if (model.fieldValues.containsKey(pageId)) {
            ArrayList<String> nextValues = model.fieldValues.get(pageId);
            for (String value : values) {
                if (nextValues.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
