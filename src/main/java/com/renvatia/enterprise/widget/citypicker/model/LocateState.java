/*
 * Defines three distinct int codes for a location-lookup status.
 */
package com.renvatia.enterprise.widget.citypicker.model;

public class LocateState {

    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;


}
