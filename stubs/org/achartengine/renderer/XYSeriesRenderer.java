// Stands in for AChartEngine's XYSeriesRenderer: how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Holds one series' drawing settings; each setter only stores its field.
 */
public class XYSeriesRenderer {

	public int color = Color.BLUE;
	public PointStyle pointStyle;
	public boolean fillPoints;
	public float lineWidth = 1;
	public boolean displayChartValues;
	public boolean fillBelowLine;
	public int fillBelowLineColor = Color.TRANSPARENT;

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public void setFillBelowLine(boolean fillBelowLine) {
		this.fillBelowLine = fillBelowLine;
	}

	public void setFillBelowLineColor(int fillBelowLineColor) {
		this.fillBelowLineColor = fillBelowLineColor;
	}

	/** A fill between the line and a bound, in its own colour. */
	public static class FillOutsideLine {

		/**
		 * Only BOUNDS_ALL here; the library's enum also has other fill types.
		 */
		public enum Type {
			BOUNDS_ALL
		}

		public final Type type;
		public int color;

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
