/*
 * Shows three short lists of tutorial problems, each filled by its own server request, with one
 * loading and retry panel shared by all three. The view tree is inflated once in onCreate and
 * handed back again on each onCreateView. lazyLoad sends three requests for category ids 19, 20
 * and 21, tagged with flags 1 to 3. Each GetAllUrls callback fills the list field and ListView for
 * its flag. Loading runs only after the view exists, only while the page is visible (isVisible
 * from BaseFragment), and stops once any response has returned data. Tapping a row opens its
 * detail URL, and each "more" button opens CourseProblemActivity with its flag.
 */
package com.mojang.minecraftpetool.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.CourseProblemActivity;
import com.mojang.minecraftpetool.LinkShowActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.CourseListAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.tools.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The lists, buttons and data lists go together by number: courseListN, moreBtnN and problemsN
	 * all belong to flag N.
	 */
	ListView courseList1, courseList2, courseList3;
	Button moreBtn1, moreBtn2, moreBtn3;
	/**
	 * Each list stays null until a success response arrives for its flag, and onEnd treats null as
	 * a failed load. A filled list holds at most three items.
	 */
	List<Problem> problems, problems2, problems3;
	ImageView imageView;
	TextView tvMsg;// 加载时等待文字
	private View mMainView;
	/**
	 * Set only in onCreateView, so lazyLoad cannot touch views before they are returned to the
	 * host.
	 */
	private boolean isPrepared;
	/**
	 * Shared across the loop in lazyLoad and used only while that iteration builds its request
	 * JSON.
	 */
	int category_id;
	LinearLayout refreshlayout;
	private final String mPageName = "CourseFragment";
	/**
	 * Becomes true once any one of the three responses carries data. From then on lazyLoad returns
	 * at once, including when the refresh panel is tapped.
	 */
	private boolean mHasLoadedOnce;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("huahua", "fragment3-->onCreate()");
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated here, not in onCreateView, so the same views and listeners are kept when the
		// fragment's view is recreated. The viewpager is passed with attachToRoot false, so the
		// view is not attached to it here.
		mMainView = inflater.inflate(R.layout.course, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager), false);
		courseList1 = (ListView) mMainView.findViewById(R.id.courselist1);
		courseList2 = (ListView) mMainView.findViewById(R.id.courselist2);
		courseList3 = (ListView) mMainView.findViewById(R.id.courselist3);
		moreBtn1 = (Button) mMainView.findViewById(R.id.morebtn1);
		moreBtn2 = (Button) mMainView.findViewById(R.id.morebtn2);
		moreBtn3 = (Button) mMainView.findViewById(R.id.morebtn3);
		moreBtn1.setOnClickListener(this);
		moreBtn2.setOnClickListener(this);
		moreBtn3.setOnClickListener(this);
		imageView = (ImageView) mMainView.findViewById(R.id.loadingImageView);
		tvMsg = (TextView) mMainView.findViewById(R.id.id_tv_loadingmsg);
		// 刷新布局
		refreshlayout = (LinearLayout) mMainView
				.findViewById(R.id.refreshlayout);
		refreshlayout.setOnClickListener(this);

		courseList1.setOnItemClickListener(this);
		courseList2.setOnItemClickListener(this);
		courseList3.setOnItemClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("huahua", "fragment3-->onCreateView()");
		// A recreated view may still hang on its previous parent. Android refuses to add a child
		// that already has a parent, so that parent is emptied first.
		ViewGroup parentView = (ViewGroup) mMainView.getParent();
		if (parentView != null) {
			parentView.removeAllViewsInLayout();
			Log.v("huahua", "fragment3-->移除已存在的View");
		}
		// Must be set before lazyLoad, or the first visible creation would not start loading.
		isPrepared = true;
		lazyLoad();
		return mMainView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("huahua", "fragment3-->onDestroy()");

	}

	@Override
	public void onPause() {
		super.onPause();
		// Must pair with onPageStart in onResume under the same page name for analytics page
		// tracking.
		MobclickAgent.onPageEnd(mPageName);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v("huahua", "fragment3-->onStop()");
	}

	@Override
	public void onClick(View v) {
		// Each "more" button passes its flag (1 to 3) to CourseProblemActivity. The refresh panel
		// retries lazyLoad, which does nothing once mHasLoadedOnce is set.
		switch (v.getId()) {
		case R.id.morebtn1:
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			Intent intent = new Intent(getActivity(),
					CourseProblemActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.morebtn2:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("flag", 2);
			Intent intent2 = new Intent(getActivity(),
					CourseProblemActivity.class);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.morebtn3:
			Bundle bundle3 = new Bundle();
			bundle3.putInt("flag", 3);
			Intent intent3 = new Intent(getActivity(),
					CourseProblemActivity.class);
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case R.id.refreshlayout:
			lazyLoad();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 按被点击的列表取对应的数据
		List<Problem> clicked = problems;
		// Positions index the list that built that ListView's adapter. Clicks on courseList1 keep
		// the default, problems.
		if (parent == courseList2) {
			clicked = problems2;
		} else if (parent == courseList3) {
			clicked = problems3;
		}
		Bundle bundle = new Bundle();
		bundle.putString("url", clicked.get(position).getDetail_url());
		bundle.putString("title", "常见问题");
		Intent intent2 = new Intent(getActivity(), LinkShowActivity.class);
		intent2.putExtras(bundle);
		startActivity(intent2);

	}

	public void startProgressDialog() {

		// The loading image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	public void stopProgressDialog() {
		// Only the image is hidden here. The message text and the refresh panel are handled in
		// onEnd.
		imageView.setVisibility(View.GONE);

	}

	@Override
	protected void lazyLoad() {
		// All three conditions are needed: the view must exist, the page must be visible, and no
		// earlier response may have loaded data.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		// Iteration i goes with flag i+1 and category id 19+i. For example, i = 1 gives
		// GetAllUrls(2) and category_id 20.
		for (int i = 0; i < 3; i++) {
			GetAllUrls getAllUrls = null;
			if (i == 0) {
				getAllUrls = new GetAllUrls(1);
			} else if (i == 1) {
				getAllUrls = new GetAllUrls(2);
			} else if (i == 2) {
				getAllUrls = new GetAllUrls(3);
			}
			// Each request has its own callback, so responses can arrive in any order and are
			// still sent to the right list by flag.
			SyncServerSendRecvJson sendRecvJson = new SyncServerSendRecvJson(
					getActivity(), "mcBox/tutorial", getAllUrls, 0);

			Map<String, String> map = new HashMap<String, String>();
			if (i == 0) {
				category_id = 19;
			} else if (i == 1) {
				category_id = 20;
			} else if (i == 2) {
				category_id = 21;
			}
			// An empty uid means no login, so the device is identified by IMEI as a quoted string.
			// Otherwise the uid is written unquoted. For example, uid "5" and category 19 give
			// {"uid":5,"category_id":19}.
			if (MyApp.instant.getUid().equals("")) {// 未登录
				map.put("json", "{\"imei\":\""
						+ MyApp.instant.getImei() + "\",\"category_id\":"
						+ category_id + "}");
			} else {
				map.put("json", "{\"uid\":"
						+ MyApp.instant.getUid() + ",\"category_id\":"
						+ category_id + "}");
			}
			sendRecvJson.execute(map);
		}

	}

	/**
	 * Handles one category request. Its flag (1 to 3) picks the list field, ListView and adapter
	 * mode it writes.
	 */
	class GetAllUrls implements HanderAction {
		int flag;

		public GetAllUrls(int flag) {
			this.flag = flag;
		}

		@Override
		public void onMessage(Object result) {
			ServerSendCommandOrder resultObj = (ServerSendCommandOrder) result;

			// A null result only shows a toast. An unloaded list stays null, so onEnd shows the
			// retry text.
			if (resultObj == null) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (resultObj.code == 200) {

				// The uid from the response is saved, and lazyLoad reads it next time to choose
				// between uid and IMEI.
				MyApp.instant.saveUid(resultObj.getUid());
				if (flag == 1) {
					// A fresh list replaces any earlier one for this flag, so a retry does not add
					// duplicates. With an empty resource, this empty but non-null list makes onEnd
					// hide the panel, while mHasLoadedOnce stays false.
					problems = new ArrayList<Problem>();
				} else if (flag == 2) {
					problems2 = new ArrayList<Problem>();
				} else if (flag == 3) {
					problems3 = new ArrayList<Problem>();
				}

				if (resultObj.getResource().size() != 0) {
					// 赋值，最多取前3条
					for (int i = 0; i < 3 && i < resultObj.getResource().size(); i++) {
						// Four fields are copied from each entry. With 5 entries the first 3 are
						// kept, and with 2 entries both are kept.
						Problem problem = new Problem();
						problem.setCreate_time(resultObj.getResource().get(i)
								.getCreate_time());
						problem.setDetail_url(resultObj.getResource().get(i)
								.getDetail_url());
						problem.setId(resultObj.getResource().get(i).getId());
						problem.setTitle(resultObj.getResource().get(i)
								.getTitle());
						if (flag == 1) {
							problems.add(problem);
						} else if (flag == 2) {
							problems2.add(problem);
						} else if (flag == 3) {
							problems3.add(problem);
						}

					}

					if (flag == 1) {
						courseList1.setAdapter(new CourseListAdapter(
								getActivity(), problems, 1));
						// Any exception from the height adjustment is swallowed, and the adapter
						// stays set.
						try {
							Utility.setListViewHeightBasedOnChildren(courseList1);
						} catch (Exception e) {
						}

					} else if (flag == 2) {
						courseList2.setAdapter(new CourseListAdapter(
								getActivity(), problems2, 2));
						try {
							Utility.setListViewHeightBasedOnChildren(courseList2);
						} catch (Exception e) {
						}

					} else if (flag == 3) {
						courseList3.setAdapter(new CourseListAdapter(
								getActivity(), problems3, 3));
						try {
							Utility.setListViewHeightBasedOnChildren(courseList3);
						} catch (Exception e) {
						}

					}

					// One category with data is enough to stop further lazyLoad runs, even if the
					// other two failed.
					mHasLoadedOnce = true;
				} else {
					Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}

		@Override
		public void onError(int errorCode) {

		}

		@Override
		public void onStart() {
			// All three requests share one panel and one message, so the text shown comes from
			// whichever callback ran last.
			refreshlayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			tvMsg.setText("加载中...");
			startProgressDialog();
		}

		@Override
		public void onEnd() {
			stopProgressDialog();
			// Failure is judged only by whether this flag's list is still null. Since the three
			// onEnd calls share one panel, the last one decides. For example, if flag 1 fails and
			// then flag 2 succeeds, the panel ends hidden.
			if (flag == 1) {
				if (problems == null) {
					tvMsg.setText("加载失败,点击重新加载");
				} else {
					refreshlayout.setVisibility(View.GONE);
				}

			} else if (flag == 2) {
				if (problems2 == null) {
					tvMsg.setText("加载失败,点击重新加载");
				} else {
					refreshlayout.setVisibility(View.GONE);
				}
			} else if (flag == 3) {
				if (problems3 == null) {
					tvMsg.setText("加载失败,点击重新加载");
				} else {
					refreshlayout.setVisibility(View.GONE);
				}
			}

		}

	}
}
