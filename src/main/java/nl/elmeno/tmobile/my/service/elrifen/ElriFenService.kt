/*
 * Declares the banner service contract, which covers several areas. It provides model streams and
 * lookups per slot and attaches or detaches the current activity. It also exposes debug and enable
 * switches, a profile update, and tracking of views, conversions, feedback and purchases. The
 * companion holds fixed event category names.
 */
package nl.elmeno.tmobile.my.service.elrifen

import androidx.appcompat.app.AppCompatActivity
import java.util.HashMap
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent
import unnamed.BaseActivity
import unnamed.PriceSource
import unnamed.ProfileModel
import io.reactivex.rxjava3.core.Observable

interface ElriFenService {
    fun observable(banner: Banner): Observable<ElriFenViewModel>

    /**
     * A model can be looked up by interaction id or by slot. Either lookup may return null.
     */
    fun getViewModel(interactionId: String): ElriFenViewModel?
    fun getViewModel(type: Banner): ElriFenViewModel?

    fun isDebug(context: AppCompatActivity): Boolean
    fun setDebug(context: AppCompatActivity, debug: Boolean)

    /**
     * Attaches and detaches a BaseActivity.
     */
    fun setActivity(activity: BaseActivity<*>)
    fun removeActivity(activity: BaseActivity<*>)

    fun clearSelectedBannerCache(banner: Banner)

    fun updateModel(model: ProfileModel)

    fun trackBannerConversion(activity: AppCompatActivity, fragment: ElriFenViewModel)
    fun trackBannerPageView(activity: AppCompatActivity, fragment: ElriFenViewModel)

    fun updateVKFEForSubscription(vkgnValue: String)

    fun bcInfo(context: AppCompatActivity): String

    /**
     * Four enable inputs are declared separately: forced, config, remote config and roaming.
     */
    fun setEnabledForced(enabledForced: Boolean)
    fun setEnabledForConfig(enabled: Boolean)
    fun setEnabledForRemoteConfig(enabled: Boolean)
    fun setEnabledForRoaming(enabledForRoaming: Boolean)

    fun trackFeedBackRequest(activity: AppCompatActivity, event: OrchestratorEvent, model: ElriFenViewModel?)
    fun trackView(activity: AppCompatActivity, viewIdentifier: String?, viewTrackingModel: HashMap<String, String>?)
    fun trackInAppPurchase(activity: AppCompatActivity, priceSource: PriceSource)

    companion object {
        const val EventCategoryUsage = "Usage"
        const val EventCategoryCustomerProfile = "Customer profile"
        const val EventCategoryAppVersion = "App version"
        const val EventCategoryOverall = "Overall"
    }
}
