/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * An event about a received message: the message's id and what kind of message it was.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SMEventAction extends SMEvent {

    public enum MessageType {
        push,
        inAppMessage,
        inAppContent
    }

    public String PushID;
    public MessageType messageType = MessageType.push;

    public SMEventAction() {
    }

    public SMEventAction(String pushId, MessageType messageType) {
        this.PushID = pushId;
        this.messageType = messageType;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(PushID);
        output.writeObject(messageType);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        PushID = (String) input.readObject();
        messageType = (MessageType) input.readObject();
    }
}
