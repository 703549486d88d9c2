/*
 * Typed destination; getResult reads the argument stored under key, checking the previous
 * back-stack entry's saved state before the current one.
 */
package app.pago.buffer.navigation

import androidx.navigation.NavController

interface PagoDestination<T : PagoBaseNavArg> {
    val route: String
    val key: String
    val value: T
    fun getResult(navController: NavController): T? {
        (navController.previousBackStackEntry?.savedStateHandle?.get(key) as T?)?.let { return it }
        return navController.currentBackStackEntry?.savedStateHandle?.get(key)
    }
}
