/*
 * Looks up the chatbot screen's views once, in the constructor, and exposes them as final fields
 * for the screen's code to wire up. No expression is bound, so the binding hooks are empty, there
 * is never pending work and setVariable turns down every id.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mtm.feature.swipe_refresh.RefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_chatbot: no bound expressions; the views the code uses are looked up by id. */
public class FragmentChatbotBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RefreshLayout swipeRefresh;
    public final RecyclerView messagesRecyclerView;
    public final View emptyState;
    public final View startChat;
    public final ComposeView inputCompose;
    public final LinearLayout inputsContainer;
    public final ImageView attachButton;
    public final EditText messageInput;
    public final TextView characterCount;
    public final ImageView sendButton;

    public FragmentChatbotBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every lookup runs against the same inflated root; an id absent from the layout leaves
        // its field null, and because the field is final it stays null for the binding's life.
        this.appBar = root.findViewById(R.id.app_bar);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.messagesRecyclerView = root.findViewById(R.id.messages_recycler_view);
        this.emptyState = root.findViewById(R.id.empty_state);
        this.startChat = root.findViewById(R.id.start_chat);
        this.inputCompose = root.findViewById(R.id.input_compose);
        this.inputsContainer = root.findViewById(R.id.inputs_container);
        this.attachButton = root.findViewById(R.id.attach_button);
        this.messageInput = root.findViewById(R.id.message_input);
        this.characterCount = root.findViewById(R.id.character_count);
        this.sendButton = root.findViewById(R.id.send_button);
        // Tagging comes last, after every field is set, so the root is linked only to a fully
        // built binding.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false signals that this binding has no variable for the id, so the value is ignored.
        return false;
    }
}
