/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * A click on a message's button: the button's id, label and data.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public class SMEventButtonClick extends SMEventAction {
    public String BtnID;
    public String BtnLabel;
    public Hashtable<String, String> BtnData;

    public SMEventButtonClick() {
    }

    /**
     * The message id, the button's label (also its id), the time of the click (milliseconds as text; another text keeps
     * the creation time), the message's logical type, the button's values and the context values
     * (sent as the event's data).
     */
    public SMEventButtonClick(String eventId, String label, String timestamp, BaseMessage.LogicalType logicalType,
                              Hashtable<String, String> parameterValuesTable, Hashtable<String, String> contextValuesTable) {
        super(eventId, MessageType.push);
        this.action = SMEventActionEnum.ClickButton;
        this.BtnID = label;
        this.BtnLabel = label;
        this.BtnData = parameterValuesTable;
        this.Data = contextValuesTable;
        try {
            this.time = Long.parseLong(timestamp);
        } catch (NumberFormatException | NullPointerException e) {
            // keeps the creation time
        }
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(BtnID);
        output.writeObject(BtnLabel);
        output.writeObject(BtnData);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        BtnID = (String) input.readObject();
        BtnLabel = (String) input.readObject();
        BtnData = (Hashtable<String, String>) input.readObject();
    }
}
