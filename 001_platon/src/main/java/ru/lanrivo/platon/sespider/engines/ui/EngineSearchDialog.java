package ru.lanrivo.platon.sespider.engines.ui;

import javax.swing.JDialog;

/**
 * Окно хода поиска. Ничто его не создает, поэтому его задача не видна: здесь только то, что
 * нужно его обработчикам (закрытие, кнопки Hide, Cancel и Start, двойной щелчок по списку).
 *
 */
final class EngineSearchDialog extends JDialog {

    private EngineSearchDialog() {
    }

    /**
     * Cancel, Hide and the window's close button only hide the window.
     */
    static void hide(EngineSearchDialog dialog) {
        dialog.setVisible(false);
    }

    static void start(EngineSearchDialog dialog) {
    }

    static void perform(EngineSearchDialog dialog) {
    }
}
