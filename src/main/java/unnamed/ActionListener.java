/*
 * Callbacks reporting an action's lifecycle, result, progress count and selected page index.
 */
package unnamed;

public interface ActionListener {
    void onStart();

    void onStop();

    void onCancel();

    void onReset();

    void onResult(ActionResult value);

    void onProgress(int count);

    void onDone();

    void onPageSelected(int index);
}
