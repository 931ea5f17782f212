/*
 * Answers whether ads may be personalized by asking a Consent provider that is created lazily,
 * once, under a class lock.
 */
package com.kp.core;

import com.google.ads.consent.Consent;

public final class ConsentHelper {

    private static ConsentProvider consent;

    private static synchronized ConsentProvider getConsent(){
        if(consent == null){
            consent = new Consent();
        }
        return consent;
    }

    public static boolean isAdPersonalized(){
        return getConsent().enableAdPersonalized();
    }

}
