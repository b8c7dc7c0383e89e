@file:JvmName("BannerActionKt")

package nl.elmeno.tmobile.my.service.elrifen

import androidx.appcompat.app.AppCompatActivity
import unnamed.DI
import unnamed.Navigator
import unnamed.TrackingTagManager

/**
 * Steps run in order: tracking event, then conversion, then navigation. Conversion needs both a
 * model and a non-null activity; a missing activity skips only that step.
 */
fun doBannerAction(activity: AppCompatActivity?, action: BannerAction, tagManager: TrackingTagManager, navigator: Navigator) {
    action.firebaseTrackingInfo()?.let { (eventName, params) -> tagManager.trackEvent(eventName, params) }
    action.elriFenViewModel?.let { model -> activity?.let { DI.injector().getElriFenService().trackBannerConversion(it, model) } }
    action.navigationDestination?.let { destination -> navigator.navigate(destination) }
}
