/*
 * Renders one parking place as an elevated card: the place's config is split into three tag
 * groups, each drawn as a labelled grid row of icon tags, followed by the parking code.
 * AppPlaceUIView owns the card and calls TagList once per group. TagList lays out the grid and
 * hands each cell to AppPlaceTagView. A place with no tags shows only its parking code.
 */
package com.talnetix.amparcat.ui.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.model.PlaceConfig
import com.talnetix.amparcat.ui.compose.AppText

@Composable
fun AppPlaceUIView(
    place: Place,
    minHeight: Dp = 0.dp,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null
) {
    // This is rebuilt on every recomposition from place.config. It supplies the plain,
    // free-parking and time-limit tag lists.
    val placeConfig = PlaceConfig.Tag.buildTags(place.config)

    val shape = RoundedCornerShape(4.dp)
    // The minimum height and full width are chained after the caller's modifier.
    Card(
        modifier.defaultMinSize(minHeight = minHeight).fillMaxWidth(),
        shape = shape,
        elevation = 8.dp,
        backgroundColor = backgroundColor,
        border = border
    ) {
        Column(Modifier.padding(8.dp)) {
            // Plain tags get no label, unlike the two groups below.
            TagList(placeConfig.tags)
            TagList(placeConfig.freeTags, stringResource(id = R.string.free_parking_colon))
            TagList(placeConfig.timeLimitTags, stringResource(id = R.string.time_limit_colon))
            AppText(text = stringResource(id = R.string.parking_code_colon) + " " + place.parkingCode)
        }
    }
}

@Composable
private fun TagList(tags: List<PlaceConfig.Tag>, tagsLabel: String? = null) {
    // An empty list emits nothing, not even its label.
    if (tags.isNotEmpty()) {
        Row() {
            tagsLabel?.let {
                AppText(it)
            }
            // Adaptive(8.dp) fits as many columns of at least 8dp as the width allows. At 320dp
            // that is 40 columns, and a tag with spanSize 3 takes three of them.
            LazyVerticalGrid(columns = GridCells.Adaptive(8.dp)) {
                items(tags, span = { item -> GridItemSpan(item.spanSize) }) { item ->
                    AppPlaceTagView(tag = item)
                }
            }
        }
    }
}

@Composable
internal fun AppPlaceTagView(tag: PlaceConfig.Tag) {
    Row(Modifier.padding(horizontal = 4.dp)) {
        Image(
            painterResource(tag.iconResId),
            contentDescription = null,
            modifier = Modifier
                .width(20.dp)
                .height(20.dp),
            contentScale = ContentScale.Fit,
        )
        // When extra is null, the icon is shown alone.
        tag.extra?.apply {
            AppText(this)
        }
    }
}
