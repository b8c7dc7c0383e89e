/*
 * Base activity that inflates a subclass-chosen layout through data binding, keeps the binding for
 * subclasses, and logs each lifecycle callback it overrides under the subclass's name. onCreate
 * sets the binding, so subclasses may only touch it after calling super.onCreate. The binding type
 * D must be the one generated for the layout that layoutResource returns.
 */
package nl.elmeno.tmobile.my.activity

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import unnamed.CrashlyticsLogger

abstract class DataBindingActivity<D : ViewDataBinding> : AppCompatActivity() {
    /**
     * Computed on each read from the runtime class, so a subclass logs under its own simple name
     * rather than this base class's.
     */
    val logTag: String
        get() = javaClass.simpleName

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var databinding: D

    // region app life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super, so the entry appears even if the framework call throws.
        CrashlyticsLogger.warn(logTag, "onCreate")
        super.onCreate(savedInstanceState)

        // loads resource which renders this view
        databinding = DataBindingUtil.setContentView(this, layoutResource)
    }

    override fun onDestroy() {
        CrashlyticsLogger.warn(logTag, "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        CrashlyticsLogger.warn(logTag, "onPause")
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        CrashlyticsLogger.warn(logTag, "onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        CrashlyticsLogger.warn(logTag, "onResume")
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CrashlyticsLogger.warn(logTag, "onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        CrashlyticsLogger.warn(logTag, "onStart")
        super.onStart()
    }

    override fun onStop() {
        CrashlyticsLogger.warn(logTag, "onStop")
        super.onStop()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        CrashlyticsLogger.warn(logTag, "onRestoreInstanceState with persistent state")
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }
    // endregion

    abstract val layoutResource: Int
}
