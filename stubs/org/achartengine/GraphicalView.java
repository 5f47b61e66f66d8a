// Stands in for AChartEngine's GraphicalView: a view that draws the line chart of a dataset with
// its renderers.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Unlike AChartEngine's GraphicalView, which is built around a chart object and zooms and pans on
 * touch, this stub draws a simple line chart itself in onDraw and handles no touch input.
 */
public class GraphicalView extends View {

	private static final int Y_LABELS = 5;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double minX, maxX, minY, maxY;
	private float left, top, right, bottom;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = renderer.labelsTextSize;
		left = size * 4;
		top = size * 3;
		right = getWidth() - size * 2;
		bottom = getHeight() - size * 3;
		findBounds();

		paint.setStrokeWidth(1);
		paint.setTextSize(size);
		paint.setColor(renderer.labelsColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.chartTitle, getWidth() / 2f, size * 1.5f, paint);
		canvas.drawText(renderer.xTitle, (left + right) / 2, getHeight() - size / 2, paint);
		canvas.save();
		canvas.rotate(-90, size, (top + bottom) / 2);
		canvas.drawText(renderer.yTitle, size, (top + bottom) / 2, paint);
		canvas.restore();
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		for (int i = 0; i < renderer.xLabels; i++) {
			double x = minX + (maxX - minX) * i / Math.max(1, renderer.xLabels - 1);
			canvas.drawText(label(x), toX(x), bottom + size * 1.2f, paint);
		}
		for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
			canvas.drawText(label.getValue(), toX(label.getKey()), bottom + size * 1.2f, paint);
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < Y_LABELS; i++) {
			double y = minY + (maxY - minY) * i / (Y_LABELS - 1);
			canvas.drawText(label(y), left - renderer.yLabelsPadding, toY(y) + size / 3, paint);
		}

		paint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < dataset.series.size() && s < renderer.seriesRenderers.size(); s++) {
			drawSeries(canvas, dataset.series.get(s), renderer.seriesRenderers.get(s), size);
		}
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer, float size) {
		if (series.points.isEmpty()) {
			return;
		}
		Path line = new Path();
		for (double[] point : series.points) {
			if (line.isEmpty()) {
				line.moveTo(toX(point[0]), toY(point[1]));
			} else {
				line.lineTo(toX(point[0]), toY(point[1]));
			}
		}
		if (seriesRenderer.fillBelowLine) {
			Path fill = new Path(line);
			fill.lineTo(toX(series.points.get(series.points.size() - 1)[0]), bottom);
			fill.lineTo(toX(series.points.get(0)[0]), bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(seriesRenderer.fillBelowLineColor);
			canvas.drawPath(fill, paint);
		}
		paint.setColor(seriesRenderer.color);
		paint.setStrokeWidth(seriesRenderer.lineWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(line, paint);
		for (double[] point : series.points) {
			if (seriesRenderer.pointStyle == PointStyle.CIRCLE) {
				paint.setStyle(seriesRenderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(toX(point[0]), toY(point[1]), seriesRenderer.lineWidth + 2, paint);
			}
			if (seriesRenderer.displayChartValues) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawText(label(point[1]), toX(point[0]), toY(point[1]) - size / 2, paint);
			}
		}
	}

	private void findBounds() {
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		for (XYSeries series : dataset.series) {
			for (double[] point : series.points) {
				minX = Math.min(minX, point[0]);
				maxX = Math.max(maxX, point[0]);
				minY = Math.min(minY, point[1]);
				maxY = Math.max(maxY, point[1]);
			}
		}
		if (minX > maxX) {
			minX = minY = 0;
			maxX = maxY = 1;
		}
		if (minX == maxX) {
			minX -= 1;
			maxX += 1;
		}
		if (minY == maxY) {
			minY -= 1;
			maxY += 1;
		}
	}

	private float toX(double x) {
		return (float) (left + (right - left) * (x - minX) / (maxX - minX));
	}

	private float toY(double y) {
		return (float) (bottom - (bottom - top) * (y - minY) / (maxY - minY));
	}

	private static String label(double value) {
		return String.format("%.1f", value);
	}
}
