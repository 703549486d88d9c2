package com.talnetix.amparcat.ui.parking

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.credits.CreditsTestSupport

/** The parking tests' own steps, over the credits tests' common ones (sign-in, position, waiting, texts). */
object ParkingTestSupport {
    /** A signed-in user with [credit] credits and the car CJ01ABC; [autoParking] parks with credits at once. */
    fun signIn(credit: Double = 50.0, autoParking: Boolean = false): JsonObject {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val user = CreditsTestSupport.signIn(credit = credit)
        user.addProperty("auto_parking", autoParking)
        user.addProperty("agree_auto_parking", autoParking)
        SessionUtils.saveUserSession(ApiHelper.getGson().fromJson(user, AppUser::class.java), SessionUtils.accessToken)
        return user
    }

    inline fun <reified T : Fragment> FragmentActivity.fragment(): T? =
        allFragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    fun allFragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /** The map stand-in shown under [root]. */
    fun map(root: View): HuaweiMap? = CreditsTestSupport.views(root).filterIsInstance<MapView>().firstOrNull()?.map

    /** Forgets the screens [activity] started so far (Home's start-up prompts). */
    fun clearStarted(activity: android.app.Activity) {
        while (org.robolectric.Shadows.shadowOf(activity).nextStartedActivity != null) Unit
    }

    /** Texts Compose shows under [root] (its semantics). */
    fun composeTexts(root: View): List<String> =
        CreditsTestSupport.views(root).filterIsInstance<ViewRootForTest>().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    fun parkings() = Backend.store.table("parkings").values.toList()

    /** A place of the backend stand-in's reference data, as the app reads it. */
    fun place(id: String): Place = ApiHelper.getGson().fromJson(
        Backend.store.reference.getAsJsonArray("places").first { it.asJsonObject.get("id").asString == id }, Place::class.java)
}
