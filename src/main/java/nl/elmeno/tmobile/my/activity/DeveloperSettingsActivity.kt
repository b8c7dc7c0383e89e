/*
 * Shows a developer settings screen that reads and changes host settings through a
 * DeveloperHostConfig. The toggle flips the staging flag, and two URL rows each open an input
 * dialog that edits the capi host or the App2Web test host. At most one dialog is tracked at a
 * time: the show methods do nothing while it is showing, and confirm handlers dismiss it before
 * saving. After every change, refreshViews re-reads the config and redraws the toggle, the reset
 * row and the URL rows, which are clickable only while staging is on. The presenter is created in
 * onCreate and cleared in onDestroy, so every call on it is null-safe.
 */
package nl.elmeno.tmobile.my.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import unnamed.ActivityDeveloperSettingsBinding
import unnamed.BaseActivity
import io.reactivex.rxjava3.functions.Consumer
import unnamed.DeveloperHostConfig
import unnamed.DrawableIds
import unnamed.LayoutIds
import unnamed.StringIds

class DeveloperSettingsActivity : BaseActivity<ActivityDeveloperSettingsBinding>() {

  /**
   * Null before onCreate and after onDestroy; every use goes through ?. so late callbacks become
   * no-ops.
   */
  private var presenter: DeveloperHostConfig? = null
  /**
   * Replaced whenever a new dialog is shown but never reset to null, so its showing state is what
   * gates new dialogs.
   */
  private var activeDialog: Dialog? = null

  override val layoutResId: Int = LayoutIds.activity_developer_settings

  @SuppressLint("SetTextI18n")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    presenter = DeveloperHostConfig(this)

    binding.blockRow.setOnClickListener { v ->
      showResetDialog(v)
    }

    binding.blockToggle.setOnClickListener { v ->
      onBlockToggled(v)
    }

    binding.primaryUrlView.setOnClickListener(::editPrimaryUrl)
    binding.secondaryUrlView.setOnClickListener(::editSecondaryUrl)

    refreshViews()

    binding.appVersionView.text = "App version: 8.4.1"
    binding.buildNumberView.text = "Build number: 850873"
    binding.buildIdView.text = "Build ID: 850873"
  }

  override fun onDestroy() {
    dismissDialog()
    presenter = null
    super.onDestroy()
  }

  private fun showBlockedToast(blocked: Boolean) {
    Toast.makeText(this, "The capi blocked status just changed to $blocked", Toast.LENGTH_LONG).show()
  }

  /**
   * Overrides the BaseActivity hook so each reported blocked status is shown as a toast.
   */
  override fun blockedCallback(): Consumer<Boolean> = Consumer { isBlocked ->
    showBlockedToast(isBlocked)
  }

  fun showResetDialog(view: View?) {
    if (isNoDialogShowing()) {
      activeDialog = AlertDialog.Builder(this)
        .setMessage("Reset URLs?")
        .setPositiveButton(android.R.string.ok, ::onResetConfirmed)
        .setNegativeButton(android.R.string.cancel, ::onResetCancelled)
        .show()
    }
  }

  private fun onResetConfirmed(dialog: DialogInterface, which: Int) {
    dismissDialog()
    presenter?.resetUrls()
    refreshViews()
  }

  private fun onResetCancelled(dialog: DialogInterface, which: Int) {
    dismissDialog()
  }

  /**
   * Writes the inverse of the current staging flag, then redraws so the toggle, reset row and URL
   * rows follow the new value.
   */
  fun onBlockToggled(v: View?) {
    presenter?.let {
      it.setStaging(it.isStaging() == false)
    }
    refreshViews()
  }

  fun editPrimaryUrl(v: View?) {
    showEditDialog(this, StringIds.title_change_capi_url, StringIds.message_change_capi_url, presenter?.getCapiHost() ?: "", {
      dismissDialog()
      presenter?.setCapiHost(it ?: "")
      refreshViews()

    }, {})
  }

  fun editSecondaryUrl(v: View?) {
    showEditDialog(this, StringIds.title_change_capi_url, StringIds.message_change_capi_url, presenter?.getApp2WebTestHost() ?: "", {
      dismissDialog()
      presenter?.setApp2WebTestHost(it ?: "")
      refreshViews()
    }, {})
  }

  private fun onInputConfirmed(zw: ((String) -> Unit)?, input: EditText, dialog: DialogInterface, which: Int) {
    zw?.invoke(input.text.toString())
  }

  private fun onInputCancelled(ww: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    ww?.invoke()
  }

  /**
   * Dismisses only a dialog that is showing and swallows any exception from dismiss, so handlers
   * and onDestroy can call it in any state.
   */
  fun dismissDialog() {
    if (activeDialog?.isShowing == true) {
      try {
        activeDialog?.dismiss()
      } catch (e: Exception) {
      }
    }
  }

  /**
   * True when no dialog was ever shown or the last one is closed; both dialog builders check it
   * first.
   */
  fun isNoDialogShowing() = activeDialog == null || activeDialog?.isShowing != true

  /**
   * Returns null without showing anything while a dialog is open. Otherwise the EditText starts
   * with the current value, OK passes its text to zw, and Cancel calls ww.
   */
  fun showInputDialog(context: Context, title: String, message: String, initial: String, zw: ((String) -> Unit)? = null, ww: (() -> Unit)? = null): AlertDialog? {
    if (isNoDialogShowing()) {
      val alert = AlertDialog.Builder(context)
      alert.setTitle(title)
      alert.setMessage(message)

      val input = EditText(context)
      input.setText(initial)
      input.hint = initial
      input.isFocusable = true
      input.imeOptions = EditorInfo.IME_ACTION_DONE
      input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
      alert.setView(input)

      alert.setPositiveButton(context.getString(android.R.string.ok)) { dialog, which -> onInputConfirmed(zw, input, dialog, which) }
      alert.setNegativeButton(context.getString(android.R.string.cancel)) { dialog, which -> onInputCancelled(ww, dialog, which) }

      return alert.create().also {
        it.show()
        activeDialog = it
      }
    }
    return null
  }

  fun showEditDialog(context: Context, titleId: Int, messageId: Int, initial: String, zw: ((String) -> Unit)? = null, ww: (() -> Unit)? = null) =
    showInputDialog(context, context.getString(titleId), context.getString(messageId), initial, zw, ww)

  fun refreshViews() {
    val primaryUrlView: TextView = binding.primaryUrlView
    val secondaryUrlView: TextView = binding.secondaryUrlView
    // A missing presenter counts as not staging, so the toggle is unchecked and the reset row is
    // disabled.
    binding.blockToggle.isChecked = presenter?.isStaging() ?: false
    binding.blockRow.isClickable = presenter?.isStaging() ?: false
    binding.blockRow.isEnabled = presenter?.isStaging() ?: false

    binding.primaryUrlView.text = presenter?.getCapiHost()
    binding.secondaryUrlView.text = presenter?.getApp2WebTestHost()
    // Example: with staging on, both URL rows get the selector background and become clickable;
    // otherwise they get the plain rounded background and take no clicks.
    val bg = when (presenter?.isStaging()) {
      true -> DrawableIds.selector_white_grey_background
      else -> DrawableIds.bg_rect_rounded_white
    }
    primaryUrlView.setBackgroundResource(bg)
    secondaryUrlView.setBackgroundResource(bg)

    val enabled = presenter?.isStaging() ?: false
    primaryUrlView.isClickable = enabled
    secondaryUrlView.isClickable = enabled
  }
}
