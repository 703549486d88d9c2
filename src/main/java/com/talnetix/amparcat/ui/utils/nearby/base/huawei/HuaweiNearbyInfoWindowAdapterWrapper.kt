/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.talnetix.amparcat.ui.utils.nearby.base.huawei

class HuaweiNearbyInfoWindowAdapterWrapper
