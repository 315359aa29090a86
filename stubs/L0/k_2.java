/*
 * Stand-in for the billing library's consumed listener (shrunk names kept).
 */
package L0;

import com.android.billingclient.api.d_2;

public interface k_2 {
    void a(d_2 billingResult, String purchaseToken);
}
