/*
 * Callback interface for reporting each changed zoom transform matrix.
 */
package org.velreren.basecore.widget;

import android.graphics.Matrix;

public interface ZoomableController {

    public interface MatrixChangeListener {
        void onTransformChanged(Matrix matrix);
    }
}
