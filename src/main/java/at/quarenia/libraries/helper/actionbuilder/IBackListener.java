package at.quarenia.libraries.helper.actionbuilder;

/**
 * Implemented by a fragment shown in ActionActivity to handle back presses itself.
 */
public interface IBackListener {

    /**
     * Returns true when the press was consumed, so the activity stays open.
     */
    boolean onBackPressed();
}
