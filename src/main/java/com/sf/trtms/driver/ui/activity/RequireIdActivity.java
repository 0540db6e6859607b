package com.sf.trtms.driver.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.BitmapEncoder;

import java.util.concurrent.Executors;

public class RequireIdActivity extends BaseActivity {
	
	RelativeLayout rootLayout;
	ImageView idImageView;
	TextView rotateTextView;
	TextView rotateRequireIdView;
	private Long requireId;
	private String requireIdText;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.require_id_popup_layout);
		requireId = getIntent().getLongExtra("requireId", 0L);
		initViews();
		new LoadIdImageTask().executeOnExecutor(Executors.newSingleThreadExecutor());
	}
	
	private void initViews(){
		rootLayout = (RelativeLayout) this.findViewById(R.id.rlayout);
		idImageView = (ImageView) this.findViewById(R.id.require_id_image_view);
		rotateTextView = (TextView) this.findViewById(R.id.rotate_text_view);
		rotateRequireIdView = (TextView) this.findViewById(R.id.rotate_require_id);
		rootLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				RequireIdActivity.this.finish();
			}
		});
		requireIdText=formatRequireId();
		rotateRequireIdView.setText(requireIdText);
	}
	
	// Splits the id into groups of four characters separated by spaces
	private String formatRequireId(){
		String requireId = this.requireId+"";
		StringBuilder sb = new StringBuilder();
		int parts = (int)Math.ceil(requireId.length()/4);
		int startIndex = 0;
		for(int i=0;i<parts;i++){
			sb.append(requireId.substring(startIndex, startIndex+4)+"         ");
			startIndex+=4;
		}
		sb.append(requireId.substring(startIndex, requireId.length()));
		return sb.toString();
	}

	private class LoadIdImageTask extends AsyncTask<Void,Void,Bitmap>{

		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			showBitmap(result);
		}
		
		protected Bitmap loadBitmap(Void... params) {
			return BitmapEncoder.encode(requireId + "");
		}
		
		protected void showBitmap(Bitmap bitmap){
			if(bitmap == null){
				ToastUtil.show(R.string.require_id_decode_error);
			}else{
				idImageView.setImageBitmap(bitmap);
			}
		}
	}
}
