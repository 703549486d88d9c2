/*
 * Gives an AppCompatActivity a PermissionDelegate for the given permission type, with the activity
 * passed in as its host.
 */
package app.pago.buffer.extensions

import androidx.appcompat.app.AppCompatActivity

import app.pago.buffer.permissions.PermissionDelegate
import app.pago.buffer.usecase.PermissionUseCase

fun AppCompatActivity.permissionUseCase(
    permissionType: PermissionUseCase.PermissionType,
) = PermissionDelegate(permissionType, this)
