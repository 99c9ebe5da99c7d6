/*
 * Shows a two-page horizontal pager of notice lists with a sliding tab indicator, paged loading,
 * pull-to-refresh, and delete-one and delete-all actions. Tab taps, page snaps and the swipe
 * refresh each reset pageNo and call loadMessages, whose response fills messages according to
 * loadMode and pageNo. The inner list's scroll listener appends further pages until noMoreData is
 * set. One MessageDialog handles both deletes: its tag chooses between deleteMessage, which
 * removes the row locally, and clearAllMessages, which reloads the first page. Network callbacks
 * run on the main thread and share isLoading, loadMode, pageNo and noMoreData with the listeners.
 */
package com.rallaren.logistics.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.MessageAdapter;
import com.rallaren.logistics.adapter.NoticeParentAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.MessageModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {

	public static final int REQUEST_CODE = ThrottleUtils.nextSequence();

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, NoticeListActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * 公告列表适配器
	 */
	private NoticeParentAdapter noticeParentAdapter;
	/**
	 * 公告消息适配器
	 */
	private MessageAdapter messageAdapter;
	/**
	 * 公告消息列表
	 */
	private List<MessageModel> messages;
	/**
	 * 公告消息
	 */
	private MessageModel currentMessage;
	/**
	 * 公告列表
	 */
	@BindView(R.id.noticelistparent)
	MyRecyclerView messageParentRecycleView;
	/**
	 * The last visible row of the inner list. It is updated in onScrolled and read when scrolling
	 * stops.
	 */
	private int lastVisiblePosition;
	private boolean atBottom;
	/**
	 * True from the start of a load-more or refresh until loadMessages gets a response or an
	 * error; it blocks another load-more in the meantime.
	 */
	private boolean isLoading;
	/**
	 * 1 replaces the list with the response; 2 appends the response unless the page number is 1.
	 */
	private int loadMode = 1;
	/**
	 * Reset to 1 on a tab change, page snap or refresh, and advanced by one for each load-more.
	 */
	private int pageNo = 1;
	private String pageSize = "20";
	private String userPhone;
	private String sfFlag;
	private String deletePid;
	/**
	 * Set when a page returns fewer than 3 rows. While set, the load-more listener sends no
	 * request.
	 */
	private boolean noMoreData = false;
	private MessageDialog confirmDialog;
	private int deletePosition;

	@OnClick({ R.id.rl_notice, R.id.rl_order })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.rl_notice:
			// Tapping the current tab does nothing. Otherwise the indicator slides for 200 ms from
			// one indicator width to the right back to its layout position, stays there because of
			// setFillAfter, and page 1 is reloaded.
			if (tabIndex != 0) {
				pageNo = 1;
				TranslateAnimation tanimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				tanimation.setDuration(200);
				tanimation.setFillAfter(true);
				tab.startAnimation(tanimation);
				tabIndex = 0;
				resizeTabIndicator();
				// loadMode is left as it is, but loadMessages clears the list for page 1 in either
				// mode, so the result replaces the old rows.
				loadMessages(userPhone, sfFlag, pageNo);
			}
			break;
		case R.id.rl_order:
			if (tabIndex != 1) {
				pageNo = 1;
				// The indicator slides from its layout position to one indicator width to the
				// right and stays there.
				TranslateAnimation tanimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				tanimation.setDuration(200);
				tanimation.setFillAfter(true);
				tab.startAnimation(tanimation);
				tabIndex = 1;

				resizeTabIndicator();
				loadMessages(userPhone, sfFlag, pageNo);
			}
			break;
		}
	}

	private int screenWidth;

	private void resizeTabIndicator() {
		DisplayMetrics dm = new DisplayMetrics();// 手机屏幕的参数信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;// 手机屏幕的宽度
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tab
				.getLayoutParams();// 获取当前控件的布局对象
		// Integer division: for example, a 1080 px wide screen gives an indicator 540 px wide,
		// with 20 px margins on each side.
		lp.width = (int) (screenWidth / 2);// 设置宽度
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		tab.setLayoutParams(lp);// 将设置好的布局参数应用到控件中
	}

	/**
	 * One dialog serves both deletes; the tag set before show() picks the branch when the user
	 * confirms. It is built at the end of onCreate, before any tap can open it.
	 */
	private void initDialog() {

		confirmDialog = new MessageDialog(this);
		confirmDialog.addPositiveButton("确认");
		confirmDialog.addNegativeButton("取消");

		confirmDialog.setListener(new MessageDialog.DialogActionListener() {
			@Override
			public void onPositiveClick() {
				confirmDialog.dismiss();
				// Any tag other than ACTION_DELETE_ALL deletes the single message whose pid is
				// held in deletePid.
				if (confirmDialog.getTag().equals(MessageDialog.ACTION_DELETE_ALL)) {
					clearAllMessages(userPhone, sfFlag);
				} else {
					deleteMessage(userPhone, sfFlag, deletePid);
				}
			}

			@Override
			public void onNegativeClick() {
				confirmDialog.dismiss();
			}

			@Override
			public void onNeutralClick() {

			}
		});
		confirmDialog.setTitleText("提示");
	}

	/**
	 * 删除某一条通知
	 *
	 */
	private void deleteMessage(String userPhone, String sfFlag, final String pid) {
		// A ret other than "1001", or a reply that cannot be read as a map with "ret", shows the
		// connect-fail toast.
		RetrofitManager
				.createRetrofit(appContext,
						RetrofitManager.getInstance().getLocateUrl())
				.create(ApiService.class)
				.deleteMessage(userPhone, sfFlag, pid).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>(this) {

					@Override
					public void onNext(Object o) {

						if (!TextUtils.isEmpty(String.valueOf(o))) {
							try {
								String ret = (String) ((LinkedTreeMap) o).get("ret");
								if (ret.equals("1001")) {
									// The row is removed locally instead of reloading, by
									// looking up the item whose pid was sent.
									for (int i = 0; i < messages.size(); i++) {
										// Only the first row with a matching pid is removed. If no
										// row matches, the list stays as it is but the adapter is
										// still refreshed.
										if (TextUtils.equals(pid, messages.get(i).getPid())) {
											messages.remove(i);
											break;
										}
									}
									messageAdapter.setMessages(messages);
									messageAdapter.notifyDataSetChanged();
								} else {
									ToastUtils.showConnectFailToast(appContext);
								}
							} catch (Exception e) {
								ToastUtils.showConnectFailToast(appContext);
								e.printStackTrace();
							}
						}

					}
				});
	}

	/**
	 * 删除全部通知
	 *
	 */
	private void clearAllMessages(final String userPhone, final String sfFlag) {
		RetrofitManager
				.createRetrofit(appContext,
						RetrofitManager.getInstance().getLocateUrl())
				.create(ApiService.class)
				.deleteMessages(userPhone, sfFlag).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>(this) {

					@Override
					public void onNext(Object o) {

						if (!TextUtils.isEmpty(String.valueOf(o))) {
							try {
								String ret = (String) ((LinkedTreeMap) o).get("ret");
								if (ret.equals("1001")) {
									// The list is reloaded from page 1 instead of being cleared
									// locally. Since page 1 clears messages in either loadMode,
									// the reload replaces every row.
									loadMessages(userPhone, sfFlag, 1);
								} else {
									ToastUtils.showConnectFailToast(appContext);
								}
							} catch (Exception e) {
								ToastUtils.showConnectFailToast(appContext);
								e.printStackTrace();
							}
						}

					}
				});
	}

	/**
	 * 获取公告消息列表
	 *
	 */
	private void loadMessages(String userPhone, String sfFlag, final int pageNo) {
		// The pageNo parameter shadows the field, so the request and the clear rule both use the
		// value passed in, not the field.
		RetrofitManager
				.createRetrofit(appContext,
						RetrofitManager.getInstance().getLocateUrl())
				.create(ApiService.class)
				.getMessages(userPhone, sfFlag, pageNo).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>(this) {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Clearing the flag on error as well means a failed request does not block
						// later load-mores.
						isLoading = false;
					}
					@Override
					public void onNext(Object o) {
						isLoading = false;

						if (!TextUtils.isEmpty(String.valueOf(o))) {
							try {
								String ret = (String) ((LinkedTreeMap) o).get("ret");
								if (ret.equals("1001")) {
									isLoading = false;

									// Example: loadMode 2 with page 3 keeps the existing rows and
									// appends to them. loadMode 2 with page 1, or loadMode 1 with
									// any page, discards them first.
									if (loadMode == 1) {
										messages.clear();
									} else {
										if (pageNo == 1) {
											messages.clear();
										}
									}

									ArrayList dataList = (ArrayList) ((LinkedTreeMap) o).get("data");
									for (int i = 0; i < dataList.size(); i++) {
										LinkedTreeMap data = (LinkedTreeMap) dataList.get(i);

										String ptype = (String) data.get("ptype");
										String palert = (String) data.get("palert");
										String pdatetime = (String) data.get("pdatetime");
										String pid = (String) data.get("pid");
										// MessageModel takes pid, ptype, palert and pdatetime in
										// that order. Each row gets a new object, so
										// currentMessage ends up holding the last row.
										currentMessage = new MessageModel(pid, ptype, palert, pdatetime);
										messages.add(currentMessage);
									}

									// Example: a page of 2 rows sets noMoreData, which stops
									// further load-more requests. A page of 3 or more rows clears
									// it, so the next scroll to the bottom may request again.
									if (dataList.size() < 3) {
										noMoreData = true;
									} else {
										noMoreData = false;
									}

									//没有数据时隐藏列表
									if (loadMode == 1 && dataList.size() == 0) {
										ToastUtils.showToastThrottled(appContext, "暂无消息");
										messageParentRecycleView.setVisibility(View.GONE);
									} else {
										messageParentRecycleView.setVisibility(View.VISIBLE);
										messageAdapter.notifyDataSetChanged();
									}

								} else {
									// For any other ret, the server's retyy text is shown as a
									// throttled toast.
									String retyy = (String) ((LinkedTreeMap) o).get("retyy");
									ToastUtils.showToastThrottled(appContext, retyy);
								}
							} catch (Exception e) {
								// A reply that is not a map, lacks ret or data, or holds rows of
								// other types throws here and ends in the connect-fail toast.
								ToastUtils.showConnectFailToast(appContext);
								e.printStackTrace();
							}
						}

					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initTitleBar(this, "公告通知");
		setActionText(this, "全部清空");
		// The title bar action opens the shared dialog tagged for delete-all. confirmDialog is
		// created in initDialog at the end of onCreate, before a tap can reach this callback.
		setRxBus(new ActionCallback() {
			@Override
			public void onAction(View v) {
				confirmDialog.setContentText("确定要清空全部消息吗？");
				confirmDialog.setTag(MessageDialog.ACTION_DELETE_ALL);
				confirmDialog.show();
			}
		});
		userPhone = SpUtils.getInstance(appContext).getString("userphone");
		sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
		ButterKnife.bind(this);
		// messages must exist before both adapters are built below; the same list object is passed
		// to each of them.
		messages = new ArrayList<MessageModel>();
		currentMessage = new MessageModel();

		layoutManager = new LinearLayoutManager(appContext);
		// The horizontal layout, together with the PagerSnapHelper below, makes the parent list
		// show one swipeable page at a time.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		messageParentRecycleView.setLayoutManager(layoutManager);

		messageParentRecycleView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The down point is kept so that ACTION_MOVE can measure the drag from it.
					downY = event.getY();  
					downX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					float moveY = event.getY();
					float moveX = event.getX();
					
					// Absolute distances from the down point; a drag mostly along Y by more than
					// 10 px returns false just below.
					distanceX = Math.abs((float) (moveX - downX));
					distanceY = Math.abs((float) (moveY - downY));
					
					Logger.logDebugTagged(BaseUrlProvider.logTag,"---distanceX---" + distanceX + "\n---distanceY--"+distanceY);
					// 纵向滑动为主时不拦截
					if (distanceY > 10 && distanceY > distanceX) {
						return false;
					}
					break;

				default:
					break;
				}
				Logger.logDebugTagged(BaseUrlProvider.logTag,"---v.getId()---" + v.getId() 
						+ "\n---R.id.noticecontentlist--"+R.id.noticecontentlist
						+ "\n---messageParentRecycleView--"+R.id.noticelistparent);
				// The listener is set on the view bound to R.id.noticelistparent, so this
				// evaluates to false and the touch is not consumed, the same as the vertical-drag
				// case.
				return v.getId() != R.id.noticelistparent;
			}
		});
		messageParentRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				
				Logger.logDebugTagged(BaseUrlProvider.logTag,"---onScrollStateChanged---");

				// Once the pager stops, the visible page sets the tab: a last visible position of
				// 1 means the second page, and any other value means the first.
				if(newState == RecyclerView.SCROLL_STATE_IDLE ){//  如果滑动状态是停下
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						LinearLayoutManager newlayoutManager = (LinearLayoutManager) layoutManager;
						int first = newlayoutManager.findFirstVisibleItemPosition();
		    		    int last =  newlayoutManager.findLastVisibleItemPosition();
		    		    
		    		    Logger.logDebugTagged(BaseUrlProvider.logTag,"--layoutManager--"+first + "   " + last);
		    		    //更新UI，切换底部分割线
		    		    
		    		    if(last == 1){//后一条
		    		    	if(tabIndex != 1){
		    		    		// Unlike a tab tap, a swipe clears messages before the request and
		    		    		// does not call resizeTabIndicator.
		    		    		pageNo = 1;
								messages.clear();
			    		    	TranslateAnimation tanimation = new TranslateAnimation(
									TranslateAnimation.RELATIVE_TO_SELF, 0f,
									TranslateAnimation.RELATIVE_TO_SELF, 1f,
									TranslateAnimation.RELATIVE_TO_SELF, 0,
									TranslateAnimation.RELATIVE_TO_SELF, 0);
			    		    	tanimation.setDuration(200);
			    		    	tanimation.setFillAfter(true);
			    		    	tab.startAnimation(tanimation);
			    		    	tabIndex = 1;
			    		    	loadMessages(userPhone, sfFlag, pageNo);
		    		    	}
		    		    }else {//前一条
		    		    	if(tabIndex != 0){
		    		    		pageNo = 1;
								messages.clear();
			    		    	// This animation runs from 0 to 0, so the indicator jumps to its
			    		    	// left position with no visible slide.
			    		    	TranslateAnimation tanimation = new TranslateAnimation(
										TranslateAnimation.RELATIVE_TO_SELF, 0f, 
										TranslateAnimation.RELATIVE_TO_SELF, 0f, 
										TranslateAnimation.RELATIVE_TO_SELF, 0,
										TranslateAnimation.RELATIVE_TO_SELF, 0);
								tanimation.setDuration(200);
								tanimation.setFillAfter(true);
								tab.startAnimation(tanimation);
								tabIndex = 0;
								loadMessages(userPhone, sfFlag, pageNo);
							}
		    		    }
					}
					 
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView,
			        int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
			
		});


		// Both overrides only log and return the PagerSnapHelper result, so snapping behaves as
		// the default pager.
		new PagerSnapHelper() {
			@Override
			public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
				Logger.logDebugTagged(BaseUrlProvider.logTag,"---findTargetSnapPosition---");
				
				int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);  
                Logger.logDebugTagged(BaseUrlProvider.logTag,"targetPos: "+targetPos);
                Logger.logDebugTagged(BaseUrlProvider.logTag,"滑到到 "+targetPos+"位置");  
                return targetPos; 
			}

			@Override
			public View findSnapView(RecyclerView.LayoutManager layoutManager) {
				Logger.logDebugTagged(BaseUrlProvider.logTag,"---findSnapView---");
				
				return super.findSnapView(layoutManager);
			}
		}.attachToRecyclerView(messageParentRecycleView);
		// This call comes before messageAdapter is assigned. That works because the response is
		// delivered on the main thread, which stays busy with onCreate until it returns, and by
		// then the adapter exists.
		loadMessages(userPhone, sfFlag, pageNo);
		resizeTabIndicator();
		messageAdapter = new MessageAdapter(appContext, messages, new ItemActionListener() {
			@Override
			public void onItemPrimary(View view, int position) {
			}
			@Override
			public void onItemClick(View view, int position) {
			}
			@Override
			public void onItemAction(View view, int position) {
				// The tapped row's pid is stored so that confirming the dialog deletes that row.
				currentMessage = messages.get(position);
				deletePosition = position;
				deletePid = currentMessage.getPid();
				confirmDialog.setContentText("确定要删除该条消息吗？");
				confirmDialog.setTag(MessageDialog.ACTION_DELETE_ONE);
				confirmDialog.show();
			}
		});
		// NoticeParentAdapter receives 2, the messages list, the inner adapter and the two
		// listeners defined below.
		noticeParentAdapter = new NoticeParentAdapter(appContext,
				2,
				messages,
				messageAdapter,
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A refresh uses loadMode 1 and page 1, which replace the list; isLoading
						// blocks load-more until the response arrives.
						loadMode = 1;
						isLoading = true;
						pageNo = 1;
						loadMessages(userPhone, sfFlag, pageNo);
					}
				}, new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						// Example: with lastVisiblePosition 19 and messageAdapter.getItemCount() returning
						// 20, atBottom is true.
						atBottom = ((lastVisiblePosition + 1) == messageAdapter.getItemCount());
						Logger.logDebugTagged(BaseUrlProvider.logTag,"----RecyclerView.SCROLL_STATE_IDLE:" 
								+ RecyclerView.SCROLL_STATE_IDLE //0
								+ "\n----newState:" + newState
								+ "\n--lastVisibleItemPosition + 1:"+ (lastVisiblePosition+1)
								+ "\n--messageAdapter.getItemCount():"+ messageAdapter.getItemCount()
								+ "\n"+atBottom);
						// More rows are loaded only after the inner list has stopped on its last
						// row with no load in flight.
						if (newState == RecyclerView.SCROLL_STATE_IDLE	&& !isLoading && atBottom) {
							
							isLoading = true;
							loadMode = 2;
							// The page number advances before the noMoreData check.
							pageNo += 1;
							if (!noMoreData){
								loadMessages(userPhone, sfFlag, pageNo);
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						
						Logger.logDebugTagged(BaseUrlProvider.logTag,"--onScrolled--"+dy);
						// Updated on every scroll so that onScrollStateChanged compares against
						// the latest last visible row.
						lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
					}
				});

		messageParentRecycleView.setAdapter(noticeParentAdapter);

		initDialog();
	}
	
	/**
	 * 0 means the first tab and 1 the second. Tab taps and page snaps both set it, keeping the
	 * indicator and the pager in step.
	 */
	private int tabIndex = 0;
	
	/**
	 * These drag distances, along with downX and downY below, are used only by the pager's touch
	 * listener.
	 */
	float distanceX;
	float distanceY;

	float downX;
	float downY;
	
	LinearLayoutManager layoutManager;

	@BindView(R.id.rl_notice)
	RelativeLayout rlNotice;
	@BindView(R.id.rl_order)
	RelativeLayout rlOrder;
	@BindView(R.id.tv_unread_notice)
    TextView tvUnreadNotice;
	@BindView(R.id.tab)
    View tab;
    @BindView(R.id.tv_unread_order)
    TextView tvUnreadOrder;
}
