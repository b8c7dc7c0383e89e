/*
 * Shows and edits the signed-in user's profile screen: name, avatar photo, subscriber contact
 * details and address, a touch ID switch and a push-versus-SMS notification choice. onCreateView
 * wires the click, editor and switch listeners once the inherited view exists. onResume paints
 * from the locally stored session user, then fetches fresh subscriber details and paints again
 * when they arrive. Avatar changes run from a choice dialog in onClick, through the camera or
 * picker result in onActivityResult, into launchCrop, which resolves a file path and starts the
 * cropper, whose returned bitmap is stored on the user. The imageUri field carries the chosen
 * image between these steps, and the subscriber field holds the latest fetched details.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import nl.elmeno.android.legacy.ui.MediaTools;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.Address;
import nl.elmeno.tmobile.capi.model.resource.Subscriber;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.ChangePinActivity;
import nl.elmeno.tmobile.my.activity.MainActivity;
import nl.elmeno.tmobile.my.databinding.FragmentProfileBinding;
import nl.elmeno.tmobile.my.model.Avatar;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.User;
import nl.elmeno.tmobile.my.repository.UserRepository;
import nl.elmeno.tmobile.my.service.firebase.PushNotificationDelegate;
import nl.elmeno.tmobile.my.ui.ImagePicker;

import rx.functions.Action1;

/**
 * session, model, delegate and binding are not declared here, so they come from
 * MainCompatFragment; this class reads them and only replaces the model's session on logout.
 */
public class ProfileFragment extends MainCompatFragment<FragmentProfileBinding> {

    /**
     * Distinct request codes let onActivityResult tell camera, picker and cropper results apart;
     * PICK_IMAGE_REQUEST is only matched there and is never passed to startActivityForResult in
     * this class.
     */
    private static final int PICK_IMAGE_REQUEST = 9001;
    private static final int TAKE_PHOTO_REQUEST = 9002;
    private static final int CROP_IMAGE_REQUEST = 9003;

    /**
     * Set to a cache file before a camera capture, cleared before a library pick, and replaced by
     * the result's data URI when one comes back; launchCrop shows the error toast if it is still
     * null.
     */
    Uri imageUri = null;
    /**
     * Stays null until the first fetch in onResume succeeds; every read checks for null, so until
     * then the screen falls back to the stored user's fields.
     */
    Subscriber subscriber;

    /**
     * Created lazily the first time the notification preference actually changes.
     */
    PushNotificationDelegate pushDelegate;

