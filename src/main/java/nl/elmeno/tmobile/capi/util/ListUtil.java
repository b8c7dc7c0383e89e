package nl.elmeno.tmobile.capi.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for common operations on Lists.
 */
public class ListUtil {
    /**
     * Helper function to filter a List against a predicate.
     */
    public static <T> List<T> filter(List<T> collection, FilterFunction<T> predicate) {
        // Always returns a new list in input order and leaves the input untouched; a null
        // collection throws.
        List<T> result = new ArrayList<>();

        for (T entry : collection) {
            if (predicate.test(entry)) {
                result.add(entry);
            }
        }

        return result;
    }

    /**
     * Single-method predicate, so a lambda can be passed.
     */
    public interface FilterFunction<T> {
        boolean test(T t);
    }
}
