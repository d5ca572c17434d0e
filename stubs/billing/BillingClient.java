// Stand-in for the store's billing service, which can't be had here. It answers unpaid: a purchase
// never completes and no product is owned. Only a test's own call to setOwned marks a product owned.
package billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingClient {
    private static final BillingClient instance = new BillingClient();

    private final Set<String> owned = new HashSet<>();

    private BillingClient() {
    }

    public static BillingClient getInstance() {
        return instance;
    }

    /** Starts a purchase; true when the product is owned afterwards. */
    public synchronized boolean launchPurchase(String productId) {
        return owned.contains(productId);
    }

    /** Asks which products the user owns. */
    public synchronized boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /** For tests only. */
    public synchronized void setOwned(String productId, boolean isOwned) {
        if (isOwned) owned.add(productId); else owned.remove(productId);
    }
}
