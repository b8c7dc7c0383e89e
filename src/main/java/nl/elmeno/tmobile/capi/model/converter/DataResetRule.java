package nl.elmeno.tmobile.capi.model.converter;

import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.capi.model.entity.Service;
import nl.elmeno.tmobile.capi.model.entity.ServiceGroup;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableServices;

public class DataResetRule {

	/**
	 * 10 * 1000 * 60 = 600000 ms.
	 */
	private static final int FUP_THRESHOLD = 10 * 1000 * 60; // 10 minutes

	private static final String[] dataResetBundleCodes = {
			"RUNON_DOMESTIC",
			"BUN_PFU_DOMESTIC",
			"EURO_DOMESTIC"
	};

	/**
	 * A null lastReset always counts as due, and exactly ten minutes since the last reset also
	 * counts.
	 */
	public static boolean isResetDue(Date now, Date lastReset) {
		return lastReset == null || now.getTime() - lastReset.getTime() >= FUP_THRESHOLD;
	}

	/**
	 * Checks if the highest bucket ratio of the given status stays within the threshold.
	 *
	 * @param status The {@link PostpaidDataBundleStatus} in which to inspect the data buckets.
	 * @return <code>true</code> if the subscription is within the threshold.
	 */
	public static boolean isBelowFupThreshold(PostpaidDataBundleStatus status) {
		// usage holds the largest remaining/limit ratio over all buckets. The result is true only
		// when that ratio does not exceed minUsage, which is 0 or a raised 0.2.
		float usage = 0, minUsage = 0f;

		if (status.bundles != null) {
			boolean hasPassdata = false;

			for (PostpaidDataBundle bundle : status.bundles) {
				if (bundle.type != null) {
					if (bundle.type.toUpperCase().endsWith("_NEXTGEN") || bundle.type.equalsIgnoreCase("FUP_DOMESTIC_BLOCK")) {
						// Next-gen and blocked FUP bundles raise the threshold.
						minUsage = .2f;
					}
				}

				if (bundle.buckets != null) {
					for (PostpaidDataBucket bucket : bundle.buckets) {
						// This break leaves only this bundle's bucket loop. The rest of this
						// bundle's buckets are not measured, but later bundles still are.
						if ("PASS_DATA".equalsIgnoreCase(bucket.type)) {
							if (bucket.remainingValue > 0) {
								hasPassdata = true;
								break;
							}
						} else if ("COMPENSATION_DATA".equalsIgnoreCase(bucket.type)) {
							// Compensation data raises the threshold.
							minUsage = .2f;
						}

						float thisBucketUsage = 0f;
						// Example: 3 remaining of a limit of 10 gives 0.3, which is above a raised
						// 0.2, so the method returns false. A bucket with a missing or zero limit
						// counts as 0.
						if (bucket.limitValue != null && bucket.remainingValue != null) {
							if (bucket.limitValue > 0) {
								thisBucketUsage = (float) bucket.remainingValue / bucket.limitValue;
							}
						}
						if (thisBucketUsage > usage) {
							usage = thisBucketUsage;
						}
					}
				}
			}

			// Applied after all bundles, so any remaining pass data overrides every raise,
			// whichever bundle it came from.
			if (hasPassdata) {
				// Remaining pass data resets the threshold.
				minUsage = 0f;
			}
		}

		return usage <= minUsage;
	}

	/**
	 * Determines if the subscription has any Ndp service available.
	 *
	 * @param availableServices The available services for the current subscription.
	 * @return <code>true</code> if an Ndp service group contains services.
	 */
	public static boolean hasNdpService(PostpaidSubscriptionAvailableServices availableServices) {
		List<ServiceGroup> serviceGroups;
		// Only groups typed "Ndp" (in any case) that have at least one service count; null lists
		// are skipped.
		if ((serviceGroups = availableServices.serviceGroups) != null) {
			for (ServiceGroup serviceGroup : serviceGroups) {
				if ("Ndp".equalsIgnoreCase(serviceGroup.type)) {
					List<Service> services;
					if ((services = serviceGroup.services) != null && services.size() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean hasRoamingBundles(AvailableRoamingBundles roamingBundles) {
		return roamingBundles != null && roamingBundles.bundles.size() > 0;
	}

	public static boolean canResetData(PostpaidDataBundleStatus resource) {
		// Both resources must be present and both must be available.
		return resource.availableFupResetsResource != null && resource.availableFupResetsResource.isAvailable() && resource.fupResetResource != null && resource.fupResetResource.isAvailable();
	}

	/**
	 * Whether one or more available FUP resets are contained in the given {@link PostpaidDataBundleAvailableFupResets}
	 *
	 * @param fupResets The {@link PostpaidDataBundleAvailableFupResets} containing a list of FUP resets.
	 * @return <code>true</code> if there are FUP resets.
	 */
	public static boolean hasFupResets(PostpaidDataBundleAvailableFupResets fupResets) {
		return fupResets.fupResets != null && fupResets.fupResets.size() > 0;
	}

	/**
	 * Finds the last bucket over all bundles.
	 *
	 * @param status The {@link PostpaidDataBundleStatus} to inspect for the last bundle bucket.
	 * @return the last bucket, or <code>null</code> if there is none.
	 */
	public static PostpaidDataBucket findLastBucket(PostpaidDataBundleStatus status) {
		// Returns the final bucket of the last bundle that has buckets; bundles with no buckets
		// are passed over.
		PostpaidDataBucket lastBucket = null;
		if (status.bundles != null) {
			for (PostpaidDataBundle bundle : status.bundles) {
				if (bundle.buckets != null) {
					for (PostpaidDataBucket bundleBucket : bundle.buckets) {
						lastBucket = bundleBucket;
					}
				}
			}
		}

		return lastBucket;
	}

	/**
	 * Determines whether the given {@link PostpaidDataBundleStatus} provides any active bundle that can be reset.
	 *
	 * @param status The {@link PostpaidDataBundleStatus} to inspect.
	 * @return <code>true</code> if a certain type of bundle represents one that can be reset.
	 */
	public static boolean hasDataResetBundle(PostpaidDataBundleStatus status) {
		// Matching ignores case, and a null bundle type never matches.
		boolean hasDataResetBundle = false;
		if (status.bundles != null) {
			bundleLoop:
			for (PostpaidDataBundle bundle : status.bundles) {
				// Check if the currently used bundle type matches the types that are defined as "resettable".
				for (String dataResetBundleType : dataResetBundleCodes) {
					if (dataResetBundleType.equalsIgnoreCase(bundle.type)) {
						hasDataResetBundle = true;
						break bundleLoop;
					}
				}
			}
		}

		return hasDataResetBundle;
	}
}
