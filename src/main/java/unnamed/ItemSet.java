package unnamed;

import com.google.auto.value.AutoValue;

import java.util.Set;

/**
 * A set of items.
 */
@AutoValue
public abstract class ItemSet {
  /**
   * AutoValue generates AutoValue_ItemSet, with equals and hashCode based on getItems.
   */
  public static ItemSet of(java.util.Set<Item> items) {
    return new AutoValue_ItemSet(items);
  }

  /**
   * The items that make up this item set.
   */
  public abstract Set<Item> getItems();
}
