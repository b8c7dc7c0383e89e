/*
 * Stores the receiver resolvers it is given and a cache made once by the storage factory, after
 * both arguments are checked for null.
 */
package unnamed;

public final class SamResolverRegistry implements SamResolverProvider {

  public final Iterable<Object> samWithReceiverResolvers;
  public final CacheFunction<LinkItem2, CacheValue> cache;

  public SamResolverRegistry(
          StorageFactory storageManager, Iterable<? extends Object> samWithReceiverResolvers) {
    ParameterChecks.checkNotNull(storageManager, "storageManager");
    ParameterChecks.checkNotNull(samWithReceiverResolvers, "samWithReceiverResolvers");
    // The cast only widens the static element type; the same iterable object is kept.
    this.samWithReceiverResolvers = (Iterable<Object>) samWithReceiverResolvers;
    this.cache = storageManager.createCache();
  }

}
