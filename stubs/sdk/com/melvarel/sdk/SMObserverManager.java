/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Lets a screen observe the message buttons the user clicks while it is active.
 */
package com.melvarel.sdk;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SMObserverManager {
    private final MutableLiveData<SMNotificationButton> clickedButton = new MutableLiveData<>();

    public void observeClickedButton(LifecycleOwner owner, Observer<SMNotificationButton> observer) {
        clickedButton.observe(owner, observer);
    }
}
