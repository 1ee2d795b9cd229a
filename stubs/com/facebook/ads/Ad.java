// Stand-in for Audience Network's Ad.
package com.facebook.ads;

/**
 * An ad of any format.
 */
public interface Ad {
}
