/*
 * Stand-in for the billing library's owned purchases listener (shrunk names kept).
 */
package L0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface l_2 {
    void a(d_2 billingResult, List<Purchase> purchases);
}
