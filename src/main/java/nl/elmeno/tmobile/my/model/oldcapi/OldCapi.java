/*
 * Bridges CapiInterface resource observables to listener callbacks. Each load method subscribes to
 * one resource, casts the emitted value, may push analytics values to the TagManager, and reports
 * through a DataListener, skipping the call when the listener is null. The session User's active
 * flag, which trackGender sets, decides whether loadSubscription and loadBundleStatus take the
 * postpaid or the prepaid branch. The bundleStatus field is shared: loadBundleStatus replaces it
 * on the postpaid branch, and trackGender writes loyalty data into whatever instance it holds at
 * that moment. The static helpers at the end are the bodies of this package's Action1 callbacks;
 * they refresh, invalidate or expire cached resources after FUP resets and service changes.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import java.util.Date;
import java.util.concurrent.TimeoutException;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.tmobile.capi.model.entity.Invoice;
import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.capi.model.resource.LoyaltyStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatusDetails;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionServices;
import nl.elmeno.tmobile.capi.model.resource.PrepaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;
import nl.elmeno.tmobile.my.net.api.ApiClient;
import nl.elmeno.tmobile.my.net.api.ApiListener;
import nl.elmeno.tmobile.my.tagmanager.TagManager;

import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class OldCapi {
	/**
	 * Session access that OldCapi needs: the current User, a store for the latest invoice date,
	 * and a save step. Most methods dereference getUser() without a null check, so it must return
	 * a User when they run.
	 */
	public interface Interface {
		User getUser();
		void setInvoiceDate(Date date);
		void save();
	}

	public final CapiInterface capiInterface;

	final ApiClient apiClient;
	final Interface session;
	final TagManager tagManager;

	/**
	 * Holds the bundle status most recently started by loadBundleStatus. Only the postpaid branch
	 * replaces the initial plain BundleStatus with a PostpaidBundleStatus.
	 */
	protected BundleStatus bundleStatus = new BundleStatus();

	public OldCapi(CapiInterface capiInterface, ApiClient apiClient,
	               TagManager tagManager, Interface session) {
		this.capiInterface = capiInterface;
		this.apiClient = apiClient;

		this.tagManager = tagManager;
		this.session = session;

	}


	//deprecated User method
	@Deprecated
	public final void trackGender() {

		// Pushes the gender tag only when a User is present.
		if (session.getUser() != null) tagManager.pushToDataLayer("Gender", Name.Gender.toTagValue(session.getUser().getGender()));

		// no listener is passed from here
		DataListener<User> listener = null;

		// The account type chooses the branch. ORDER accounts are marked business and skip the
		// customer and subscription lookups; every other type is marked non-business and fetches
		// both. Errors at every level are swallowed, so a failed account fetch leaves the User
		// unchanged.
		capiInterface.getResources().account().observe().subscribe(capiAccount -> {
			Account account = (Account) capiAccount;

            new StringBuilder("capiAccount Account: ")
                    .append(account.username);

			if (account.accountType == Account.AccountType.ORDER) {
				session.getUser().isBusiness = true;
				if (listener != null) {
					listener.onData(session.getUser());
				}
			} else {
				session.getUser().isBusiness = false;

				capiInterface.getResources().customer().observe().subscribe(capiCustomer -> {

					Customer customer = (Customer) capiCustomer;

                    new StringBuilder("capiAccount Customer: ").append(customer.customerNumber);

					String customerId = customer.customerNumber;

					// The consumer type is pushed together with the customer id, and only when an
					// id exists. customerType is dereferenced here, so it must be non-null
					// whenever customerNumber is.
					if (customerId != null) {
						tagManager.pushToDataLayer("DL_customerId", customerId);
						tagManager.pushToDataLayer("ConsumerType", customer.customerType.toString());
					}

					// Business customers are split by account.companyAdmin. Residential customers
					// are split by contract type, and any other contract type pushes no
					// subscription type.
					if (customer.customerType == Customer.CustomerType.BUSINESS) {
						if (account.companyAdmin) {
							tagManager.pushToDataLayer("DL_subscriptionType", "business-admin");
						} else {
							tagManager.pushToDataLayer("DL_subscriptionType", "business-end-user");
						}
					} else if (customer.customerType == Customer.CustomerType.RESIDENTIAL) {
						if (customer.contractType == Customer.ContractType.POSTPAID) {
							tagManager.pushToDataLayer("DL_subscriptionType", "postpaid");
						} else if (customer.contractType == Customer.ContractType.PREPAID) {
							tagManager.pushToDataLayer("DL_subscriptionType", "prepaid");
						}
					}

				}, throwable -> {

				});
				// Runs alongside the customer lookup above. Both callbacks can push DL_customerId,
				// and the value from the one that finishes last remains.
				capiInterface.getResources().subscription().observe().subscribe(capiSubscription -> {

					// Set when active or phone changes, so the session is saved once at the end
					// rather than once per field.
					boolean callback = false;
					Subscription subscription = (Subscription) capiSubscription;

                    new StringBuilder("capiAccount Subscription: ").append(subscription.msisdn);

					String customerId = subscription.customerNumber;

					if (customerId != null) {
						tagManager.pushToDataLayer("DL_customerId", customerId);
					}

					// A subscription counts as active only when it has a postpaid part that
					// reports isAvailable. loadSubscription and loadBundleStatus later branch on
					// this flag.
					boolean active = (subscription.postpaidSubscription != null && subscription.postpaidSubscription.isAvailable());
					if (session.getUser().active != active) {
						session.getUser().active = active;
						callback = true;
					}

					// Loyalty status is read only for active subscriptions whose loyalty part
					// reports available.
					if (active) {
                        // check loyalty
						if (subscription.loyaltyStatus != null && subscription.loyaltyStatus.isAvailable()) {
							// Captures the current bundleStatus reference, so the loyalty result
							// lands on that object even if loadBundleStatus replaces the field in
							// the meantime. Loyalty errors are ignored.
							BundleStatus status = bundleStatus;
							capiInterface.getResources().loyaltyStatus().observe()
									.subscribe(loyaltyStatus -> status.loyaltyStatus = (LoyaltyStatus) loyaltyStatus,
											error -> {});


						}
					}

					// A null msisdn keeps the stored phone number, and an equal one leaves
					// callback unchanged.
					if (subscription.msisdn != null && !subscription.msisdn.equals(session.getUser().phone)) {
						session.getUser().phone = subscription.msisdn;
						callback = true;
					}

					// add or update the user at the api
					if (session.getUser().avatarUrl != null && session.getUser().avatarUrl.length() > 0)
						apiClient.apiUpdate(session.getUser(), null);
					else
						apiClient.apiAdd(session.getUser(), new ApiListener() {
							@Override
							public void onSuccess() {
								// After a successful add the session is saved, whatever the
								// callback flag says.
								session.save();
							}

							@Override
							public void onError() {
							}
						});

					// Saves only when active or phone changed. For example, active flipping from
					// false to true gives one save here.
					if (callback) {
						session.save();
					}
					if (listener != null) {
						listener.onData(session.getUser());
					}

				}, throwable -> {

				});

			}
		}, throwable -> {

		});

	}


	/**
	 * Loads the subscription data and returns a {@link SubscriptionResult} object.
	 *
	 * For postpaid customers the products are loaded in a second call.
	 *
	 * @param listener listener for {@link SubscriptionResult}
	 */
	@Deprecated
	public final void loadSubscription(DataListener<SubscriptionResult> listener) {
		// The active flag set by trackGender picks the branch. True loads the postpaid
		// subscription plus its products in a second request; false loads only the prepaid
		// subscription.
		if (session.getUser().active) {
			capiInterface.getResources().postpaidSubscription().observe().subscribe(capiPostpaidSubscription -> {
				PostpaidSubscription postpaipSubscription = (PostpaidSubscription) capiPostpaidSubscription;
				final SubscriptionResult subscriptionResult = new SubscriptionResult(postpaipSubscription);

				// The tag expressions handle a null postpaid part by using 0 as the duration, the
				// prepaid rate plan name as the price plan, and mtv as the section.
				tagManager.pushToDataLayer("DL_contractDuration", String.valueOf(subscriptionResult.postpaid != null
                        ? subscriptionResult.postpaid.duration
                        : 0));
				tagManager.pushToDataLayer("DL_currentPricePlan", subscriptionResult.postpaid != null
                        ? subscriptionResult.postpaid.ratePlanName
                        : subscriptionResult.prepaid.rateplanName);
				// Only brand code TMNL maps to t-mobile. Any other code, or a missing postpaid
				// part, maps to mtv.
				tagManager.pushToDataLayer("DL_mainSection", "TMNL".equals(subscriptionResult.postpaid != null
                        ? subscriptionResult.postpaid.brandCode
                        : null)
						? "t-mobile"
						: "mtv");

				// Eligible only when renewal is possible and has not happened yet. For example,
				// true and false gives yes, while true and true gives no.
				boolean isCandidate = postpaipSubscription.possibleRenewalCandidate && !postpaipSubscription.alreadyRenewed;
				tagManager.pushToDataLayer("DL_eligibility", isCandidate
						? "yes"
						: "no");

				// If the products request fails, the listener still receives the result, without
				// products assigned. A products failure therefore never reaches onError.
				capiInterface.getResources().postpaidSubscriptionProducts().observe().subscribe(capiPostpaidSubscriptionProudcts -> {
					PostpaidSubscriptionProducts products = (PostpaidSubscriptionProducts) capiPostpaidSubscriptionProudcts;
					subscriptionResult.products = products.products;

					if (listener != null) {
						listener.onData(subscriptionResult);
					}
				}, error -> {
                    listener.onData(subscriptionResult);
                });
			}, error -> {
				if (listener != null) {
					listener.onError(error);
				}
            });
		} else {
			// The prepaid path makes a single request and pushes only the price plan tag.
			capiInterface.getResources().prepaidSubscription().observe().subscribe(capiPrepaidSubscription -> {
				PrepaidSubscription prepaidSubscription = (PrepaidSubscription) capiPrepaidSubscription;

				tagManager.pushToDataLayer("DL_currentPricePlan", prepaidSubscription.rateplanName);

				listener.onData(new SubscriptionResult(prepaidSubscription));
            }, error -> {
				if (listener != null) {
					listener.onError(error);
				}
            });
		}
	}


    @Deprecated
    public final void loadAvailableProducts(DataListener<PostpaidSubscriptionAvailableProducts> listener) {
        // Passes the available products straight through. With a null listener both the result and
        // the error are dropped.
        capiInterface.getResources().postpaidSubscriptionAvailableProducts().observe().subscribe(
                value -> {
                    PostpaidSubscriptionAvailableProducts products = (PostpaidSubscriptionAvailableProducts) value;

                    if (listener != null) {
                        listener.onData(products);
                    }
                },
                error -> {
                    Throwable t = error;
                    if (listener != null) {
                        listener.onError(t);
                    }
                });
    }

    @Deprecated
    public final void loadFupResets(DataListener<PostpaidDataBundleAvailableFupResets> listener) {

        // Delivers the available FUP resets unchanged, and errors go to onError. Nothing is
        // reported for a null listener.
        capiInterface.getResources().postpaidDataBundleAvailableFupResets().observe()
                .subscribe(value -> {
                            PostpaidDataBundleAvailableFupResets r = (PostpaidDataBundleAvailableFupResets) value;

                            if (listener != null) {
                                listener.onData(r);
                            }
                        },
                        error -> {
                            Throwable t = error;
                            if (listener != null) {
                                listener.onError(t);
                            }
                        });
    }

    @Deprecated
    public final void loadBundleStatus(DataListener<BundleStatus> listener) {

		if (session.getUser().active) {

			// Replaces the shared bundleStatus with a fresh PostpaidBundleStatus and captures it
			// as current. Every callback of this call then fills that same object, even if another
			// call replaces the field.
			bundleStatus = new PostpaidBundleStatus();
			BundleStatus current = bundleStatus;

			capiInterface.getResources().postpaidBundleStatus().observe().subscribe(capiPostpaidBundleStatus -> {
                nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus postpaidBundleStatus = (nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus) capiPostpaidBundleStatus;

                new StringBuilder("capiBundleStatus PostpaidBundleStatus: ").append(postpaidBundleStatus.toString());

                current.update(postpaidBundleStatus);

                // Loyalty is fetched only when the cached subscription value is already present
                // and reports loyalty available. The result is written into current
                // asynchronously, so it may arrive after the listener has been notified.
                if (capiInterface.getResources().subscription().getValue() != null && capiInterface.getResources().subscription().getValue().loyaltyStatus != null
                        && capiInterface.getResources().subscription().getValue().loyaltyStatus.isAvailable()) {

                    BundleStatus status = current;
                    capiInterface.getResources().loyaltyStatus().observe()
                            .subscribe(capiLoyaltyStatus -> {
                                LoyaltyStatus loyaltyStatus = (LoyaltyStatus) capiLoyaltyStatus;
                                status.loyaltyStatus = loyaltyStatus;
                            }, e -> {
                            });
                }

				// populate bundle status with dataBundle status
				capiInterface.getResources().postpaidDataBundleStatus().observe().subscribe(capiPostpaidDataStatus -> {
                    nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus postpaidDataBundleStatus = (nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus) capiPostpaidDataStatus;

					new StringBuilder("capiBundleStatus PostpaidDataBundleStatus: ")
							.append(postpaidDataBundleStatus);

                    // A data bundle failure is not an error for the caller. Both outcomes deliver
                    // current, with postpaidDataStatus set only on success.
                    current.postpaidDataStatus = new PostpaidDataBundleStatus(postpaidDataBundleStatus);

                    if (listener != null) {
                        listener.onData(current);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onData(current);
                    }
                });
            }, throwable -> {
                // Only a failure of the main postpaid bundle status reaches onError.
                if (listener != null) {
                    listener.onError(throwable);
                }
            });
        } else {
            // The prepaid path builds a new PrepaidBundleStatus on each call and leaves the shared
            // bundleStatus field untouched.
            capiInterface.getResources().prepaidBundleStatus().observe().subscribe(capiPrepaidBundleStatus -> {
                nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus prepaidBundleStatus = (nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus) capiPrepaidBundleStatus;

				new StringBuilder("capiBundleStatus PrepaidBundleStatus: ")
						.append(prepaidBundleStatus.toString());

				if (listener != null) {
					listener.onData(new PrepaidBundleStatus(prepaidBundleStatus));
				}
			}, error -> {
				if (listener != null) {
					listener.onError(error);
				}
			});
		}
	}

    @Deprecated
	public final void loadBundleStatusDetails(DataListener<PostpaidBundleStatusDetails> listener) {

		// Hands the detailed postpaid bundle status to the listener as loaded. Nothing is reported
		// for a null listener.
		capiInterface.getResources().postpaidBundleStatusDetails().observe().subscribe(
				value -> {
                    PostpaidBundleStatusDetails details = (PostpaidBundleStatusDetails) value;
					if (listener != null) {
                        listener.onData(details);
                    }
                },
				error -> {
                    Throwable t =  error;
                    if (listener != null) {
                        listener.onError(t);
                    }
                });
    }

	@Deprecated
	public final void loadDataBundleStatus(DataListener<PostpaidDataBundleStatus> listener) {

		capiInterface.getResources().postpaidDataBundleStatus().observe().subscribe(
				value -> {
					nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus data = (nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus) value;
					if (listener != null) {
						// Wraps the resource in this package's PostpaidDataBundleStatus before
						// delivery, unlike onDataBundleStatus, which passes on the raw resource.
						listener.onData(new PostpaidDataBundleStatus(data));
					}
				},
				error -> {
                    Throwable t =  error;
                    if (listener != null) {
                        listener.onError(t);
                    }
                });
    }

	/**
	 * Sets a 60000 ms (one minute) expiry on the cached data bundle status and invalidates the
	 * available FUP resets. The listener then receives null, because the reset carries no result.
	 */
	static void onFupResetSuccess(OldCapi capi, DataListener listener) {
		capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(60000L);
		capi.capiInterface.getResources().postpaidDataBundleAvailableFupResets().invalidate();
		if (listener != null) {
			listener.onData(null);
		}
	}

	/**
	 * Applies the same cache steps as onFupResetSuccess before reporting the error, so success and
	 * failure leave both caches in the same state.
	 */
	static void onFupResetError(OldCapi capi, DataListener listener, Throwable e) {
		capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(60000L);
		capi.capiInterface.getResources().postpaidDataBundleAvailableFupResets().invalidate();
		if (listener != null) {
			listener.onError(e);
		}
	}

	/**
	 * Builds a change request from the loaded services, the fixed value Ndp and serviceCode. It
	 * sends the request and handles the outcome on the Android main thread.
	 */
	static void updateSubscriptionServices(OldCapi capi, String serviceCode, DataListener listener, PostpaidSubscriptionServices services) {
		nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionServices request = new nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionServices(services,
				"Ndp", serviceCode);
		capi.capiInterface.getRequests().postpaidSubscriptionServices().send(request).observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					// On success, the data bundle status and subscription services are
					// invalidated, refetched at once, and given a 60000 ms expiry whether or not
					// the refetch succeeds. Available services are only invalidated.
					capi.capiInterface.getResources().postpaidDataBundleStatus().invalidate();
					capi.capiInterface.getResources().postpaidDataBundleStatus().observe().subscribe(
							status -> capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(60000L),
							error -> capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(60000L));
					capi.capiInterface.getResources().subscriptionServices().invalidate();
					capi.capiInterface.getResources().subscriptionServices().observe().subscribe(
							status -> capi.capiInterface.getResources().subscriptionServices().expireAfter(60000L),
							error -> capi.capiInterface.getResources().subscriptionServices().expireAfter(60000L));
					capi.capiInterface.getResources().availableServices().invalidate();
					if (listener != null) {
						listener.onData(null);
					}
				}, e -> {
					// use a longer expiry after a timeout
					long timeout;
					// Only the direct cause is checked. A TimeoutException cause gives 120000 ms
					// (two minutes); anything else, including a TimeoutException that is itself e,
					// gives 60000 ms.
					if (e.getCause() != null && e.getCause() instanceof TimeoutException) {
						timeout = 120000L;
					} else {
						timeout = 60000L;
					}
					// Repeats the success refresh steps with the chosen timeout as the expiry,
					// then passes the error to the listener.
					capi.capiInterface.getResources().postpaidDataBundleStatus().invalidate();
					capi.capiInterface.getResources().postpaidDataBundleStatus().observe().subscribe(
							status -> capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(timeout),
							error -> capi.capiInterface.getResources().postpaidDataBundleStatus().expireAfter(timeout));
					capi.capiInterface.getResources().subscriptionServices().invalidate();
					capi.capiInterface.getResources().subscriptionServices().observe().subscribe(
							status -> capi.capiInterface.getResources().subscriptionServices().expireAfter(timeout),
							error -> capi.capiInterface.getResources().subscriptionServices().expireAfter(timeout));
					capi.capiInterface.getResources().availableServices().invalidate();
					if (listener != null) {
						listener.onError(e);
					}
				});
	}

	static void onSubscriptionServicesError(DataListener listener, Throwable e) {
		if (listener != null) {
			listener.onError(e);
		}
	}

	static void onInvoicesLoaded(OldCapi capi, Invoices invoices, DataListener listener,
			nl.elmeno.tmobile.capi.model.resource.Invoices loaded) {
		// The holder takes the loaded list itself. The loop below needs it to be non-null.
		invoices.invoices = loaded.invoices;
		// remember the most recent invoice date
		Date latest = null;
		// Keeps the latest non-null date: a null or earlier date keeps latest, and a later one
		// replaces it. For example, dates t2, null, t1 with t1 before t2 leave latest at t2 after
		// each step. A null first date stays null until a non-null one appears.
		for (Invoice invoice : invoices.invoices) {
			Date date = invoice.date;
			if (latest != null && (date == null || latest.compareTo(date) >= 0)) {
				date = latest;
			}
			latest = date;
		}
		// With no invoices, or only null dates, the session invoice date is left unchanged.
		if (latest != null) {
			capi.session.setInvoiceDate(latest);
		}
		if (listener != null) {
			listener.onData(invoices);
		}
	}

	static void onInvoicesError(DataListener listener, Throwable e) {
		if (listener != null) {
			listener.onError(e);
		}
	}

	static void onDataBundleStatus(DataListener listener,
			nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus status) {
		// Delivers the unwrapped resource object, not this package's PostpaidDataBundleStatus
		// wrapper.
		if (listener != null) {
			listener.onData(status);
		}
	}

	static void onDataBundleStatusError(DataListener listener, Throwable e) {
		if (listener != null) {
			listener.onError(e);
		}
	}
}
