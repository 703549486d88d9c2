package app.pago.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hand-written app.pago.ui.R keeps its ids; the resource step must give those ids to the
 * resources of the same names.
 */
@RunWith(RobolectricTestRunner::class)
class UiResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun handWrittenIdsNameTheirResources() {
        val res = context.resources
        assertEquals("layout/list_item_spacer", res.getResourceTypeName(R.layout.list_item_spacer) + "/" + res.getResourceEntryName(R.layout.list_item_spacer))
        assertEquals("string/pago_principal_btn_text_ui", res.getResourceTypeName(R.string.pago_principal_btn_text_ui) + "/" + res.getResourceEntryName(R.string.pago_principal_btn_text_ui))
        assertEquals("Continue", context.getString(R.string.pago_principal_btn_text_ui))
    }
}
