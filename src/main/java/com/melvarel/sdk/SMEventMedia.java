/*
 * Media event that carries either raw bytes or a URL, with the useUrl flag telling which, on top
 * of the inherited event fields. Every constructor sets the action to MediaEvent. equals and
 * hashCode extend the parent's results with content, label, url and useUrl. Externalization
 * appends those fields after the parent's data in a fixed order, and readExternal reads them back
 * in that same order.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Hashtable;

class SMEventMedia extends SMEventButtonClick {
    /**
     * Written ahead of the media fields so that readers can consume it; it plays no part in equals
     * or hashCode.
     */
    public double version = 1.3;
    public byte[] content;
    public String label = "";
    public String url;
    /**
     * Only the URL-only constructor sets this to true; the bytes-only and bytes-plus-URL
     * constructors leave it false.
     */
    public boolean useUrl = false;

    public SMEventMedia() {
    }

    /**
     * Bytes-only form: url becomes an empty string rather than null, so url comparisons see "" and
     * useUrl stays false.
     */
    public SMEventMedia(String eventId, String timestamp, BaseMessage.LogicalType logicalType, Hashtable<String, String> parameterValuesTable, Hashtable<String, String> contextValuesTable, byte[] content) {
        super(eventId, "Response", timestamp, logicalType, parameterValuesTable, contextValuesTable);
        this.action = SMEventActionEnum.MediaEvent;
        this.content = content;
        this.url = "";
    }

    /**
     * URL-only form: content stays null, and Arrays.equals and the hash treat that as matching
     * other null content.
     */
    public SMEventMedia(String eventId, String timestamp, BaseMessage.LogicalType logicalType, Hashtable<String, String> parameterValuesTable, Hashtable<String, String> contextValuesTable, String url) {
        super(eventId, "Response", timestamp, logicalType, parameterValuesTable, contextValuesTable);
        this.action = SMEventActionEnum.MediaEvent;
        this.url = url;
        this.useUrl = true;
    }

    public SMEventMedia(String eventId, String timestamp, BaseMessage.LogicalType logicalType, Hashtable<String, String> parameterValuesTable, Hashtable<String, String> contextValuesTable, byte[] content, String url) {
        super(eventId, "Response", timestamp, logicalType, parameterValuesTable, contextValuesTable);
        this.action = SMEventActionEnum.MediaEvent;
        this.content = content;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            if (!super.equals(other)) {
                return false;
            } else {
                SMEventMedia media = (SMEventMedia)other;
                // Compares useUrl first, then the content bytes by value, then label, then url,
                // each null-safe; the first difference returns false.
                if (this.useUrl != media.useUrl) {
                    return false;
                } else if (!Arrays.equals(this.content, media.content)) {
                    return false;
                } else {
                    String text = this.label;
                    if (text != null) {
                        if (!text.equals(media.label)) {
                            return false;
                        }
                    } else if (media.label != null) {
                        return false;
                    }

                    text = this.url;
                    String otherUrl = media.url;
                    if (text != null) {
                        if (text.equals(otherUrl)) {
                            return true;
                        }
                    } else if (otherUrl == null) {
                        return true;
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int partHash = super.hashCode();
        byte[] bytes = this.content;
        int otherHash = 0;
        int result;
        if (bytes != null) {
            result = Arrays.hashCode(bytes);
        } else {
            result = 0;
        }

        // Folds each field in with a multiplier of 31. For example, with null content, label and
        // url both "" and useUrl false, every term adds 0, so the result is the parent hash times
        // 923521.
        result = (partHash * 31 + result) * 31;
        String text = this.label;
        partHash = otherHash;
        if (text != null) {
            partHash = text.hashCode();
        }

        result = (result + partHash) * 31;
        text = this.url;
        otherHash = text != null ? text.hashCode() : 0;
        return (result + otherHash) * 31 + (this.useUrl ? 1 : 0);
    }

    /**
     * Must read in exactly the order writeExternal wrote: parent data, version, content, label,
     * url, useUrl. The version value read here is discarded, so the field keeps its initializer.
     */
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        super.readExternal(objectInput);
        ((Double)objectInput.readObject()).doubleValue();
        this.content = (byte[])objectInput.readObject();
        this.label = (String)objectInput.readObject();
        this.url = (String)objectInput.readObject();
        this.useUrl = (Boolean)objectInput.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        objectOutput.writeObject(this.version);
        objectOutput.writeObject(this.content);
        objectOutput.writeObject(this.label);
        objectOutput.writeObject(this.url);
        objectOutput.writeObject(this.useUrl);
    }
}
