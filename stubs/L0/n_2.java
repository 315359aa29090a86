/*
 * Stand-in for the billing library's owned purchases query (shrunk names kept): the type,
 * "inapp" or "subs".
 */
package L0;

public class n_2 {
    private final String productType;

    private n_2(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private String productType;

        public a_2 b(String productType) {
            this.productType = productType;
            return this;
        }

        public n_2 a() {
            return new n_2(productType);
        }
    }
}
