/*
 * Stand-in for the billing library's connection state listener (shrunk names kept).
 */
package L0;

import com.android.billingclient.api.d_2;

public interface h_2 {
    void a(d_2 billingResult);

    void b();
}
