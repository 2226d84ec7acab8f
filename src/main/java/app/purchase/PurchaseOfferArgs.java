/*
 * Reads the required price string from a navigation Bundle into a map and hands it back through
 * getPrice. fromBundle throws IllegalArgumentException when the key is absent or its value is
 * null, so on an instance that fromBundle built, getPrice never returns null.
 */
package app.purchase;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments of the purchase offer: the price text its title shows.
 */
public class PurchaseOfferArgs {
    public final HashMap arguments = new HashMap();

    /** The price is required, as the navigation graph declares it. */
    public static PurchaseOfferArgs fromBundle(Bundle bundle) {
        PurchaseOfferArgs result = new PurchaseOfferArgs();
        // The class loader is set before any value is read from the Bundle.
        bundle.setClassLoader(PurchaseOfferArgs.class.getClassLoader());
        if (!bundle.containsKey("price")) {
            throw new IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue");
        }
        String price = bundle.getString("price");
        if (price == null) {
            throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("price", price);
        return result;
    }

    public String getPrice() {
        return (String) arguments.get("price");
    }
}
