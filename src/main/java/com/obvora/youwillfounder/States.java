/*
 * Plain holder for a state's id and display name. It is filled through its setters and read back
 * through its getters, and it has no other logic.
 */
package com.obvora.youwillfounder;

/**
 * One entry of the state list that Search loads into its spinner.
 */
public class States {

    String stateId;
    String stateName;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
