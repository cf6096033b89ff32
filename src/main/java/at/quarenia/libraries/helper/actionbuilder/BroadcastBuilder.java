package at.quarenia.libraries.helper.actionbuilder;

/**
 *
 * This interface describes a builder which builds a broadcast which is send after the {@link #execute(android.content.Context)} method is called
 * via an {@link android.content.Intent}.
 * 
 */
public interface BroadcastBuilder extends IntentActionBuilder {

    /**
     * Set this builder to create a local broadcast which will be received by components in this application only. This will
     * use a {@link androidx.localbroadcastmanager.content.LocalBroadcastManager} to send the broadcast.
     * @return The builder instance for further configuration.
     */
    BroadcastBuilder local();
}
