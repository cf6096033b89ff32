package at.quarenia.libraries.helper.actionbuilder;

/**
 * This interface describes the possible calls on a DialogBuilder.
 *
 */
public interface DialogBuilder extends ActionBuilder {}
