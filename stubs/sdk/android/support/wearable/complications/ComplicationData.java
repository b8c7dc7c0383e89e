/*
 * Stand-in (stubs/sdk) for the old Wear support library's ComplicationData, which no registry this project
 * reaches serves: a provider's answer, of a type (a short text, or no data), built by its Builder.
 */
package android.support.wearable.complications;

public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_NO_DATA = 10;

    private final int type;
    private final ComplicationText shortText;

    private ComplicationData(Builder builder) {
        type = builder.type;
        shortText = builder.shortText;
    }

    public int getType() {
        return type;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public static final class Builder {
        private final int type;
        private ComplicationText shortText;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText shortText) {
            this.shortText = shortText;
            return this;
        }

        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
