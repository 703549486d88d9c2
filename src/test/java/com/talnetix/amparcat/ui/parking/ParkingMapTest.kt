package com.talnetix.amparcat.ui.parking

import android.Manifest
import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.arlib.floatingsearchview.FloatingSearchView
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.map
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** H3: the parking map from Home: places around the set position (also one known only after the map opened), search by name, the place bubble's price. */
@RunWith(AndroidJUnit4::class)
class ParkingMapTest {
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
}
