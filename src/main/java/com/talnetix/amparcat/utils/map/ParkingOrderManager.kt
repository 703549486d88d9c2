/*
 * Declares an empty singleton object with no state or members.
 */
package com.talnetix.amparcat.utils.map

object ParkingOrderManager
