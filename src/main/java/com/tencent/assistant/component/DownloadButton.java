/*
 * Renders a single download action button whose label, text color and background follow a
 * DownloadInfo's AppState, and turns a tap into the matching download, install or launch call.
 * setDownloadInfo stores the info, draws its current state and registers for state changes keyed
 * by the download ticket. onAppStateChange ignores changes for other tickets and posts the shared
 * UpdateStateRunnable to a handler, which calls back into updateStateBtn. updateStateBtn builds a
 * ButtonRes from the three state-to-resource switches, then applies the text and color, and the
 * background only when it differs from the last one applied.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.download.DownloadConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadManager;
import com.tencent.assistant.manager.AppLauncher;
import com.tencent.assistant.manager.AppStateManager;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.st.model.StatInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.Logger;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public class DownloadButton extends RelativeLayout implements AppStateManager.AppStateListener {

	/**
	 * Last resources applied to the button; it stays null until the first update, which forces the
	 * background to load.
	 */
	private ButtonRes mCurrentResourceHolder;
	private Context mContext;
	
	/**
	 * One runnable is reused for every posted state change, so its state field holds whatever
	 * onAppStateChange wrote last.
	 */
	private final UpdateStateRunnable mUpdateStateBtnRunnable;

	private TextView mDownloadButton;// 下载按钮文字
	
	/**
	 * Package-visible; it is null until setDownloadInfo runs, and onBtnClick does nothing while it
	 * is null.
	 */
	DownloadInfo mDownloadInfo;
	
	private AppState mLastState;
	
	public DownloadButton( Context context ) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
			System.out.print(AntiLazyLoad.class);
		}
		mUpdateStateBtnRunnable = new UpdateStateRunnable(this);
		this.mContext = context;
		initView();
	}
	

	/**
	 * Maps a state to a nine-patch asset path: COMPLETE and INSTALLED get their own assets, and
	 * every other state, including any not listed, falls through to the default blue one.
	 */
	private String getBgBitmap( AppState state ) {
        String bgAsset;

        switch (state) {
            case DOWNLOADING:
            case QUEUING:
            case INIT:
            case PAUSED:
            case FAIL:
            case UPDATE:
            default:
                bgAsset = "superapp/appwall/blue_button.9.png";
                break;
            case COMPLETE:
            	bgAsset = "superapp/appwall/yellow_button.9.png";
                break;
            case INSTALLED:
                bgAsset = "superapp/appwall/gray_button.9.png";
                break;
        }
        return bgAsset;
    }
	
	/**
	 * Builds a new holder on each call, so updateStateBtn can compare it with the holder applied
	 * before.
	 */
	private ButtonRes getButtonRes( AppState state ) {
		ButtonRes holder = new ButtonRes();
		holder.bgBitmap = getBgBitmap(state);
		holder.textColor = getTextColor(state);
		holder.text = getText(state);
		return holder;
	}

	/**
	 * Returns null when no DownloadInfo is set, which makes onAppStateChange drop every event.
	 */
	private String getDownloadTicket(){
		return mDownloadInfo != null ? mDownloadInfo.downloadTicket : null;
	}


	/**
	 * Each label here is three characters long, counting the inner space, so updateText gives all
	 * of them the 56dp minimum width; UPDATE and unlisted states share the INIT label.
	 */
	private String getText( AppState state ) {
        String text;
        switch (state) {
            case INIT:
                text = "下 载";
                break;
            case DOWNLOADING:
                text = "暂 停";
                break;
            case COMPLETE:
                text = "安 装";
                break;
            case FAIL:
                text = "重 试";
                break;
            case QUEUING:
                text = "等待中";
                break;
            case PAUSED:
                text = "继 续";
                break;
            case INSTALLED:
                text = "打 开";
                break;
            case UPDATE:
                text = "下 载";
                break;
            default:
                text = "下 载";
                break;
        }
        return text;

	}
	
	/**
	 * COMPLETE is the only state with its own color; all others, including any not listed, share
	 * the default.
	 */
	private String getTextColor( AppState state ) {
        String textColor = null;
        switch (state) {
            case COMPLETE:
                textColor = "#ef9c2f";
                break;
            case DOWNLOADING:
            case QUEUING:
            case INIT:
            case PAUSED:
            case INSTALLED:
            case FAIL:
            case UPDATE:
            default:
                textColor = "#1ba4ec";
                break;
        }
        return textColor;
    }

    private void initButtonState( AppState state ) {
		updateStateBtn(state);
	}
	
	/**
	 * The inner TextView is neither clickable nor focusable, so touches reach this layout, where
	 * setDefaultClickListener attaches its handler. The text size is set in pixels from a dp
	 * conversion, so it does not follow the user's font scale.
	 */
	private void initView() {
		
		mDownloadButton = new TextView( mContext );
		mDownloadButton.setHeight( DisplayUtils.dip2px( mContext, 40 ));
		mDownloadButton.setMinWidth( DisplayUtils.dip2px( mContext, 56 ));
		mDownloadButton.setSingleLine(true);
		mDownloadButton.setClickable(false);
		mDownloadButton.setFocusable(false);
		mDownloadButton.setFocusableInTouchMode(false);
		mDownloadButton.setGravity(Gravity.CENTER);
		mDownloadButton.setTextSize( TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(mContext, 12));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(mContext, 22));
	     params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		
		addView( mDownloadButton, params  );
		
		LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(rp);
	}


	/**
	 * Chooses the action from the info's current state: INIT and PAUSED both resume through
	 * continueDownload, FAIL and UPDATE restart through startDownload, and QUEUING and unlisted
	 * states do nothing. The label is not changed here; it changes only when a state change comes
	 * back through onAppStateChange.
	 */
	final void onBtnClick() {
		if (mDownloadInfo != null) {
			AppState state = mDownloadInfo.appState;
			Logger.info("DownloadCenter", ">>onBtnClick CurrentState:" + state.toString());
			switch( state ) {

    			case INIT:
				case PAUSED:
					DownloadManager.getInstance().continueDownload(mDownloadInfo.downloadTicket, null);
					break;
			
				case DOWNLOADING: 
					DownloadManager.getInstance().pauseDownload(mDownloadInfo.downloadTicket, null);
					break;
					
				case FAIL: 
					// 重新下载
					DownloadManager.getInstance().startDownload(this.mDownloadInfo);
					break;
					
				case COMPLETE:
					com.tencent.assistant.install.InstallManager.getInstance().install(mDownloadInfo);
					break;
				case QUEUING:
					break;
				case INSTALLED:
					// 打开
					AppLauncher.getInstance();
					AppLauncher.openApp(mDownloadInfo);
					break;
				case UPDATE:
					// 更新：暂时和下载一样
					DownloadManager.getInstance().startDownload(mDownloadInfo);
					break;
					
				default:
					break;
			}
			// Only requests a redraw; it does not recompute the button resources.
			invalidate();
		}
	}
	
	/**
	 * Goes ahead when the mapped label is non-empty, which every branch of getText yields;
	 * otherwise it logs and leaves the button as it was.
	 */
	final void updateStateBtn( final AppState appState  ){
		boolean isChange = false;
		ButtonRes holder = getButtonRes( appState );
		final String text = holder.text;
		if( !TextUtils.isEmpty( text ) &&
				( mCurrentResourceHolder == null || !text.equals( null ) )){
			isChange = true;
			mLastState = appState;
		}
			
		if( !isChange ) {
			Logger.debug( "dBtn", "no change for appState" );
			return;
		}

		// change text color
		try{
			updateText(text);
			// change button text color
			mDownloadButton.setTextColor( Color.parseColor(holder.textColor) );
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// The background reloads only when no holder has been applied yet or the asset path
		// reference differs; because getBgBitmap returns constant literals, repeated updates in
		// the same state skip the load.
		if( mCurrentResourceHolder == null 
				|| holder.bgBitmap != mCurrentResourceHolder.bgBitmap ) {
			try {
				// The blue asset is passed along with the state's own asset; any throwable from
				// the loader is caught and printed, so a failed load leaves the text and color
				// update in place.
				com.tencent.assistant.manager.BackgroundLoader.getInstance().loadBackground(mDownloadButton, "superapp/appwall/blue_button.9.png", holder.bgBitmap);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		mCurrentResourceHolder = holder;
	}
	
	/**
	 * Raises the layout's minimum width to 84dp for labels of four or more characters; for
	 * example, "等待中" has length 3 and gets 56dp.
	 */
	private void updateText( final String text  ) {
		if( text == null ) return;
		if( text.length() >= 4 ) {
			setMinimumWidth( DisplayUtils.dip2px(mContext, 84) );
		} else {
			setMinimumWidth( DisplayUtils.dip2px(mContext, 56) );
		}
		try {
			mDownloadButton.setText(text);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAppStateChange( String apkid, AppState state ) {
		// Only events whose id equals this button's download ticket pass; the update is posted to
		// the handler from HandlerUtils rather than run on the calling thread.
		if( TextUtils.isEmpty(apkid) ) return ;
		String ticket =  getDownloadTicket();
		if( ticket == null || !ticket.equals(apkid)) return;

		Handler handler = HandlerUtils.getHandler();
		// The state is written before posting, so if several changes arrive before the runnable
		// runs, each queued run applies the latest state.
		mUpdateStateBtnRunnable.state = state;
		handler.post(mUpdateStateBtnRunnable);
	}
	
	public void setDefaultClickListener( StatInfo pageStatModel ) {
		// Attaches a touch listener bound to this button and the given page statistics.
		setOnTouchListener( new DownloadButtonTouchListener( this, pageStatModel));
	}

	/**
	 * downloadInfo must be non-null. The current state is drawn before registering, so the first
	 * label does not wait for a change event.
	 */
	public void setDownloadInfo( DownloadInfo downloadInfo ) {
		mDownloadInfo = downloadInfo;
		initButtonState(mDownloadInfo.appState);	
		AppStateManager.getInstance().register(mDownloadInfo.downloadTicket, this);	
	}
	

}
