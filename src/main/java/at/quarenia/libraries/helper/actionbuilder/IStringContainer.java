/*
 * Marks containers that produce a String, looked up from a Context when asked.
 */
package at.quarenia.libraries.helper.actionbuilder;

interface IStringContainer extends IContainer<String> {

}
