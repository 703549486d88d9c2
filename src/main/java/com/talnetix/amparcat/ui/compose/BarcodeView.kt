/*
 * Turns a string into a barcode image of the chosen format and size, encoding it on a background
 * thread and showing it once ready. The bitmap lives in remembered state that the launched effect
 * fills whenever any input changes; until then nothing is drawn.
 */
package com.talnetix.amparcat.ui.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.google.zxing.BarcodeFormat
import com.talnetix.amparcat.utils.createBarcodeBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BarcodeView(
    barcodeStr: String,
    modifier: Modifier = Modifier,
    barcodeFormat: BarcodeFormat,
    width: Int,
    height: Int
) {
    // Stays null until the first build finishes and is not cleared on new inputs, so the previous
    // barcode stays visible while a rebuild runs.
    val barcodeBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on every input, so a new string, format, width or height rebuilds the bitmap.
    LaunchedEffect(barcodeStr, barcodeFormat, width, height) {
        // Runs in the effect's scope, so new inputs cancel an earlier build before it can
        // set the bitmap.
        launch(Dispatchers.Default) {
            val bitmap = createBarcodeBitmap(barcodeStr, barcodeFormat, width, height)
            // Writes the result back on the main thread, where Compose reads the state.
            withContext(Dispatchers.Main) {
                barcodeBitmapState.value = bitmap
            }
        }
    }

    barcodeBitmapState.value?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "Barcode",
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
}

@Preview
@Composable
fun PreviewBarcodeView() {
    // Uses fixed 400 by 200 pixel dimensions and the default modifier.
    BarcodeView("123456789012", barcodeFormat = BarcodeFormat.EAN_13, width = 400, height = 200)
}
