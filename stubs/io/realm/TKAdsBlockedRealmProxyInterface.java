// Stand-in for the accessor interface that Realm's annotation processor (Realm Java 0.90)
// generates for AdsBlockedEntry, which that model implements.
package io.realm;

public interface TKAdsBlockedRealmProxyInterface {
    int realmGet$countBlocked();

    void realmSet$countBlocked(int value);

    int realmGet$id();

    void realmSet$id(int value);

    String realmGet$siteURL();

    void realmSet$siteURL(String value);

    String realmGet$title();

    void realmSet$title(String value);
}
