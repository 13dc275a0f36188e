// Stand-in for Facebook Audience Network (audience-network-sdk), whose served build loads its code
// from a dex at run time. Plain stand-in: no ad network is reached.
package com.facebook.ads;

public interface Ad {
}
