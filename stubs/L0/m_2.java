/*
 * Stand-in for the billing library's purchases updated listener (shrunk names kept).
 */
package L0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface m_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
