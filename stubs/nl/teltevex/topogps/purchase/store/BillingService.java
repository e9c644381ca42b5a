package nl.teltevex.topogps.purchase.store;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (Google Play Billing), which can't be reached here.
 * It answers that no product is paid, and a purchase never completes. Nothing here marks a
 * product as paid; only a test of this package may add one to paidProductIDs.
 */
public class BillingService {

    static final Set<String> paidProductIDs = new HashSet<>();

    public static boolean isPaid(String productID) {
        return paidProductIDs.contains(productID);
    }

    /**
     * Asks the store to buy the product; returns whether it is paid afterwards.
     */
    public static boolean purchase(String productID) {
        return isPaid(productID);
    }
}
