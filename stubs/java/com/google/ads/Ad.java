/** Stand-in for the old AdMob SDK's ad marker interface. */
package com.google.ads;

public interface Ad {
}
