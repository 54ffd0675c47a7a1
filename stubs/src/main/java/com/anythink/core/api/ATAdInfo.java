// Stand-in for the ad SDK's shown-ad info (an ad service, not rebuilt): the placement id, a fresh show id, plain stand-in values.
package com.anythink.core.api;

public class ATAdInfo {
    private static int shows;
    private final String placementId;
    private final String showId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        this.showId = placementId + "_show_" + (++shows);
    }

    /**
     * This stub gives the same fixed network, eCPM, currency, revenue and country values for every
     * ad, whereas the SDK reports those of the ad source that filled.
     */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return "stand-in";
    }

    public String getAdsourceId() {
        return "stand-in";
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "stand-in";
    }

    public String getCurrency() {
        return "USD";
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public double getPublisherRevenue() {
        return 0;
    }

    public String getCountry() {
        return "stand-in";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getScenarioRewardName() {
        return "coin";
    }

    public int getScenarioRewardNumber() {
        return 1;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", showId=" + showId
                + ", customMap=" + ATSDK.customMap + ", channel=" + ATSDK.channel + "}";
    }
}
