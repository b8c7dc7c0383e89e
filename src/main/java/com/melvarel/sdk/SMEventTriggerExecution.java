/*
 * Trigger-execution request event that adds a trigger name and value to the parent's region data.
 * Both strings take part in equality through null-safe Objects.equals and in the hash through
 * Objects.hashCode. Externalization appends version, name and value after the parent's fields, and
 * readExternal reads them back in the same order.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

class SMEventTriggerExecution extends SMEventRegionTransition {
    public double version = 1.5D;
    public String triggerName;
    public String triggerValue;

    public SMEventTriggerExecution() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            if (!super.equals(other)) {
                return false;
            } else {
                SMEventTriggerExecution execution = (SMEventTriggerExecution)other;
                if (!Objects.equals(this.triggerName, execution.triggerName)) {
                    return false;
                } else {
                    return Objects.equals(this.triggerValue, execution.triggerValue);
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int superHash = super.hashCode();
        // A null name or value each contributes 0, so with both null the result is the parent hash
        // times 961.
        return (superHash * 31 + Objects.hashCode(this.triggerName)) * 31 + Objects.hashCode(this.triggerValue);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Reads the parent data first, then the version value, which it skips, then name and
        // value, matching the order writeExternal uses.
        super.readExternal(input);
        ((Double)input.readObject()).doubleValue();
        this.triggerName = (String)input.readObject();
        this.triggerValue = (String)input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(this.version);
        output.writeObject(this.triggerName);
        output.writeObject(this.triggerValue);
    }

    /**
     * The argument order puts region second, between the trigger name and the trigger value.
     */
    public SMEventTriggerExecution(String triggerName, String region, String triggerValue) {
        super(region);
        action = SMEventActionEnum.TriggerExecutionRequest;
        this.triggerName = triggerName;
        this.triggerValue = triggerValue;
    }
}
