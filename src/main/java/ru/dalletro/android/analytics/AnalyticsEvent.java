package ru.dalletro.android.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means the annotation only marks parameters for lint-style checking; any string
 * still compiles and is sent.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsEvent {

    //шареры с телефона
    String ACTION_SHARE="Нажатие Отправить ссылку ";
    //написать разработчикам
    String ACTION_WRITE_EMAIL="Нажатие Написать разработчикам ";
    //нажатие на для рекламодателей
    String ACTION_FOR_ADVERTISMENT = "Нажатие Для рекламодателей";
    //нажатие на стать разместить
    String ACTION_BECOME_VENDOR="Нажатие на Размещение в каталоге";
    //нажатие на blogger
    String ACTION_INST_GO="Нажатие на Наш Блог";
    //нажатие на vk_group
    String ACTION_VK_GROUP_GO="Нажатие на Идеи для свадьбы";
    //нажатие на profile_settings_go
    String ACTION_PROFILE_SETTINGS_GO="Нажатие на Настроить профиль";
    //нажатие на Profile_add_partner_go
    String ACTION_PROFILE_ADD_PARTNER_GO="Нажатие на Добавить партнёра";
    //нажатие на ACTION_PROFILE_JOIN_WEDDING_GO
    String ACTION_PROFILE_JOIN_WEDDING_GO="Нажатие на Присоединиться к свадьбе";
    //нажатие на ACTION_PROFILE_GOLD_STATUS_GO
    String ACTION_PROFILE_GOLD_STATUS_GO="Нажатие на Золотая версия";
    /**
     * The reported value is the string, so changing the text starts a new event series in the
     * metrics dashboard.
     */
    String ACTION_GOOGLE_HELP_TAP="Нажатие на кнопку помощь";
    //нажали на кнопку пройти опрос
    String ACTION_SURVEY="Нажатие на Пройти опрос";
    //нажали на кнопку веб сайт
    String ACTION_BRIDELIST_WEB_PAGE="Нажатие на Веб Сайт";
    // выбор города
    String ACTION_SELECT_LOCATION="Нажатие на выбор города";
    //Оценить приложение
    String ACTION_RATE_APP="Нажатие на Оценить приложение";

    String VENDOR_SCREEN = "Экран Профиль вендора";

// open banner
    String BANNER="Действие с премиум баннером";
    //TAP phone number
    String VENDOR_TAP_PHONE="Нажатие на телефон";
    //TAP VK more info
    String VENDOR_TAP_VK="Переход в группу вк";
    //ERROR VIP STATUS_DIALOG FROM BANNER
    String VIP_STATUS_ERROR_FROM="Неудачная покупка Золотой версии";
    //ERROR VIP STATUS_
    String VIP_STATUS_ERROR="Золотая версия - ошибка";
    //Success VIP STATUS_
    String VIP_STATUS_BOUGHT="Золотая версия куплена успешно";
    //Success VIP STATUS SUBSCRIBED
    String VIP_STATUS_SUBSCRIBED="Месячная подписка куплена успешно";
    //VIP STATUS SCREEN
    String VIP_STATUS_SCREEN="Пользователь на экране Золотая версия";

    //ВК auth
    String VK_AUTH_IDEA="Пользователь на странице идеи";

    String FEATURE_PLANNER_SYNC="Отправление расписания";
    /**
     * The trailing space is part of the event name and must be kept to match events already
     * recorded.
     */
    String TIME_PLANNER_CREATED="Кнопка Создать Расписание нажата ";

    //-------------- Vendors ----------------
    String SERVICE_SELECTION ="Выбор услуги";
    String VENDOR_SELECTION ="Выбор вендора";
    /**
     * The same text as FAVORITE_SELECTED below, so these two events are indistinguishable in
     * reports.
     */
    String VENDOR_MARK_FAVORITE ="Добавлен в избранное";
    String VENDOR_DELETE_FAVORITE ="Удален из избранного";
    String VENDOR_CALL_SEND_MESSAGE ="Нажатие на кнопку позвонить";
    String SERVICE_PROVIDER_PROFILE ="Просмотр профиля сервис провайдера";

    //Login
    String LOGIN="Вход";
//Боковое меню
    String PROFILE_SETTINGS_FROM_MAIN="Экран Настройки с главной";


    //Planner
    String GROUP_SELECTION="Выбор группы";
    String TASK_ADDING="Создание задач";

    //Guest
    String GUEST_ADDING ="Добавление гостя";

    //Мои идеи
    String SAVED_IDEAS ="Экран Сохраненные идеи";
    String FEED_IDEAS="Экран Лента Идей";
    String FILTER_BUTTON="Переход по фильтру";
    /**
     * The text is shared with VENDOR_MARK_FAVORITE only if the spelling matches exactly; here it
     * differs by grammatical gender.
     */
    String FAVORITE_SELECTED ="Добавлено в избранное";
    String FAVORITE_DELETED ="Удалено из избранного";
    String CITY_SELECTION ="Выбор города";
    String FIND_MORE_IDEAS ="Найти ещё";

    //screens
    String SCREEN_SELECTION ="Выбор экрана";

    //Экран Добавить  партнера   SCREEN_SYNC
    String SCREEN_SYNC = "Экран Добавить партнера";

    //Экран Золотая версия   SCREEN_GOLD_STATUS
    String SCREEN_GOLD_STATUS = "Экран Золотая версия";

//экран Настройки Profile Settings
    String SCREEN_SETTINGS = "Экран Настройки";

//Домашний
    String SCREEN_HOME="Переход на Домашний";
    //Расписание
    String SCREEN_TIME_PLANNER="Переход на Расписание";
    String SCREEN_TODO="Переход на Дела и Траты";
    String SCREEN_VENDORS="Переход на Список Вендоров";
    String SCREEN_GUESTS="Переход на Список Гостей";
    String SCREEN_CREATE_TASK="Переход на Создание Задачи";
    String SCREEN_COSTS_CATEG="Переход на Список Трат по Категориям";
    String SCREEN_TODO_CATEG="Переход на Список Дел по Категориям";
    /**
     * The trailing colon and space suggest the value is used as a prefix with more text appended.
     */
    String SCREEN_COST_LIST="Переход на Список Затрат: ";

}
