/*
 * A View that hands its drawing to a ChartRenderer, which must also implement ChartHolder, because
 * the constructor and setChart cast it to read its ChartModel. The attribute-set constructor
 * leaves both fields null, so setChart has to be called before the first draw. Each draw passes
 * the chart a rectangle and the one reused Paint.
 */
package com.garlevan.callbreak.whist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garlevan.callbreak.whist.chart.ChartRenderer;
import com.garlevan.callbreak.whist.chart.ChartHolder;
import com.garlevan.callbreak.whist.chart.ChartModel;

public class GraphicalView extends View {
	
	    private ChartModel chartModel;
	    private ChartRenderer chart;
	    private Rect clipRect = new Rect();
	    private Paint paint = new Paint();
	 

	    public GraphicalView(Context context,
	            AttributeSet attrs)
	    {
	          super(context, attrs);
	    }

	    public GraphicalView(Context context, ChartRenderer chart) 
	    {
	          super(context);
	          this.chart = chart;
	          this.chartModel = ((ChartHolder)this.chart).getChartModel();
	    }

	    @Override
	    protected void onDraw(Canvas canvas) 
	    {
	          super.onDraw(canvas);

	          // By default the chart gets the canvas clip rectangle. Scrollable charts instead get
	          // the full measured size, starting at 0,0.
	          canvas.getClipBounds(clipRect);
	          int top = clipRect.top;
	          int left = clipRect.left;
	          int width = clipRect.width();
	          int height = clipRect.height();

	          // Draw over the view's measured size
	          // instead of the clip bounds
	          if(chartModel.isScrollable())
	          {
	                width = getMeasuredWidth();
	                height = getMeasuredHeight();
	                top = left = 0;
	          }
	          
	          chart.draw(canvas,
	                left,
	                top,
	                width,
	                height,
	                paint);
	    }

	    public void setChart(ChartRenderer current)
	    {
	          this.chart = current;
	          this.chartModel = ((ChartHolder) this.chart).getChartModel();
	    }
	}
