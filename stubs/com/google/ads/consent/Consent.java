/*
 * Stand-in for the ad consent service: no consent can be asked for here, so it is never given and
 * ads are not personalised.
 */
package com.google.ads.consent;

import com.kp.core.ConsentProvider;

public class Consent implements ConsentProvider {

    @Override
    public boolean enableAdPersonalized() {
        return false;
    }
}