    @Override
    public void onDetach() {
        // Releases the delegate's subscriptions and drops it, so a later preference change after
        // reattaching builds a new delegate.
        if (pushDelegate != null) {
            pushDelegate.subscriptions.unsubscribe();
            pushDelegate = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a session nothing is painted or wired, and the views keep their layout defaults.
        if (session != null) {
            // Paints at once from what is already held, a previous subscriber or none, so the
            // screen is filled while the request runs.
            refreshProfile();

            // on resume laad recente data
            session.capi.getSubscriber().fetchDetails().cache()
                    .compose(this.<Subscriber>bindToLifecycle())
                    .subscribe(new Action1<Subscriber>() {
                        @Override
                        public void call(Subscriber result) {
                            // Keeps the fresh details and repaints; the compose step binds the
                            // subscription to the fragment lifecycle so this callback stops once
                            // that ends.
                            subscriber = result;
                            refreshProfile();
                        }
                    }, new Action1<Throwable>() {
                        // Fetch errors are dropped, and the screen keeps what the first
                        // refreshProfile call drew.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });

            refreshHeader();

            // The row is only wired when the notifications_active resource flag is on, the same
            // flag onCreateView uses to hide or show it.
            if (getContext().getResources().getBoolean(R.bool.notifications_active)) {
                setNotificationLabel(session.user.notificationsEnabled);

                // The listener is set again on each resume and replaces the previous one instead
                // of adding another.
                binding.notificationRow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {

                        // Rows come from the manual_payment_options array; row 1 stands for push
                        // and row 0 for SMS, and the stored preference picks which row starts
                        // checked.
                        new AlertDialog.Builder(getContext(), R.style.AppTheme2_AlertDialogTheme)
                                .setTitle("Hoe wil je meldingen ontvangen?")
                                .setSingleChoiceItems(getResources().getStringArray(R.array.manual_payment_options), session.user.notificationsEnabled ? 1 : 0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        // Example: tapping the second row gives which = 1, so
                                        // enabled is true and push was chosen.
                                        boolean enabled = which == 1;

                                        if (session != null) {
                                            // Picking the option already in force only repaints
                                            // the label; no delegate is created and no event is
                                            // tracked.
                                            if (enabled == session.user.notificationsEnabled) {
                                                setNotificationLabel(enabled);
                                            } else {
                                                // ensure a pushDelegate
                                                if (pushDelegate == null) {
                                                    pushDelegate = new PushNotificationDelegate(getContext(), model);
                                                }

                                                // toggle on or off
                                                if (enabled) {
                                                    // The label follows what ensureRegistered returns,
                                                    // so if it returns false the SMS label shows even
                                                    // though push was picked.
                                                    setNotificationLabel(pushDelegate.ensureRegistered());
                                                } else {
                                                    // The label is set to SMS whatever
                                                    // checkRegistrationStatus finds.
                                                    pushDelegate.checkRegistrationStatus();
                                                    setNotificationLabel(false);
                                                }

                                                // Tracked only on a real change, with the new choice
                                                // sent as notification_push or notification_sms.
                                                Bundle tgParams = new Bundle();
                                                tgParams.putString("new_notification_preference", enabled ? "notification_push" : "notification_sms");
                                                trackEvent("notification_preference_change", tgParams);
                                            }
                                        }
                                    }
                                }).show();

                    }
                });

            }
        }
    }

    /**
     * Maps the preference to its label: true gives the push label, false the SMS label.
     */
    private void setNotificationLabel(boolean enabled) {
        binding.notificationLabel.setText(enabled ? R.string.label_push_notifications : R.string.label_sms_notifications);
    }

    /**
     * A null or empty name resets firstName to the derived display name instead of blanking it;
     * after saving, the name field and header repaint. Does nothing when there is no session or
     * user.
     */
    private void saveName(String editedName) {
        if (session != null) {
            User user = session.user;
            if (user != null) {
                if (editedName != null && editedName.length() > 0) {
                    user.firstName = editedName;
                } else {
                    user.firstName = getDisplayName();
                }

                session.saveUser();
                refreshNameField();
                refreshHeader();
            }
        }

    }

    /**
     * Prefers the subscriber's non-empty full name, then the user's loginName, then an empty
     * string when there is no user; session must not be null here. Example: before the fetch
     * returns, a user with loginName "user1" gives "user1".
     */
    private String getDisplayName() {
        String displayName;
        if (subscriber != null && subscriber.name != null && subscriber.name.getFullName().length() > 0) {
            displayName = subscriber.name.getFullName();
        } else {
            User user = session.user;
            displayName = user != null ? user.loginName : "";
        }
        return displayName;
    }

    /**
     * The field shows firstName as text only when it is a custom name, meaning non-empty and
     * different from the display name; otherwise the text is cleared and the display name appears
     * as the hint. Example: after saving an empty name, firstName equals the display name, so the
     * field is empty and shows it as the hint.
     */
    private void refreshNameField() {
        User user = session.user;
        TextView nameField = (TextView) getView().findViewById(R.id.name);
        if (user != null && user.firstName != null && user.firstName.length() > 0 && !user.firstName.equals(getDisplayName())) {
            ViewTools.setText(getView(), R.id.name, user.firstName);
        } else {
            ViewTools.setText(getView(), R.id.name, null);
        }
        nameField.setHint(getDisplayName());
    }

    /**
     * Sets the change-PIN row label from whether a PIN exists, loads the avatar at the square
     * avatar_size, shows initials only without a photo, then refreshes MainActivity's navigation;
     * the host activity must be a MainActivity.
     */
    final void refreshHeader() {
        User user = session.user;
        if (user != null) {
            // a pin code of "SKIP" means no pin was chosen
            if (!"".equals(user.pinCode) && !"SKIP".equals(user.pinCode)) {
                ViewTools.setTextResource(getView(), R.id.changePassword, R.string.label_marketingChoiceVoorkeurSet);
            } else {
                ViewTools.setTextResource(getView(), R.id.changePassword, R.string.label_marketingChoiceVoorkeurNotSet);
            }

            int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
            Avatar.load(user, (ImageView) getView().findViewById(R.id.avatar), avatarSize, avatarSize);

            // Initials are blanked whenever a photo is set and come from getInitials otherwise.
            if (user.photo != null) {
                ViewTools.setText(getView(), R.id.avatar_initials, "");
            } else {
                ViewTools.setText(getView(), R.id.avatar_initials, user.getInitials());
            }

            ((MainActivity) getActivity()).navigation.refresh();
        }
    }

    /**
     * Paints the name title, the logout and account-switch rows, the name field, username, email
     * and address from the held subscriber, and copies the subscriber's gender onto the stored
     * user; session.user must not be null here.
     */
    final void refreshProfile() {
        User user = session.user;

        if (subscriber != null && subscriber.name != null && subscriber.name.displayName != null && subscriber.name.displayName.length() > 0) {
            ViewTools.setText(getView(), R.id.nameTitle, subscriber.name.displayName);
            ViewTools.setVisibility(getView(), R.id.nameTitle, View.VISIBLE);
        } else {
            ViewTools.setVisibility(getView(), R.id.nameTitle, View.GONE);
        }

        // The logout row is hidden here and never shown again by this method, so it stays hidden
        // for the life of this view.
        if (!user.hasMarketingChoice()) {
            ViewTools.setVisibility(getView(), R.id.logout, View.GONE);
        }
        // With more than one stored account, the switch row is hidden when a marketing choice
        // exists and shows help_accounts otherwise; with one or no accounts it shows help_first.
        if (new UserRepository(getActivity()).findAll().size() > 1) {
            if (user.hasMarketingChoice()) {
                ViewTools.setVisibility(getView(), R.id.changeAccount, View.GONE);
            } else {
                ViewTools.setText(getView(), R.id.changeAccount, getString(R.string.help_accounts));
            }
        } else {
            ViewTools.setText(getView(), R.id.changeAccount, getString(R.string.help_first));
        }

        refreshNameField();

        ViewTools.setText(getView(), R.id.username, user != null ? user.loginName : "");

        if (subscriber != null && subscriber.email != null && subscriber.email.length() > 0) {
            ViewTools.setText(getView(), R.id.emailTitle, subscriber.email);
            ViewTools.setVisibility(getView(), R.id.emailTitle, View.VISIBLE);
        } else {
            ViewTools.setVisibility(getView(), R.id.emailTitle, View.GONE);
        }

        // Tonen adres
        if (subscriber != null && subscriber.address != null) {
            Address address = subscriber.address;

            if (address.streetPresentation != null && address.streetPresentation.length() > 0) {
                ViewTools.setText(getView(), R.id.address, address.streetPresentation);
                ViewTools.setVisibility(getView(), R.id.address, View.VISIBLE);
            } else {
                ViewTools.setVisibility(getView(), R.id.address, View.GONE);
            }

            if (address.zipCode != null && address.zipCode.length() > 0) {
                ViewTools.setText(getView(), R.id.zipCode, address.zipCode);
                ViewTools.setVisibility(getView(), R.id.zipCode, View.VISIBLE);
            } else {
                ViewTools.setVisibility(getView(), R.id.zipCode, View.GONE);
            }

            if (address.city != null && address.city.length() > 0) {
                ViewTools.setText(getView(), R.id.city, address.city);
                ViewTools.setVisibility(getView(), R.id.city, View.VISIBLE);
            } else {
                ViewTools.setVisibility(getView(), R.id.city, View.GONE);
            }

            ViewTools.setVisibilities(getView(), new int[]{R.id.addressSeparator}, View.VISIBLE);
        } else {
            ViewTools.setVisibilities(getView(), new int[]{R.id.addressSeparator}, View.GONE);
        }

        // The server's gender overwrites the local one and is saved only when the two differ, so a
        // refresh with no change writes nothing.
        if (subscriber != null) {
            if (user.getGender() != subscriber.getGender()) {
                user.gender = subscriber.getGender();
                session.saveUser();
            }
        }

        // refreshHeader also sets this label, from the PIN; whichever runs last decides the text,
        // and after the fetch callback that is this method.
        if (user.hasMarketingChoice()) {
            ViewTools.setTextResource(getView(), R.id.changePassword, R.string.label_marketingChoiceVoorkeurSet);
        } else {
            ViewTools.setTextResource(getView(), R.id.changePassword, R.string.label_marketingChoiceVoorkeurNotSet);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The superclass inflates the view; with no session or no view it is returned without any
        // listeners.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (session == null || view == null) {
            return view;
        }

        // Clicks on these views are handled by this fragment's onClick.
        addClickListeners(this, view, new int[]{
                R.id.logout,
                R.id.changeAccount,
                R.id.cabinetSettings,
                R.id.customerServices,
                R.id.changePassword,
                R.id.photo,
                R.id.button_edit_name,
        });

        final TextView nameField = (TextView) view.findViewById(R.id.name);
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int acctionId, KeyEvent event) {
                // A null event means the editor action came from the soft keyboard's action button
                // rather than a key press; only then does editing end and the name get saved.
                // Returning false leaves the default handling in place.
                if (event == null) {
                    nameField.setFocusable(false);
                    nameField.setFocusableInTouchMode(false);
                    hideKeyboard();
                    saveName(view.getText().toString());
                }
                return false;
            }
        });
        // Saving turns focus off, so a tap lands here, which makes the field focusable again,
        // focuses it and opens the soft keyboard.
        nameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameField.setFocusable(true);
                nameField.setFocusableInTouchMode(true);
                nameField.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The switch reads and writes session.user.hasRoaming; the row is hidden when the model
        // reports no touch ID support.
        if (model.isTouchIdSupported()) {
            binding.touchIdRow.setVisibility(View.VISIBLE);
            binding.touchIdSwitch.setChecked(session.user.hasRoaming);
            binding.touchIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both branches leave the stored flag equal to the switch; enabling saves
                    // before tracking and disabling tracks before saving.
                    if (isChecked) {
                        session.user.hasRoaming = true;
                        session.saveUser();
                        sendProfileChange("touch_id_enabled");

                        // wanneer er geen keuze is gemaakt direct updaten
                        if (!session.user.hasMarketingChoice()) {
                            // ga naar de wijzig PIN pagina
                            binding.pinRow.callOnClick();
                        }
                    } else {
                        session.user.hasRoaming = false;
                        sendProfileChange("touch_id_disabled");
                        session.saveUser();
                    }
                }
            });

        } else {
            binding.touchIdRow.setVisibility(View.GONE);
        }

        // Matches the resource flag that onResume checks before wiring the row's dialog.
        if (getContext().getResources().getBoolean(R.bool.notifications_active)) {
            binding.notificationRow.setVisibility(View.VISIBLE);
        } else {
            binding.notificationRow.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Wraps one change key in a profile_update analytics event.
     */
    final void sendProfileChange(String change) {
        Bundle bundle = new Bundle();
        bundle.putString("profile_change", change);
        trackEvent("profile_update", bundle);
    }

    @Override
    public final String getPageName() {
        return "profiel";
    }

    @Override
    protected final CharSequence getTitle() {
        return getString(R.string.label_profiel);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public final String getScreenName() {
        return "Customer profile";
    }


    /**
     * Ids not handled below go to the superclass's onClick.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The button toggles: when the field is not focusable, the press opens editing with
            // the keyboard, and when it is, the press saves. The page and the name_changed event
            // are tracked on both presses.
            case R.id.button_edit_name:
                openPage("Profiel", "Naam", "Wijzig");

                sendProfileChange("name_changed");

                // behavior on the name field itself
                TextView nameField = (TextView) getView().findViewById(R.id.name);
                if (nameField.isFocusable()) {
                    nameField.setFocusable(false);
                    nameField.setFocusableInTouchMode(false);
                    hideKeyboard();
                    saveName(nameField.getText().toString());
                    ((MainActivity) getActivity()).navigation.refresh();
                } else {
                    nameField.setFocusable(true);
                    nameField.setFocusableInTouchMode(true);
                    nameField.requestFocus();

                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(nameField, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.photo:
                // The delete option is added only when the user has a photo, so index 2 can only
                // mean delete.
                String[] items;
                String[] baseItems = new String[]{getString(R.string.label_takePhoto), getString(R.string.label_kiesFoto)};

                {
                    User user = session.user;
                    if (user != null && user.photo != null) {
                        items = new String[]{getString(R.string.label_takePhoto), getString(R.string.label_kiesFoto), getString(R.string.label_deleteFoto)};
                    } else {
                        items = baseItems;
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, items);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle(R.string.label_changePhoto);

                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int index) {
                                // Index 0 is the camera, 1 the library, and anything else delete,
                                // which needs the three-item list.
                                if (index == 0) {
                                    openPage("Profiel", "Foto", "Voeg toe");
                                    sendProfileChange("picture_added");
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // The camera writes to a timestamped jpg in the external cache
                                    // dir; imageUri remembers it because onActivityResult only
                                    // replaces it when the result carries a data URI.
                                    File photo = new File(getActivity().getApplicationContext().getExternalCacheDir(), "mytmobile_capture_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

                                    // place where to store camera taken picture
                                    imageUri = Uri.fromFile(photo);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                                    // With no camera app the exception is ignored and nothing
                                    // visible happens.
                                    try {
                                        startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                                    } catch (ActivityNotFoundException e) { }

                                } else if (index == 1) {
                                    openPage("Profiel", "Foto", "Voeg toe");
                                    sendProfileChange("picture_added");

                                    // Cleared so a camera URI left from before cannot be cropped
                                    // if the picker returns no data; launchCrop then shows the
                                    // error toast.
                                    imageUri = null;

                                    ImagePicker.pick(ProfileFragment.this);

                                } else {
                                    openPage("Profiel", "Foto", "Verwijder");
                                    sendProfileChange("picture_removed");
                                    // Clearing and saving the photo and then repainting the header
                                    // brings the initials back.
                                    session.user.setPhoto(null);
                                    session.saveUser();
                                    refreshHeader();
                                }
                            }
                        }

                );


                // The dialog sits at the bottom of the window, raised by a vertical margin of 0.03
                // of the window height.
                AlertDialog removePassportDialog = builder.create();
                WindowManager.LayoutParams wmlp = removePassportDialog.getWindow().getAttributes();

                wmlp.gravity = android.view.Gravity.BOTTOM;
                wmlp.verticalMargin = 0.03f;

                removePassportDialog.show();

                break;

            case R.id.changeAccount:
                delegate.openAccountSwitcher();
                break;
            case R.id.cabinetSettings:
                delegate.openAccountSettings();
                break;
            case R.id.changePassword:
                startActivity(new Intent(getContext(), ChangePinActivity.class));
                break;
            case R.id.customerServices:
                delegate.showMessage(model.strings.getString(R.string.link_customerService));
                break;
            case R.id.logout:
                openPage("Profiel", "Account", "Log uit");

                // The model's session is cleared before the delegate logs out.
                model.setSession((Session) null);
                delegate.logout();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        new StringBuilder("onActivityResult ").append(requestCode).append(" ").append(resultCode);

        // Any result other than OK, such as cancelling the camera or the cropper, shows the error
        // toast and skips the superclass call.
        if (resultCode != Activity.RESULT_OK) {
            showErrorToast();

        } else {
            super.onActivityResult(requestCode, resultCode, intent);

            switch (requestCode) {
                case CROP_IMAGE_REQUEST: {
                    // The cropper returns a bitmap under "data" because launchCrop asks for
                    // return-data; it is shown at once and then stored on the user.
                    Bitmap photo = intent.getParcelableExtra("data");
                    if (photo == null) {
                        showErrorToast();
                    } else {
                        ((ImageView) getView().findViewById(R.id.avatar)).setImageBitmap(photo);
                        session.user.setPhoto(photo);
                        session.saveUser();
                    }
                    break;
                }

                case TAKE_PHOTO_REQUEST:
                case PICK_IMAGE_REQUEST:
                    // A result without a data URI keeps the URI set before launch, which for the
                    // camera is the cache file.
                    if (intent != null && intent.getData() != null) {
                        imageUri = intent.getData();
                    }

                    // crop the image, asking for storage permission first if needed
                    launchCrop(requestCode == PICK_IMAGE_REQUEST);
                    break;
            }
        }
    }

    /**
     * Without storage permission it requests it and returns without cropping, using one of two
     * request codes chosen by fromLibrary so the two sources can be told apart.
     */
    public final void launchCrop(boolean fromLibrary) {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, fromLibrary ? 9069 : 10458);
            return;
        }

        if (imageUri == null) {
            showErrorToast();
            return;
        }

        Intent intent = new Intent(getActivity(), CropImage.class);

        if (imageUri.toString().contains("http%3A") || imageUri.toString().contains("https%3A") || imageUri.toString().contains("content://com.google.android")) {
            String path = MediaTools.downloadImage(getActivity(), imageUri);
            if (path != null) {
                intent.putExtra("image-path", path);
            } else {
                showErrorToast();
                return;
            }

        } else if (imageUri.getPath() != null && (imageUri.getPath().startsWith("/external/images/media") || imageUri.getPath().contains("storage/emulated") || imageUri.getPath().contains("/cloud/"))) {
            intent.putExtra("image-path", MediaTools.getFilePath(getActivity(), imageUri));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Both lookups run, but realPath wins only for library picks; camera results fall back
            // to path.
            String realPath = resolveImagePath(imageUri);
            String path = MediaTools.getFilePath(getActivity(), imageUri);
            if (fromLibrary && realPath != null && !realPath.isEmpty()) {
                intent.putExtra("image-path", realPath);

            } else if (path != null && !path.isEmpty()) {
                intent.putExtra("image-path", path);

            } else {
                showErrorToast();
                return;
            }

        } else if (imageUri.getPath() != null && !imageUri.getPath().isEmpty()) {
            intent.putExtra("image-path", imageUri.getPath());

        } else {
            showErrorToast();
            return;
        }


        // The output size is the avatar view's current width and height, and aspect 1 by 1 keeps
        // the crop square.
        ImageView photo = (ImageView) getView().findViewById(R.id.avatar);

        // Set the data to pass to the cropping program
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", photo.getWidth());
        intent.putExtra("outputY", photo.getHeight());
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // Start the cropping program
        startActivityForResult(intent, CROP_IMAGE_REQUEST);
    }

    /**
     * One toast is used for every failure in capturing, picking, resolving or cropping a photo.
     */
    private void showErrorToast() {
        Toast.makeText(getActivity(), R.string.error_selectPhoto, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes the document id, keeps the part after the first colon (example: "image:42" gives "42";
     * an id without a colon is used whole), queries MediaStore images for that _ID and returns its
     * DATA path. Returns an empty string when the URI is not a document or no row matches.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String resolveImagePath(Uri uri) {
        String filePath = "";
        String wholeID;
        try {
            wholeID = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            return filePath;
        }
        // Split at colon, use second item in the array
        String id = wholeID.split(":").length > 1 ? wholeID.split(":")[1] : wholeID.split(":")[0];
        String[] column = {MediaStore.Images.Media.DATA};
        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                column, sel, new String[]{id}, null);
        // When no row matches, moveToFirst fails and filePath stays empty.
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }


}
