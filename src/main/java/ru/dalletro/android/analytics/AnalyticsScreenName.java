/*
 * Russian labels for screens and banner actions in analytics; source retention means the
 * annotation is absent from compiled classes and only marks String parameters in code.
 */
package ru.dalletro.android.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsScreenName {

    String SELECT_COVER="Выбор обложки";// SELECT_COVER
    String PLANNER="Расписание";// PLANNER
    String TASKS_AND_COSTS="Дела и Траты";// task_and_costs
    String GUESTS="Гости";
    String ALL_GUESTS="Просмотр всех гостей"; //All GUESTS!
    String GROOM_GUESTS="Список гостей жениха";
    String BRIDE_GUESTS="Список гостей невесты";
    String TODO="Задачи";
    String TOPICS="Услуги";//topics
    String BANNER_CLOSE="Банер премиум версии  закрыли";
    String BANNER_OPEN="Баннер премиум версии открыли";
    String BANNER="Переход с банера премиум";
    /**
     * These four echo the same-named AnalyticsEvent constants without the "Переход на" prefix, so
     * the two sets produce distinct event strings.
     */
    String SCREEN_CREATE_TASK="Создание Задачи";
    String SCREEN_COSTS_CATEG="Список Трат по Категориям";
    String SCREEN_TODO_CATEG="Список Дел по Категориям";
    String SCREEN_COST_LIST="Список Затрат: ";
    String WED_IDEAS="Добавление идей в избранное";
    String WED_CONTENT = "WedContentPage";
}
