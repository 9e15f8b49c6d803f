/*
 * Stores symptom intensities per row and column on the sparse matrix base; a cell never set reads
 * as 0.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import com.weldetra.android.kaylee.utils.SparseMatrix;

public class IntensityMatrix extends SparseMatrix<Integer> {

    public Integer getIntensity(int row, int col){
        Integer intensity = super.get(row, col);
        return intensity == null? 0 : intensity;
    }

    /**
     * Row 3, column 2 gives 403.
     */
    public int hash(int row, int col) {
        return row + col * 200;
    }
}
