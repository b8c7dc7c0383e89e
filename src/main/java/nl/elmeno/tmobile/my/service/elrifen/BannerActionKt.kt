/*
 * Carries out the optional effects of a BannerAction in order: it logs the tracking event, records
 * a conversion, and then navigates.
 */
@file:JvmName("BannerActionKt")

package nl.elmeno.tmobile.my.service.elrifen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.DI
import unnamed.Navigator
import unnamed.TagManager

fun doBannerAction(activity: AppCompatActivity?, action: BannerAction, tagManager: TagManager, navigator: Navigator) {
    // A missing params Bundle is replaced with an empty one before logging.
    action.firebaseTrackingInfo()?.let { (eventName, params) -> tagManager.logEvent(eventName, params ?: Bundle()) }
    // The conversion is tracked only when both the model and the activity are non-null.
    action.elriFenViewModel?.let { model -> activity?.let { DI.injector().getElriFenService().trackBannerConversion(it, model) } }
    action.navigationDestination?.let { destination -> navigator.navigate(destination) }
}
