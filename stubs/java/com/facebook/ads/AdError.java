// Stand-in for Facebook Audience Network's AdError (the ad service is not rebuilt here).
package com.facebook.ads;

/**
 * No error code or message, unlike Audience Network.
 */
public class AdError {
}
