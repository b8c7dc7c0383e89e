/*
 * Orders NamedItem values by a fixed kind rank, highest first, then by name. compareItems returns
 * null when no rule separates two items, and compare turns that into 0.
 */
package unnamed;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator<NamedItem> {
    public static final ItemOrderComparator INSTANCE = new ItemOrderComparator();

    public static Integer compareItems(NamedItem item1, NamedItem item2) {
        final int rank1 = ItemOrderComparator.rankOf(item1);
        final int rank2 = ItemOrderComparator.rankOf(item2);
        // Ranks run 0 to 8, so rank2 - rank1 cannot overflow and puts higher ranks first: a
        // primary item (8) against a FileItem (1) gives 1 - 8 = -7.
        if (rank1 != rank2)
            return rank2 - rank1;

        // Two primary items count as equal, so their names are never compared.
        if (ItemUtils.isPrimary(item1) && ItemUtils.isPrimary(item2))
            return 0;

        int nameCompare = item1.getName().compareTo(item2.getName());
        if (nameCompare != 0)
            return nameCompare;

        return null;
    }

    public static int rankOf(NamedItem item) {
        // Checks run in this order, so an item matching several types gets the first rank it
        // reaches.
        if (ItemUtils.isPrimary(item))
            return 8;
        if (item instanceof FolderItem)
            return 7;
        if (item instanceof ItemWithParent) {
            if (((ItemWithParent) item).getParent() == null)
                return 6;
            else
                return 5;
        }
        if (item instanceof ItemGroup) {
            if (((ItemGroup) item).getParent() == null)
                return 4;
            else
                return 3;
        }
        if (item instanceof LinkItem2)
            return 2;
        if (item instanceof FileItem)
            return 1;
        return 0;
    }

    @Override
    public int compare(NamedItem item1, NamedItem item2) {
        Integer compareResult = compareItems(item1, item2);
        return compareResult != null ? compareResult : 0;
    }
}
