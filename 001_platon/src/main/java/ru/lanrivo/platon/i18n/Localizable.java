package ru.lanrivo.platon.i18n;

/**
 * An object whose texts follow the language of the program. It is registered with
 * {@link Localizer#register} or {@link ComponentBinder#bind}.
 */
public interface Localizable {

	/**
	 * Sets every text of the object from the given messages; called at once when the object is
	 * registered and again on each change of language.
	 */
	void localize(Messages messages);
}
