package pl.evdetro.ult.ads.strategy;

/**
 * Before the policy is known: no ads.
 */
public class AdStrategyOne extends AdStrategySelector {
}
