package com.velberio;

/**
 * Shared state of the start screen's promotion tabs.
 */
public class TabState {

    /**
     * Which tab's apps ExitAppAdapter shows: 1 games, 2 home, 3 apps.
     */
    public static int selected;

    /**
     * Push registration id, set by the main screen.
     */
    public static String registrationId;
}
