package ru.lanrivo.platon.i18n;

/**
 * Static access to the {@link Localizer} for windows and helpers: binding a window localizes it
 * now and on every change of language, until it is unbound.
 */
public final class ComponentBinder {

	private ComponentBinder() {
	}

	/**
	 * Same as {@code Localizer.instance.register(localizable)}: localizes it at once.
	 */
	public static void bind(Localizable localizable) {
		Localizer.instance.register(localizable);
	}

	/**
	 * Stops localizing the object; unbinding an object that is not bound does nothing.
	 */
	public static void unbind(Localizable localizable) {
		Localizer.instance.unregister(localizable);
	}

	/**
	 * @return the text of the key in the current language, or null when there is none
	 */
	public static String getString(String key) {
		return Localizer.messages.getString(key);
	}
}
