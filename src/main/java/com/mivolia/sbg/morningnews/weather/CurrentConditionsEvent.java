/*
 * Carries one CurrentConditions value in a public final field, which the constructor sets once and
 * nothing reassigns.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.CurrentConditions;

public class CurrentConditionsEvent {
    public final CurrentConditions currentConditions;

    public CurrentConditionsEvent(CurrentConditions currentConditions) {
        this.currentConditions = currentConditions;
    }
}
