/*
 * Builds an AChartEngine line chart from sleep readings. Each ChildTableData's ZSensor string is
 * parsed to a double and plotted at x = position + 1, and its SensorTime becomes the text label at
 * that same x. One series renderer styles the line, and a chart-wide renderer sets the titles and
 * labels. ChartFactory then joins the dataset and renderers into a GraphicalView that the caller
 * adds to a layout.
 */
package com.misalin.sleep.analysis.showgraph;

import android.content.Context;
import android.graphics.Color;

import com.misalin.sleep.analysis.data.ChildTableData;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

public class BarGraph {

	private Context context;

	public BarGraph(Context context) {
		this.context = context;
	}

	public GraphicalView initData(ArrayList<ChildTableData> arrayList, String date) {

		XYSeries sleepSeries = new XYSeries("Sleep Time");
		for (int i = 0; i < arrayList.size(); i++) {
			// x starts at 1 so each point lines up with the text label added at i + 1 below;
			// readings "3" and "5" become points (1,3) and (2,5), and Double.valueOf throws
			// NumberFormatException on a non-numeric ZSensor.
			sleepSeries.add(i + 1,
					Double.valueOf(arrayList.get(i).ZSensor));
		}

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// adding the series to dataset
		dataset.addSeries(sleepSeries);

		// creating XYSeriesRenderer to customize sleepSeries
		XYSeriesRenderer sleepRenderer = new XYSeriesRenderer();
		sleepRenderer.setColor(Color.WHITE);
		sleepRenderer.setPointStyle(PointStyle.CIRCLE);
		sleepRenderer.setFillPoints(true);
		sleepRenderer.setLineWidth(2);
		sleepRenderer.setDisplayChartValues(true);
		sleepRenderer.setFillBelowLine(true);
		sleepRenderer.setFillBelowLineColor(Color.argb(100, 50, 50, 50));

		// creating a XYMultipleSeriesRenderer to customize the whole chart
		XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
		multipleRenderer.setYLabelsPadding(5);
		multipleRenderer.setLabelsColor(Color.GREEN);
		multipleRenderer.setLabelsTextSize(18);
		// Zero numeric x labels leaves only the SensorTime text labels from the loop below on the
		// x axis.
		multipleRenderer.setXLabels(0);
		multipleRenderer.setChartTitle("Sleeping Graph");
		multipleRenderer.setXTitle(date);
		multipleRenderer.setYTitle("Sleeping Value");
		multipleRenderer.setZoomButtonsVisible(false);
		
		for(int i = 0; i<arrayList.size(); i++){
			multipleRenderer.addXTextLabel(i+1, arrayList.get(i).SensorTime);
		}

		FillOutsideLine fill = new FillOutsideLine(
				FillOutsideLine.Type.BOUNDS_ALL);
		fill.setColor(Color.BLUE);
		// AChartEngine pairs series renderers with dataset series by index, so this renderer
		// styles sleepSeries, the first and only series.
		multipleRenderer.addSeriesRenderer(sleepRenderer);

		// Each call builds a new view from the given list.
		GraphicalView mChart = ChartFactory.getLineChartView(context, dataset,
				multipleRenderer);
		return mChart;
	}

}
