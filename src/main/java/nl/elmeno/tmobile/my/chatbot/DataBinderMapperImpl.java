/*
 * Turns a layout id and a tagged root view into a binding object for the chat layouts, and turns a
 * tag back into a layout id. A call to getDataBinder passes a layout id, which layoutIndexById
 * turns into a local index. That index selects a switch case that accepts exactly one tag string
 * and builds its binding from the component and the view. getLayoutId goes the other way through
 * LayoutTags. All tables are static and filled once in static initializers, so their contents stay
 * fixed while the class is loaded.
 */
package nl.elmeno.tmobile.my.chatbot;

/**
 * Maps twelve chat layouts to their generated binding classes. It depends on the five mappers
 * listed in collectDependencies.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Capacity 12 matches the entries below. Indices 1 to 12 must line up with the switch cases in
   * getDataBinder. An index with no case makes getDataBinder return null even for a correctly
   * tagged view.
   */
  public static final android.util.SparseIntArray layoutIndexById = new android.util.SparseIntArray(12);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an unknown id, and getDataBinder
    // treats 0 as a layout this module does not own. If two id constants shared a value, the later
    // put would replace the earlier index.
    layoutIndexById.put(unnamed.ChatLayoutIds.buttonsRecycler, 1);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageIncoming, 2);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageIncomingImage, 3);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageIncomingLink, 4);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageOutgoing, 5);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageSystem, 6);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatMessageTyping, 7);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatTellyLayout, 8);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatTime, 9);
    layoutIndexById.put(unnamed.ChatLayoutIds.chatWelcome, 10);
    layoutIndexById.put(unnamed.ChatLayoutIds.fragmentChatbot, 11);
    layoutIndexById.put(unnamed.ChatLayoutIds.inputtypeButton, 12);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the mappers added. mtm.lib.recycler and mtm.lib.ui each list the base
    // adapters mapper again in their own dependencies.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.feature.swipe_refresh.DataBinderMapperImpl());
    // mtm.lib.recycler registers no layouts, so it contributes only its own dependency list.
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // For example, the chatTime id yields 9, so case 9 runs. An id put by none of the lines above
    // yields 0 and the method skips straight to return null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only for ids this module owns, and views of other modules' layouts are
      // never touched.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      } else {
        // Every case has the same shape. The tag must equal one string, or else an
        // IllegalArgumentException names the layout and the tag that was received.
        switch(localizedLayoutId) {
          case  1: {
            if ("layout/buttons_recycler_0".equals(tag)) {
              // The new binding receives the caller's bindingComponent and the tagged view as they
              // were passed in.
              return new unnamed.ButtonsRecyclerBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for buttons_recycler is invalid. Received: " + tag);
          }
          case  2: {
            if ("layout/chat_message_incoming_0".equals(tag)) {
              return new unnamed.ChatMessageIncomingBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_incoming is invalid. Received: " + tag);
          }
          case  3: {
            if ("layout/chat_message_incoming_image_0".equals(tag)) {
              return new unnamed.ChatMessageIncomingImageBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_incoming_image is invalid. Received: " + tag);
          }
          case  4: {
            if ("layout/chat_message_incoming_link_0".equals(tag)) {
              return new unnamed.ChatMessageIncomingLinkBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_incoming_link is invalid. Received: " + tag);
          }
          case  5: {
            if ("layout/chat_message_outgoing_0".equals(tag)) {
              return new unnamed.ChatMessageOutgoingBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_outgoing is invalid. Received: " + tag);
          }
          case  6: {
            if ("layout/chat_message_system_0".equals(tag)) {
              return new unnamed.ChatMessageSystemBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_system is invalid. Received: " + tag);
          }
          case  7: {
            if ("layout/chat_message_typing_0".equals(tag)) {
              return new unnamed.ChatMessageTypingBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_message_typing is invalid. Received: " + tag);
          }
          case  8: {
            if ("layout/chat_telly_layout_0".equals(tag)) {
              return new unnamed.ChatTellyLayoutBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_telly_layout is invalid. Received: " + tag);
          }
          case  9: {
            if ("layout/chat_time_0".equals(tag)) {
              return new unnamed.ChatTimeBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_time is invalid. Received: " + tag);
          }
          case  10: {
            if ("layout/chat_welcome_0".equals(tag)) {
              return new unnamed.ChatWelcomeBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for chat_welcome is invalid. Received: " + tag);
          }
          case  11: {
            if ("layout/fragment_chatbot_0".equals(tag)) {
              return new unnamed.FragmentChatbotBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_chatbot is invalid. Received: " + tag);
          }
          case  12: {
            if ("layout/inputtype_button_0".equals(tag)) {
              return new unnamed.InputtypeButtonBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for inputtype_button is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only for ids with index 0, because each of the twelve cases either returns or
    // throws.
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked and the other views are never read. A known id with a
    // tagged view still returns null.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No chat layout has binding variables that are looked up by name.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // A missing key yields null, which is mapped to 0, the same value getDataBinder treats as an
    // id this module does not own.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    /**
     * Keys must match the tags tested in getDataBinder, and values must match the ids registered
     * in layoutIndexById. That way tag, id and index all lead to the same case.
     */
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(12);

    static {
      // For example "layout/chat_time_0" maps to the chatTime id. layoutIndexById maps that id to
      // 9, and case 9 tests this same tag.
      tagToLayoutId.put("layout/buttons_recycler_0", unnamed.ChatLayoutIds.buttonsRecycler);
      tagToLayoutId.put("layout/chat_message_incoming_0", unnamed.ChatLayoutIds.chatMessageIncoming);
      tagToLayoutId.put("layout/chat_message_incoming_image_0", unnamed.ChatLayoutIds.chatMessageIncomingImage);
      tagToLayoutId.put("layout/chat_message_incoming_link_0", unnamed.ChatLayoutIds.chatMessageIncomingLink);
      tagToLayoutId.put("layout/chat_message_outgoing_0", unnamed.ChatLayoutIds.chatMessageOutgoing);
      tagToLayoutId.put("layout/chat_message_system_0", unnamed.ChatLayoutIds.chatMessageSystem);
      tagToLayoutId.put("layout/chat_message_typing_0", unnamed.ChatLayoutIds.chatMessageTyping);
      tagToLayoutId.put("layout/chat_telly_layout_0", unnamed.ChatLayoutIds.chatTellyLayout);
      tagToLayoutId.put("layout/chat_time_0", unnamed.ChatLayoutIds.chatTime);
      tagToLayoutId.put("layout/chat_welcome_0", unnamed.ChatLayoutIds.chatWelcome);
      tagToLayoutId.put("layout/fragment_chatbot_0", unnamed.ChatLayoutIds.fragmentChatbot);
      tagToLayoutId.put("layout/inputtype_button_0", unnamed.ChatLayoutIds.inputtypeButton);
    }
  }
}
