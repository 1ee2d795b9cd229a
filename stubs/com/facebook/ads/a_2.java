// Stand-in for Audience Network's Ad (shrunk name a_2).
package com.facebook.ads;

/**
 * An ad of any format.
 */
public interface a_2 {
}
