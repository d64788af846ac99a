/** Stand-in for the Google Mobile Ads SDK's ad event listener base class. */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's callbacks, such as onAdLoaded.
 */
public abstract class AdListener {
}
