/*
 * Serializable base type for every row model that the adapters and rows handle.
 */
package at.quarenia.libraries.helper.renderer.models;

import java.io.Serializable;

public class AbstractViewModel implements Serializable {
}
