/*
 * Stand-in (stubs/sdk) for the client of the personalisation platform's orchestrator, the vendor's
 * server that takes feedback about the banners it offered; that server cannot be had here.
 * The feedback is logged and nothing is sent.
 */
package nl.elmeno.tmobile.my.service.elrifen.orchestrator;

import android.util.Log;

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel;

public class OrchestratorClient {
    private static final String TAG = "OrchestratorClient";

    /** Reports that the banner of model was offered or drew interest, for the given profile and request. */
    public void postFeedback(OrchestratorEvent event, ElriFenViewModel model, String profileId, String requestId) {
        String interactionId = model == null ? null : model.getInteractionId();
        Log.d(TAG, "feedback " + event + " interaction=" + interactionId + " profile=" + profileId + " request=" + requestId);
    }
}
