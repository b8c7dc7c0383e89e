/*
 * Deprecated rule base that keeps the products of the current subscription. On a null or
 * SUBSCRIPTION label, and only when that resource is cached, it loads the subscription through the
 * old API. It notifies the listener whether the load succeeds or fails.
 */
package nl.elmeno.tmobile.my.model.oldrules;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.oldcapi.SubscriptionResult;

@Deprecated
public abstract class TMBaseProductRule extends TMBaseRule {
    /**
     * Starts empty and is replaced wholesale on each successful load; it becomes null if the
     * result has no products.
     */
    protected List<Product> products = new ArrayList<>();

    public TMBaseProductRule(Model model) {
        super(model);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void loadResource(CapiResourceLabel resourceLabel) {
        if (resourceLabel == null || resourceLabel == CapiResourceLabel.SUBSCRIPTION) {
            if (hasResource(CapiResourceLabel.SUBSCRIPTION)) {
                session.oldCapi.loadSubscription(new DataListener() {
                    @Override
                    public void onData(Object result) {
                        SubscriptionResult sr = (SubscriptionResult) result;
                        products = sr.products;
                        notifyListener();
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyListener();
                    }
                });
            }
        }
    }
}
