/*
 * Shows a search bar as a full-width window pinned to the top of the screen and passes the typed
 * keyword to SearchResouceShowActivity. The keyboard's Done action and the search button both
 * start that activity with a "keyword" extra and then finish, so this screen does not stay in the
 * back stack. Only the button path rejects an empty keyword.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SearchResource extends BaseActivity implements View.OnClickListener{

	EditText searchInput;
	ImageView backButton,searchButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_resource);
		Window win = getWindow();
		// Clearing the decor padding and using MATCH_PARENT width let the window span the screen
		// edge to edge, while WRAP_CONTENT height keeps it only as tall as the bar.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP;//设置重力
		win.setAttributes(lp);
		searchInput=(EditText)findViewById(R.id.message);
		backButton=(ImageView)findViewById(R.id.back);
		searchButton=(ImageView)findViewById(R.id.searchbtn);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_DONE starts a search, and even an empty keyword is sent;
				// returning false leaves the editor's default handling of the action in place.
				if(actionId==EditorInfo.IME_ACTION_DONE)
				{
                    Bundle bundle=new Bundle();
                    Intent intent=new Intent(SearchResource.this,SearchResouceShowActivity.class);
                    bundle.putString("keyword",searchInput.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
				}
				return false;
			}
		});
	}
	
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.searchbtn:
			// Empty text is refused with a toast; text made only of spaces passes this check and
			// is sent as the keyword.
			if(searchInput.getText().toString().equals(""))
			{
				Toast.makeText(SearchResource.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
			}
			else{
                Bundle bundle=new Bundle();
                Intent intent=new Intent(SearchResource.this,SearchResouceShowActivity.class);
                bundle.putString("keyword",searchInput.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();


			}
			break;
		default:
			break;
		}
		
	}

}
