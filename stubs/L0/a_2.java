/*
 * Stand-in for the billing library's acknowledge parameters (shrunk names kept): the token of the
 * purchase to acknowledge.
 */
package L0;

public class a_2 {
    private final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static a b() {
        return new a();
    }

    public static class a {
        private String purchaseToken;

        public a b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * This builds even with no token, whereas the library's builder throws.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
