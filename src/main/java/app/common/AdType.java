/*
 * Ad formats. SignalCollector.keyFor uses a constant's name as its signal key.
 */
package app.common;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER,
    UNKNOWN
}
