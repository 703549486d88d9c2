package com.talnetix.amparcat.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.gdpr.GDPRPolicyItem
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoListItem
import com.talnetix.amparcat.ui.account.gdpr.viewModel.StartGDPRViewModel
import com.talnetix.amparcat.ui.compose.AppCheckboxColors

/**
 * Shows the model's policy items as checkbox rows. While model.loading is true, only a centred
 * white spinner is shown.
 */
@Composable
private fun GDPRAgreementView(
    model:StartGDPRViewModel,
    onPressUrl:(String)->Unit
){
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        if(!model.loading){
            model.items.forEach {
                // InfoMessage entries are deliberately rendered as nothing. Only PolicyItem
                // entries produce a row.
                when(it){
                    is DataPolicyInfoListItem.InfoMessage -> {}
                    is DataPolicyInfoListItem.PolicyItem -> {
                        // Each toggle reports the item and its new checked value to the model
                        // through onCheckChange.
                        GDPRPolicyItem(
                            modifier = Modifier.padding(start = 10.dp),
                            item = it.item,
                            cardBackgroundColor = Color.White,
                            titleColor = colorResource(id = R.color.dark_blue_text),
                            checkboxColors = AppCheckboxColors.invertedColors(),
                            onChecked = {value-> model.onCheckChange(it.item,value)},
                            onPressUrl = onPressUrl
                        )
                    }
                }}
        }else{
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center){
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}
