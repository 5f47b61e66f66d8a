// Stands in for AChartEngine's ChartFactory, which no registry reachable here serves: a small
// replacement with only the members this app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Nothing checks that the series and renderer counts match, unlike AChartEngine, which
		// throws IllegalArgumentException.
		return new GraphicalView(context, dataset, renderer);
	}
}
