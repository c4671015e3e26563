package ru.lanrivo.platon.sespider.page;

import ru.lanrivo.platon.sespider.data.Project;

/**
 * Слушатель выбора проекта
 */
public interface ProjectListener {
    /**
     * Сообщает о выбранном проекте
     */
    void projectSelected(Project project);
}
