/*
 * Adds NavController helpers that check the back stack and guard navigation, plus a builder that
 * registers a PagoDestination as a composable route. isFragmentInBackStack treats any exception
 * from getBackStackEntry as the destination being absent.
 */
package app.pago.buffer.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import app.pago.buffer.navigation.PagoBaseNavArg
import app.pago.buffer.navigation.PagoDestination

import androidx.compose.runtime.Composable

fun NavController.isFragmentInBackStack(destinationId: Int) = try {
    getBackStackEntry(destinationId)
    true
} catch (e: Exception) {
    false
}

fun NavController.navigateSafe(
    directions: NavDirections,
    navOptions: NavOptions?
) {
    val action = currentDestination?.getAction(directions.actionId)
    // A missing current destination or action gives 0, which ends the call without navigating.
    val destinationId = action?.destinationId ?: 0
    if (destinationId == 0) {
        return
    }
    val destination = currentDestination
    // The target is looked up in the current destination itself when it is a graph, otherwise in
    // its parent graph.
    val graph = if (destination is NavGraph) destination else destination?.parent

    if (graph != null && graph.findNode(destinationId) != null) {
        navigate(directions, navOptions)
    }
}

fun <T : PagoBaseNavArg> NavGraphBuilder.composableRoute(
    destination: PagoDestination<T>,
    navController: NavController,
    content: @Composable (T?) -> Unit,
) = composable(destination.route) {
    // The value from getResult may be null and is passed to content unchanged.
    val result = destination.getResult(navController)
    content(result)
}
