/*
 * Defines three fixed layout kinds: Circular, Random and None.
 */
package com.syneno.shapecollage.model;

public enum LayoutType {Circular,Random,None};
