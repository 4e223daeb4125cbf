// Stand-in for the outside in-app billing result, which is not rebuilt here. The stand-in helper
// only ever makes results that report billing as unavailable.
package com.obdavik.tech.utils;

public class IabResult {
    private int m_response;

    /**
     * Takes no message text, unlike the real result, whose constructor also builds one.
     */
    IabResult(int response) {
        m_response = response;
    }

    public int getResponse() {
        return m_response;
    }

    public boolean isSuccess() {
        return m_response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
