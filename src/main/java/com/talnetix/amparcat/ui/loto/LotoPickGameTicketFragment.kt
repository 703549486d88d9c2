/*
 * A fragment shows a game picker, and picking a game type replaces it with a ticket fragment for
 * that type. The picker lists a header image and three fixed game types, each with whatever the
 * view model's getFor returns. Each card has two layouts: a detail card with logo, Pick button and
 * optional stats when info is present, or a large image when it is null. The card and the Pick
 * button both send the same type back through onPress.
 */
package com.talnetix.amparcat.ui.loto

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.ticket.LogoTicketFragment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType.Joker
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType.Pick5of40
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType.Pick6of49
import com.talnetix.amparcat.ui.loto.info.LotoGameInfo

/**
 * Passes R.string.pick_game to LotoBaseFragment; the screen is built in buildComposeContent.
 */
class LotoPickGameTicketFragment : LotoBaseFragment(
    R.string.pick_game
) {

    @Composable
    override fun buildComposeContent() {
        // When the activity is null the safe call skips the swap, so the pick does nothing.
        LotoPickGameScreen { gameType ->
            getUserListActivity()?.replaceFragment(
                LogoTicketFragment.createWith(gameType),
                false
            )
        }
    }
}

/**
 * The view model defaults to viewModel(), so it is scoped to the nearest ViewModelStoreOwner
 * unless a caller passes one in.
 */
@Composable
fun LotoPickGameScreen(model: LotoGameInfoViewModel = viewModel(), onPress: (LotoGameType) -> Unit) {
    // Items render in a fixed order: header, Pick6of49, Pick5of40, Joker, then a 16dp bottom
    // spacer.
    LazyColumn {
        item () { LotoHeaderImage() }
        item { GameTypeButton(Pick6of49, model.getFor(Pick6of49), onPress) }
        item { GameTypeButton(Pick5of40, model.getFor(Pick5of40), onPress) }
        item { GameTypeButton(Joker, model.getFor(Joker), onPress) }
        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}


/**
 * Card for one game type, with 16dp padding on all sides but the bottom, so stacked cards are 16dp
 * apart.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun GameTypeButton(type: LotoGameType, info: LotoGameInfo? = null, onPress: (LotoGameType) -> Unit) {
    // Types with no iconResId fall back to the clover drawable; this painter also serves as the
    // logo's placeholder and error image and as the null-info image.
    val painter = painterResource(id = type.iconResId ?: R.drawable.clover)
    // A null name gives an empty title, which becomes the content description.
    val title = type.name ?: ""
    Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        Card(
            onClick = {
                      onPress(type)
            },
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White,
            elevation = 3.dp
        ) {
            if(info != null) {
                // available games
                Column(modifier = Modifier.padding(0.dp)) {
                    // Header row on green at 10% alpha: logo at the start, Pick button pushed to
                    // the end.
                    Row(
                        modifier = Modifier
                            .background(color = colorResource(id = R.color.green_text).copy(alpha = 0.1f))
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {

                        // Loads the logo from info.image's URL into a fixed 70x50dp box, fitted
                        // without cropping; while it loads or after a failure the type's painter
                        // is shown.
                        AsyncImage(
                            model = info.image?.url,
                            contentDescription = title,
                            modifier = Modifier
                                .width(70.dp)
                                .height(50.dp),
                            placeholder = painter,
                            error = painter,
                            contentScale = ContentScale.Fit
                        )

                        // Weight 1 takes all spare width in the row, which pushes the Pick button
                        // to the end.
                        Spacer(modifier = Modifier.weight(1f))

                        AppSmallButton(stringResource(id = R.string.pick), theme = AppCtaButtonTheme.greenSmall, onClick = {
                            onPress(type)
                        })
                    }

                    AppListDivider()

                    Column(
                        modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)) {
                        // Each of the three stats is drawn only when its field is non-null, so a
                        // card can show any subset of them, or none, below the divider.
                        info.totalWonTickets?.let {
                            // The label joins two string resources, separated by spaces, with a
                            // fixed site text.
                            GameInfoLabel(stringResource(id = R.string.tickets_won) + " " + stringResource(id = R.string.through) + " AmParcat/.ro/")
                            Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                                GameInfoValue(it.toString())
                                // In the bottom-aligned row, the 12sp suffix is raised 2dp beside
                                // the 16sp count.
                                AppText(text = " " + stringResource(id = R.string.so_far), modifier = Modifier.padding(bottom = 2.dp), fontSize = 12.sp)
                            }
                        }

                        info.nextDraw?.let {
                            // This 10dp spacer is drawn even when no won count is shown, so it can
                            // be the first thing under the divider.
                            Spacer(modifier = Modifier.height(10.dp))
                            GameInfoLabel(stringResource(id = R.string.next_extraction_day))
                            // nextDraw is a String and is shown exactly as given, with no date
                            // formatting.
                            GameInfoValue(it)
                        }

                        info.totalPrizes?.let {
                            Spacer(modifier = Modifier.height(10.dp))
                            GameInfoLabel(stringResource(id = R.string.total_prize_value))
                            GameInfoValue(it)
                        }
                    }
                }

            } else {
                // Coming soon
                Image(
                    painter = painter,
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(Color.White)
                        .padding(horizontal = 60.dp, vertical = 16.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Stat label: 12sp bold text.
 */
@Composable
private fun GameInfoLabel(title: String) {
    AppText(text = title, fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/**
 * Stat value: 16sp bold green title, indented 14dp from the label.
 */
@Composable
private fun GameInfoValue(value: String) {
    AppTitle(text = value, modifier = Modifier.padding(start = 14.dp), color = colorResource(
        id = R.color.green_text
    ), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}


/**
 * Image-only card; a null onClick becomes an empty lambda, so the card still takes taps but does
 * nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LotoButton(painter: Painter, title: String, onClick: (()->Unit)? = null) {
    Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        Card(
            onClick = onClick ?: {},
            shape = RoundedCornerShape(10.dp),
            elevation = 3.dp
        ) {
            Image(
                painter = painter,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .background(Color.White)
                    .padding(horizontal = 60.dp, vertical = 16.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Preview of the null-info layout, since no info is passed.
 */
@Preview
@Composable
fun GameTypeButtonPreview() {
    GameTypeButton(Pick6of49) {}
}

/**
 * Preview with all three stats set, including a long totalPrizes string that shows how a value
 * wraps.
 */
@Preview
@Composable
fun GameTypeButtonWithInfoPreview() {
    GameTypeButton(Pick6of49, LotoGameInfo(
        gameType = LotoGameType.Server(slug = Pick6of49.slug),
        nextDraw = "2023-01-10 12:33:30",
        totalPrizes = "peste 10k Coco mult mare text aici. foarte mult text.",
        totalWonTickets = 2035)) {}
}
