/*
 * Stand-in for the billing library's sku details listener (shrunk names kept).
 */
package L0;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface o_2 {
    void a(d_2 billingResult, List<SkuDetails> skuDetails);
}
