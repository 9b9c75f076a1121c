package event

/** Asks AppOpenManager to show its app-open ad (two attempts). */
class LoadAppOpenEvent

/** Posted when the app-open ad is on screen. */
class AppOpenAdShownEvent

/** Posted when the app-open ad is closed. */
class AppOpenAdHiddenEvent
