/*
 * Stand-in for the Google Mobile Ads SDK: the state handed to OnInitializationCompleteListener.
 */
package com.google.android.gms.ads.initialization;

/**
 * This is an empty class here, whereas in the SDK it reports the status of each adapter.
 */
public class InitializationStatus {
}
