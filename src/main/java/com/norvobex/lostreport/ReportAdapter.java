/*
 * Shows a list of Complaint records as rows, each with a sentence about the registered loss, its
 * LR number, its date and a status line. The constructor replaces the static reports list, so
 * every adapter instance reads from the list passed last.
 */
package com.norvobex.lostreport;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
	Context context;
	public static ArrayList<Complaint> reports = new ArrayList<Complaint>();

	public ReportAdapter(Context context, ArrayList<Complaint> reports) {
		this.context = context;
		ReportAdapter.reports = reports;
		Log.d("size", "" + reports.size());
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call instead of reusing convertView. Because of that, the reason
	 * view added for a rejected report never piles up in a recycled row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.reports1, null);
		 RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.sdhg);
		 TextView textViewreport = (TextView) v.findViewById(R.id.textViewreport);
		 TextView textViewreport1 = (TextView) v.findViewById(R.id.textViewreport1);
		 TextView lrno = (TextView) v.findViewById(R.id.tvLrNo);
		 TextView textViewreport3 = (TextView) v.findViewById(R.id.textViewreport3);
		 TextView textViewstatus = (TextView) v.findViewById(R.id.textViewstatus);

		 Complaint complain = reports.get(position);

		 textViewreport.setText(complain.name + " S/o "+ complain.fatherName+",\n"+" Your loss of "+complain.article+" is registered vide LR NO. "+complain.reportId+" Dated "+complain.date);
		 lrno.setText("LR NO :"+complain.reportId);
		 // Status codes: "0" under progress, "1" accepted, "2" rejected. Any other value leaves
		 // the layout's own status text.
		 if(complain.status.equalsIgnoreCase("0"))
		 {
			 textViewstatus.setText("Status : Report under progress");
		 }
		 else if(complain.status.equalsIgnoreCase("1"))
		 {
			 textViewstatus.setText("Status : Report Accepted");
		 }
		 else if(complain.status.equalsIgnoreCase("2"))
		 {
			 // rejected reports show the reason below the date
			 TextView reason=new TextView(context);
			 textViewstatus.setText("Status : Report Rejected");
			 reason.setText("Reason : "+complain.reason);
			 reason.setTextColor(context.getResources().getColor(R.color.black));
			 reason.setTextSize(14);
			 RelativeLayout.LayoutParams tvlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvlp.addRule(RelativeLayout.BELOW,textViewreport3.getId());
				reason.setLayoutParams(tvlp);
				rl.addView(reason);
		 }
			
		 textViewreport3.setText(complain.date);

		return v;
	}
}
