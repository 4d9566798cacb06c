package pl.evdetro.ult.ads.strategy;

/**
 * Ads removed by the purchase: no ads.
 */
public class AdStrategyFull extends AdStrategySelector {
}
