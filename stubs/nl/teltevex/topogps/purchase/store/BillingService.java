package nl.teltevex.topogps.purchase.store;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (Google Play Billing), which can't be reached here.
 * It answers that no product is paid, and a purchase never completes. Only a test may mark a
 * product as paid: setPaid is package-private, for the tests of this package.
 */
public class BillingService {

    private static final Set<String> paidProductIDs = new HashSet<>();

    public static boolean isPaid(String productID) {
        return paidProductIDs.contains(productID);
    }

    /**
     * Asks the store to buy the product; returns whether it is paid afterwards.
     */
    public static boolean purchase(String productID) {
        return isPaid(productID);
    }

    static void setPaid(String productID, boolean paid) {
        if (paid) paidProductIDs.add(productID);
        else paidProductIDs.remove(productID);
    }
}
