// Stands in for AChartEngine's XYMultipleSeriesRenderer: titles, labels and the series renderers
// of one chart.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

	public float yLabelsPadding;
	public int labelsColor = Color.LTGRAY;
	public float labelsTextSize = 10;
	public int xLabels = 5;
	public String chartTitle = "";
	public String xTitle = "";
	public String yTitle = "";
	public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void setYLabelsPadding(float yLabelsPadding) {
		this.yLabelsPadding = yLabelsPadding;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	/** This chart draws no zoom buttons, shown or not. */
	public void setZoomButtonsVisible(boolean zoomButtonsVisible) {
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}
}
