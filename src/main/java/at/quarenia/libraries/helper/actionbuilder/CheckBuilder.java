package at.quarenia.libraries.helper.actionbuilder;

/**
 *
 * Builder interface which is used to define actions which check the state of something.
 * 
 */
public interface CheckBuilder {

	/**
	 * Sets the {@link ActionBuilder} which should be called if the device has an active wifi or
     * data network connection.
	 * @param actionIfConnected The {@link ActionBuilder} to call when the device has an active
     *                          network or wifi connection.
	 * @param actionIfNotConnected The {@link ActionBuilder} to call if the device has no active
     *                             network connection.
	 * @return The builder instance to continue configuration.
	 */
	ActionBuilder internet(ActionBuilder actionIfConnected, ActionBuilder actionIfNotConnected);
}
