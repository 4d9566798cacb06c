// Stand-in for the AdMob mediation adapter class: used only as a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
