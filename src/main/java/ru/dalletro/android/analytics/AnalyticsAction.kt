package ru.dalletro.android.analytics

/**
 * Each constant carries a display string in action, separate from its enum name; renaming a
 * constant leaves the reported string unchanged, while editing the string changes what is
 * reported.
 */
enum class AnalyticsAction(val action: String) {
    /**
     * Когда юзер опенит тутор
     */
    MF_TUTORIAL_EVENT("Туториал"),

    /**
     * Когда юзер продолжит тутор
     */
    MF_TUTORIAL_OK("Туториал продолжить"),
    /**
     * Когда юзер нажмет на градиент
     */
    MF_TUTORIAL_SKIP("Пользователь нажал на градиент"),

    /**
     * Когда юзер опенит главную
     */
    MAIN_HEADER_EVENT("Главный хэдер"),

    /**
     * Когда юзер нажал на главный хэдер
     */
    MAIN_HEADER_CLICKED("Пользователь нажал на main header"),

    /**
     * Когда юзер нажал на настройки обложки
     */
    COVER_EVENT("Настройки обложки"),

    /**
     * Когда пользователь выбрал обложку
     */
    SELECT_COVER("Выбрана обложка"),

    /**
     * Когда пользователь выбрал заблокированную обложку
     */
    SELECT_BLOCKED_COVER("Выбрана заблокированная обложка")
}
