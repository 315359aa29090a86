/*
 * Stand-in for the billing library's consume parameters (shrunk names kept): the token of the
 * purchase to consume.
 */
package L0;

public class j_2 {
    private final String purchaseToken;

    private j_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * This builds even with no token, whereas the library's builder throws.
         */
        public j_2 a() {
            return new j_2(purchaseToken);
        }
    }
}
