/*
 * Stand-in for the billing library's sku details query (shrunk names kept): the skus and their
 * type ("inapp" or "subs").
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final List<String> skus;
    final String type;

    private f_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();
        private String type;

        public a_2 b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public a_2 c(String type) {
            this.type = type;
            return this;
        }

        public f_2 a() {
            return new f_2(skus, type);
        }
    }
}
