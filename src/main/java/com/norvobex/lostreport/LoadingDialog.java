/*
 * Shows a modal progress spinner as soon as it is constructed, because the constructor itself
 * calls show(); the caller keeps the instance and must call dismiss() to remove it. Its only
 * content is ProgressView, a LinearLayout holding a ProgressBar inflated from R.layout.progress.
 */
package com.norvobex.lostreport;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog 
{
   
	
	public LoadingDialog(Context context) 
	{
		
		super(context, R.style.NewDialog);
		ProgressView progressView = new ProgressView(context ,null); 
		addContentView(progressView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Back presses cannot close it, so every request path has to dismiss it itself.
		setCancelable(false);
		show();
	}
	
	public class ProgressView extends LinearLayout
	{

		 public ProgressView(final Context context, AttributeSet attrs) 
		 {
		        super(context, attrs);
		        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        ProgressBar progress = (ProgressBar) li.inflate(R.layout.progress, null);
		        LayoutParams layoutParams= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        addView(progress,layoutParams);
		 }
	}

}
