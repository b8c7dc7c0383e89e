/*
 * Shows a title, an optional description, a current-bundle marker and at most one info icon. Of
 * the two icons, infoButton is used when a description is visible, infoButtonTitle when none is,
 * and neither shows without a listener.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductTitleView extends LinearLayout
{
    protected ViewGroup currentBundleView;
    protected TextView  title;
    protected TextView  description;
    protected ImageView infoButton;
    protected ImageView infoButtonTitle;

    public ProductTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * With no listener, both info icons end up hidden.
     */
    public final void setTexts(final String title, final String description, final boolean currentBundle)
    {
        setTextsWithListener(title, description, currentBundle, null);
    }

    public final void setTextsWithListener(final String title, final String description, final boolean currentBundle, final View.OnClickListener infoClickListener)
    {
        // A null or empty title clears the text and removes the title from the layout.
        if (title != null && title.length() > 0)
        {
            this.title.setText(title);
            this.title.setVisibility(VISIBLE);
        }
        else
        {
            this.title.setText(null);
            this.title.setVisibility(GONE);
        }

        if (description != null && description.length() > 0)
        {
            this.description.setText(description);
            this.description.setVisibility(VISIBLE);
            // The icon next to the title is hidden here, so at most one icon is visible.
            this.infoButtonTitle.setVisibility(GONE);

            // A null listener also clears the click handler, so a reused view cannot fire the
            // handler from its previous content.
            if (infoClickListener != null)
            {
                this.infoButton.setVisibility(VISIBLE);
                this.infoButton.setOnClickListener(infoClickListener);
            }
            else
            {
                this.infoButton.setVisibility(GONE);
                this.infoButton.setOnClickListener(null);
            }
        }
        else
        {
            this.description.setText(null);
            this.description.setVisibility(GONE);
            this.infoButton.setVisibility(GONE);

            // The same rule applies to the title icon, which is the only icon used when there is
            // no description.
            if (infoClickListener != null)
            {
                this.infoButtonTitle.setVisibility(VISIBLE);
                this.infoButtonTitle.setOnClickListener(infoClickListener);
            }
            else
            {
                this.infoButtonTitle.setVisibility(GONE);
                this.infoButtonTitle.setOnClickListener(null);
            }
        }

        // The marker is visible only for the current bundle and is removed from the layout
        // otherwise.
        currentBundleView.setVisibility(currentBundle ? VISIBLE : GONE);
    }
}
