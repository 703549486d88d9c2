package com.talnetix.amparcat.ui.parking

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.arlib.floatingsearchview.FloatingSearchView
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.map.MapPlaceManager
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.map
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The parking map from Home: places around the set position (also one known only after the map opened), search by
 * name, the place bubble's price; location allowed at the map's own request centres it on the position and its nearest
 * place.
 */
@RunWith(AndroidJUnit4::class)
class ParkingMapTest {
    /** The places loaded stay in MapPlaceManager's companion for the process: the next test starts with none, as a new process does. */
    @After
    fun forgetLoadedPlaces() {
        for (name in listOf("mPlaceList", "mPlaceMap")) {
            when (val shared = MapPlaceManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)) {
                is MutableList<*> -> shared.clear()
                is MutableMap<*, *> -> shared.clear()
            }
        }
    }

    @Test
    fun mapShowsNearbyPlacesFindsOneByNameAndShowsItsPrice() {
        signIn()
        setPosition()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!

        waitUntil("places on the map") { map(fragment.requireView())?.polygons?.isNotEmpty() == true }
        val names = map(fragment.requireView())!!.polygons.mapNotNull { (it.tag as? Place)?.name }
        assertTrue(names.toString(), "Piata Unirii" in names)
        assertFalse("a place of another city is not loaded", "Piata Victoriei" in names)

        // The pin is over Piata Unirii (area price 4 RON / h): its bubble shows the price.
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
        assertTrue(texts(fragment.placeBubble).toString(), texts(fragment.placeBubble).any { it.contains("4") })
        // The place's count of places is formatted into its label.
        assertTrue(texts(fragment.placeBubble).toString(), texts(fragment.placeBubble).any { it.endsWith("40 places") })

        val search = views(fragment.requireView()).filterIsInstance<FloatingSearchView>().first()
        search.setSearchFocused(true)
        // The user types after the screen is drawn and the empty query's answer came (after the search's 300 ms pause).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        views(search).filterIsInstance<EditText>().first().setText("Victoriei")
        waitUntil("the search suggestion") { texts(search).any { it.contains("Piata Victoriei") } }
    }

    @Test
    fun mapOpenedBeforeAnyPositionIsKnownShowsThePlaceOfTheFirstFix() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        // No position known yet: the map is set up all the same (the last-known answer is none).
        waitUntil("the map") { map(fragment.requireView()) != null }

        setPosition()
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
    }

    @Test
    fun locationAllowedAtTheMapsRequestCentresTheMapOnTheNearestPlace() {
        signIn()
        // The device has a position by Piata Unirii, but location is not allowed yet: the map asks for it.
        setPosition(46.7701, 23.5893)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        waitUntil("the map without location") { map(fragment.requireView()) != null }
        val request = shadowOf(home).lastRequestedPermission!!
        assertTrue(request.requestedPermissions.toList().toString(), Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // The user allows it, and the system hands the answer back.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
        val pin = fragment.latLngUnderPin!!
        assertEquals(46.7701, pin.latitude, 0.0005)
        assertEquals(23.5893, pin.longitude, 0.0005)
        // The place's details (its schedule) come with it.
        waitUntil("the place's schedule") { texts(fragment.placeBubble).any { it.contains("08:00") } }
    }
}
