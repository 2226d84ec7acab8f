/*
 * Describes the action from home to the purchase offer destination, with a single required price
 * string. The constructor stores the price, and getArguments copies it into the Bundle. Unlike the
 * other home actions, it has no numeric argument and no default value.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToPurchaseOffer implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionHomeToPurchaseOffer(@NonNull String price, DirectionsMarker marker) {
        // Rejecting null here keeps getPrice non-null and guarantees the Bundle carries a price.
        if (price == null) {
            throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
        }
        arguments.put("price", price);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Only price is written, with no default branch, so the Bundle holds exactly this one key.
        if (arguments.containsKey("price")) {
            String price = (String) arguments.get("price");
            __result.putString("price", price);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_to_purchaseOffer;
    }

    @NonNull
    public String getPrice() {
        return (String) arguments.get("price");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ActionHomeToPurchaseOffer that = (ActionHomeToPurchaseOffer) object;
            if (arguments.containsKey("price") != that.arguments.containsKey("price")) {
                return false;
            }
            // A null-safe comparison of the price strings decides equality once presence matches.
            return getPrice() != null ? getPrice().equals(that.getPrice()) : that.getPrice() == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Example: a price whose String hash is h gives 31 + h, which is then multiplied by 31 and
        // added to the action id.
        __result = 31 * __result + (getPrice() != null ? getPrice().hashCode() : 0);
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToPurchaseOffer(actionId=" + getActionId() + "){" +
                "price=" + getPrice() +
                "}";
    }
}
