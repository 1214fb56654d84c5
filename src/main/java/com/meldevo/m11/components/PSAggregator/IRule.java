package com.meldevo.m11.components.PSAggregator;

public interface IRule
{
	
	/**
	 * Runs once per aggregated event with an id. Firing rules run while the shared state is
	 * locked.
	 */
	public void calculate();
	
	/**
	 * This method allows the rule manager to set itself
	 */
	public void setEventAggregatorRuleManager(EventAggregatorRuleManager aRuleManager);

    /**
    Sets the aggregator state shared by the rules.
    **/
    public void setAggregatorState(AggregatorState anAggregatorState);
}
