package com.dortefen.base.experiment;

/**
 * The value of an experiment (A/B test) by its key.
 */
public interface ExperimentService {
    String getValue(String key);
}
