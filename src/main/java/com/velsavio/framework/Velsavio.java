package com.velsavio.framework;

/**
 * Holds the facilitator that the game's activity registers, so code elsewhere reaches it.
 */
public final class Velsavio {

    private static VelsavioFacilitator facilitator;

    private Velsavio() {
    }

    public static void setFacilitator(VelsavioFacilitator facilitator) {
        Velsavio.facilitator = facilitator;
    }

    public static VelsavioFacilitator getFacilitator() {
        return facilitator;
    }
}
