// Stand-in for the outside in-app billing purchase, which is not rebuilt here. The stand-in billing
// never completes a purchase, so no instance is ever made.
package com.obdavik.tech.utils;

public class Purchase {

    private Purchase() {
    }

    /**
     * Fixed values here; the real class returns the purchase's own data.
     */
    public String getSku() {
        return "";
    }

    public String getDeveloperPayload() {
        return "";
    }
}
