// Stand-in for the outside in-app billing inventory, which is not rebuilt here. It is always empty:
// nothing has been purchased.
package com.obdavik.tech.utils;

public class Inventory {

    Inventory() {
    }

    /**
     * Always false here; the real inventory checks the purchases it holds.
     */
    public boolean hasPurchase(String sku) {
        return false;
    }
}
