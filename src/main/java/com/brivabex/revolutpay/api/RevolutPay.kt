/*
 * Lets a RevolutPayButton build its own controller by passing itself to a_2.a.a.
 */
package com.brivabex.revolutpay.api

import com.brivabex.revolutpay.revolutpay.a_2
import com.brivabex.revolutpay.ui.button.RevolutPayButton
import com.brivabex.revolutpay.ui.button.RevolutPayButtonController

fun RevolutPayButton.createController(): RevolutPayButtonController =
  a_2.a.a(this)
