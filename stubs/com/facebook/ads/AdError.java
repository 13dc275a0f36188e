// Stand-in for Facebook Audience Network (audience-network-sdk): why a load failed.
package com.facebook.ads;

public class AdError {
}
