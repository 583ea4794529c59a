package com.raltafen.foodchow.rms.Models;

/**
 * One printer series in the printer setting's spinner: the label shown, and the series number
 * saved as the printer series.
 */
public class SpnModelsItem {

    private final String mModelName;
    private final int mModelConstant;

    public SpnModelsItem(String modelName, int modelConstant) {
        mModelName = modelName;
        mModelConstant = modelConstant;
    }

    public String getmModelName() {
        return mModelName;
    }

    public int getModelConstant() {
        return mModelConstant;
    }

    /** The spinner shows this. */
    @Override
    public String toString() {
        return mModelName;
    }
}
