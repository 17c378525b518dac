package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter; the app names it only as the key of its ad request
 * extras.
 */
public class AdMobAdapter {
}
