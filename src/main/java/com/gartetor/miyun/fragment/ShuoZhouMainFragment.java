/*
 * Hosts the main screen: a keyword search box with a horizontal channel select bar, a grid of
 * shortcut tiles, and buttons for the sliding menu and two scan entries. Taps are routed to web
 * viewer, search, scan or bookshelf screens. Actions that need a logged-in user ask the bound
 * LoginService first. If login is required, the pending ActivityIntent is parked in tempIntent and
 * replayed when a result with request code 992 and RESULT_OK arrives. The select bar keeps
 * selectedChannel in step with the checked radio item. That channel drives the search hint and is
 * passed as the "channel" extra to the search screens.
 */
package com.gartetor.miyun.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.core.widget.CustomerDialog;
import com.chaoxing.util.ConstantModule;
import com.gartetor.miyun.R;
import com.gartetor.miyun.ShuoZhouApplication;
import com.gartetor.miyun.ui.ShuoZhouSubMainActivity;
import com.gartetor.myinterface.OnBackPressedInterface;
import com.gartetor.scholarship.ui.ResourceChannelActivity;
import com.gartetor.scholarship.ui.SearchChannelActivity;
import com.gartetor.scholarship.widget.SelectBar;
import com.gartetor.school.LoginService;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.ActivityIntent;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.ui.MainHandler;
import com.gartetor.ui.WebAppWebViewer;
import com.gartetor.util.L;
import com.gartetor.util.RegexUtils;
import com.gartetor.util.StatWrapper;
import com.gartetor.util.ToastManager;
import com.google.zxing.client.android.CaptureActivity2;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class ShuoZhouMainFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,OnBackPressedInterface,SelectBar.SelectedViewOnClickListener,CompoundButton.OnCheckedChangeListener{
	
	private static final String TAG = ShuoZhouMainFragment.class.getSimpleName();
	/**
	 * Holds the instance most recently created by getInstance; each call replaces it with a new
	 * fragment.
	 */
	private static ShuoZhouMainFragment sShuoZhouMainFragment;
	private GridView gvContent;
	private EditText etSearch;
	private FragmentActivity context;
	private MyAdapter gvAdapter;
	private LoginServiceConnection loginServiceConn;
	/**
	 * Set in onServiceConnected and used by isNeedLogin and startISBNLoading; it stays null until
	 * the service connects.
	 */
	public LoginService.LoginServiceBinder loginServiceBinder;
	private SlidingMenu slidingMenu;
	/**
	 * Pending screen to open after a successful login; cleared by startActivity(ActivityIntent)
	 * and by any result with request code 992.
	 */
	protected ActivityIntent tempIntent = null;
    private SelectBar selectBar;
    private ViewGroup selectBarInflate; 
    /**
     * Channel id taken from selectedChannelsIndex, not a position in the bar;
     * getSelectChannelIndex maps it back to a position.
     */
    private int selectedChannel;
    private int[] selectedChannelsIndex;
	private static final int REQUST_SEARCH_RESULT = 221;
    private static final int REQUST_RESOURCE_CHANNEL = 222;
	/**
	 * Identity of this object marks a scan request, so startActivity(ActivityIntent) can start it
	 * for result 991.
	 */
	private ActivityIntent scanIntent;
    
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivPersonCenter) {
			slidingMenu.toggle();
		} else if (id == R.id.ivScan) {
			// 这里做的是扫一扫接口
			startSaoYiSaoActivity();
		} else if (id == R.id.im_ivScan_ss) {
			startCaptureActivity();
		} else if (id == R.id.ivDelete) {
			etSearch.setText("");
		} else if (id == R.id.etSearch || id == R.id.ivSearch) {
			startSearchResultActivity();
		}
	}
    
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setSlidingMenu(SlidingMenu slidingMenu) {
		this.slidingMenu = slidingMenu;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main_shuozhou, container, false);
		
		gvContent	= (GridView) view.findViewById(R.id.gvContent);
		etSearch	= (EditText) view.findViewById(R.id.etSearch);
		etSearch.setOnClickListener(this);
    	
    	// Each child of selectBarInflate must be a LinearLayout with a RadioButton at index 0 and
    	// a TextView at index 1; onClickOrCheck relies on the same layout.
    	selectBar = (SelectBar) view.findViewById(R.id.selectBar);
        selectBarInflate = (ViewGroup) view.findViewById(R.id.selectBarInflate);
        for (int i = 0; i < selectBarInflate.getChildCount(); i++) {
        	LinearLayout item = (LinearLayout)selectBarInflate.getChildAt(i);
        	RadioButton radioButton = (RadioButton)item.getChildAt(0);
        	radioButton.setOnCheckedChangeListener(this);
        }
        selectBar.setSelectedViewOnClickListener(this);
		
		view.findViewById(R.id.ivSearch).setOnClickListener(this);
		view.findViewById(R.id.ivDelete).setOnClickListener(this);
		view.findViewById(R.id.ivPersonCenter).setOnClickListener(this);
		view.findViewById(R.id.ivScan).setOnClickListener(this);
		view.findViewById(R.id.im_ivScan_ss).setOnClickListener(this);
		return view;
	}
    
	public static ShuoZhouMainFragment getInstance() {
		// Creates a new fragment on every call rather than reusing sShuoZhouMainFragment.
		sShuoZhouMainFragment = new ShuoZhouMainFragment();
		return sShuoZhouMainFragment;
	}
	
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener sits on the RadioButton, but items are identified by the id of the
        // enclosing LinearLayout, which is also what OnClick passes.
        LinearLayout parent = (LinearLayout) buttonView.getParent();
        int id = parent.getId();
        onClickOrCheck(id, isChecked);
    }

    @Override
    public void OnClick(View view) {
        int id = view.getId();
        // A click on a select bar item is always treated as selecting it.
        onClickOrCheck(id, true);
    }

	/**
	 * Walks every bar item: the item whose id matches is checked or unchecked and recoloured, and
	 * when checking, every other item is unchecked and greyed. setChecked only calls the listener
	 * back when the state actually changes, so unchecking the others re-enters this method only
	 * for the item that was checked. For example, choosing position 5 while the chapter channel
	 * (position 0) is selected scrolls right, sets selectedChannel to the thesis channel and
	 * updates the hint.
	 */
	private void onClickOrCheck(int id, boolean isChecked) {
        for (int i = 0; i < selectBarInflate.getChildCount(); i++) {
        	LinearLayout item = (LinearLayout)selectBarInflate.getChildAt(i);
        	if (item.getId() == id) {
        		
        		if (isChecked) {
        			// Must run before selectedChannel changes, because getSelectChannelIndex reads
        			// the previous channel to find the last position.
        			scrollIfNeed(i,getSelectChannelIndex());
        			
        			selectedChannel = selectedChannelsIndex[i];
        			etSearch.setHint(getHintText());
        			((TextView)item.getChildAt(1)).setTextColor(getResources().getColor(R.color.rb_red));
        		} else {
        			((TextView)item.getChildAt(1)).setTextColor(getResources().getColor(R.color.rb_gray));
        		}
        		((RadioButton) item.getChildAt(0)).setChecked(isChecked);
        	} else if (isChecked) {
        		((RadioButton) item.getChildAt(0)).setChecked(false);
        		((TextView)item.getChildAt(1)).setTextColor(getResources().getColor(R.color.rb_gray));
        	}
        }
	}
	
	/**
	 * Linear search for the position of selectedChannel; a later duplicate wins, and 0 is returned
	 * if no entry matches.
	 */
	private int getSelectChannelIndex() {
		int index = 0;
		for (int i = 0; i < selectedChannelsIndex.length; i++) {
    		if (selectedChannel == selectedChannelsIndex[i]) {
    			index = i;
    		}
    	}
		return index;
	}
	
	/**
	 * 选中项在前四项与后面几项之间切换时，滚动选择栏
	 * @param i 当前选中的下标
	 * @param lastNeedScrollIndex 上次选中频道的下标
	 */
	private void scrollIfNeed(int i, int lastNeedScrollIndex) {
		// Positions 0 to 3 form the first screenful of the bar. Moving from there to position 4 or
		// beyond scrolls fully right; moving back scrolls fully left. Staying within one group,
		// for example from 1 to 3, scrolls nothing.
		boolean isNeedScroll2Left = lastNeedScrollIndex < 4 && i >= 4;
		boolean isNeedScroll2Right = lastNeedScrollIndex >= 4 && i < 4;
		
		if (isNeedScroll2Left) {
			selectBar.fullScroll(View.FOCUS_RIGHT);
		}
		if (isNeedScroll2Right) {
			selectBar.fullScroll(View.FOCUS_LEFT);
		}
	}

    @Override
    public void moveAnimationOver() {
    }
    
    /**
     * Both the resource channel screen and, on top of it, the search channel screen are started
     * with the same channel and word. A search result later reopens the resource channel screen
     * through onActivityResult.
     */
    private void startSearchResultActivity() {
    	// 是否登录   
		if (isNeedLogin())
			return;
		
		String word = etSearch.getText().toString();
        startResourceChannelActivity(word);
        

        Intent intent = new Intent(context, SearchChannelActivity.class);
        intent.putExtra("channel", selectedChannel);
        intent.putExtra("searchKeyWord", word);
        context.startActivityForResult(intent, REQUST_SEARCH_RESULT);
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
    
    private void startResourceChannelActivity(String word) {
    	
    	// 是否登录   
		if (isNeedLogin())
			return;
		
        Intent intent = new Intent(context, ResourceChannelActivity.class);
        intent.putExtra("channel", selectedChannel);
        // A null word, as sent from onActivityResult when no data came back, leaves the keyword
        // extra out.
        if (word != null) {
            intent.putExtra("searchKeyWord", word);
        }
        context.startActivityForResult(intent, REQUST_RESOURCE_CHANNEL);
        context.overridePendingTransition(R.anim.hold,R.anim.hold);
    }
	
    private String getHintText() {
        // Each of the six channels in selectedChannelsIndex has a matching branch, so any channel
        // chosen from the bar gets a hint.
        int res = 0;
        if (selectedChannel == SearchChannelActivity.CHANNEL_CHAPTER) {
            res = R.string.please_input_chapter_keyword;

        } else if (selectedChannel == SearchChannelActivity.CHANNEL_BOOK) {
            res = R.string.please_input_book_keyword;

        } else if (selectedChannel == SearchChannelActivity.CHANNEL_JOURNAL) {
            res = R.string.please_input_journal_keyword;

        } else if (selectedChannel == SearchChannelActivity.CHANNEL_NEWSPAPER) {
            res = R.string.please_input_newspaper_keyword;

        } else if (selectedChannel == SearchChannelActivity.CHANNEL_VIDEO) {
            res = R.string.please_input_video_keyword;

        } else if (selectedChannel == SearchChannelActivity.CHANNEL_THESIS) {
            res = R.string.please_input_thesis_keyword;

        }
        return getString(res);
    }
    
    /**
     * If login is needed, scanIntent is parked in tempIntent. Because it is the same object as
     * scanIntent, startActivity(ActivityIntent) later starts it for result 991 as well.
     */
    private void startCaptureActivity() {
        Intent i = new Intent(context, CaptureActivity2.class);
        i.putExtra("use_defualt_isbn_activity", true);
        scanIntent = new ActivityIntent(i, R.anim.slide_in_right, R.anim.scale_out_left);
        // 未登录，跳转到登录页面
    	if (isNeedLogin()) {
    		tempIntent = scanIntent;
    	} else {
    		getActivity().startActivityForResult(i, 991);
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.alpha_out);
    	}
    }
    
    /**
     * Opens the web viewer with the client tool flag, gated by login the same way as the ISBN
     * scan. When started directly it goes through startActivity(ActivityIntent), so identity with
     * scanIntent also makes it start for result 991.
     */
    private void startSaoYiSaoActivity() {
		Intent i = new Intent(context, WebAppWebViewer.class);
		i.putExtra("url", "http://203.0.113.10:8081/sms/barcode/barcode.jsp");
		i.putExtra("title", "电子读者证");
		i.putExtra("useClientTool", 1);
		scanIntent = new ActivityIntent(i, R.anim.slide_in_right,
				R.anim.scale_out_left);
		// 未登录，跳转到登录页面
		if (isNeedLogin()) {
			tempIntent = scanIntent;
		} else {
			startActivity(scanIntent);
			getActivity().overridePendingTransition(R.anim.slide_in_bottom,
					R.anim.alpha_out);
		}
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result 991 carries the scanned text. A search result reopens the resource channel with
    	// the returned word. A resource channel result copies its word back into the search box.
    	if (requestCode == 991 && data != null) {
    		startISBNLoading(data);
    	} else if (requestCode == REQUST_SEARCH_RESULT) {
            String word = null;
    		if (data != null) {
                word = data.getStringExtra("searchKeyWord");
            }
            startResourceChannelActivity(word);
        } else if (requestCode == REQUST_RESOURCE_CHANNEL) {
            if (data != null) {
                String word = data.getStringExtra("searchKeyWord");
                etSearch.setText(word);
            }
    	} else
    		if(requestCode == 992) {
    		// Code 992 is the request code handed to checkNeedLogin. Only a successful result
    		// replays the parked screen; any other outcome drops it.
    		if(tempIntent != null && resultCode == Activity.RESULT_OK) {
    			startActivity(tempIntent);
    			tempIntent = null;
    		} else {
    			tempIntent = null;
    		}
    	} else if (requestCode == 993 && resultCode == Activity.RESULT_FIRST_USER) {
            // Code 993 with RESULT_FIRST_USER comes back from the ISBN loading screen started for
            // BORROWMACHINE or GEDE scans.
            showDialog();
        } else if (requestCode == 500 && resultCode == Activity.RESULT_FIRST_USER) {
            // This result pair is handed to MainHandler unchanged.
            new MainHandler(context).onActivityResult(requestCode,resultCode,data);
        }
		
    }
    
    public void showDialog() {
		// The negative button opens the bookshelf; the positive button restarts the scan flow,
		// including its login check.
		new CustomerDialog(getActivity()).setMessage(R.string.already_add_to_bookshelf)
				.setNegativeButton(R.string.goto_bookshelf, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoBookShelf();
					}
				}).setPositiveButton(R.string.continue_to_scan, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startCaptureActivity();
					}
				}).show();
	}
	
	protected void gotoBookShelf() {
		Intent intent = null;
		// A configured bookshelf action takes priority; otherwise the BookShelf activity is opened
		// explicitly. CLEAR_TOP reuses an existing instance in the task.
		if (ConstantModule.BookShelfAction != null) {
			intent = new Intent(ConstantModule.BookShelfAction);
		} else {
			intent = new Intent(getActivity().getApplicationContext(), BookShelf.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
	}
	
	protected void startActivity(ActivityIntent activityIntent) {
		// Compared by identity: the scan intents stored in scanIntent are started for result
		// 991, so a scan that was deferred until after login still returns its code to
		// onActivityResult. Any other deferred intent starts normally with its own animations.
		if (activityIntent == scanIntent) {

			getActivity().startActivityForResult(activityIntent.getIntent(), 991);
			getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.alpha_out);
		} else {
			startActivity(activityIntent.getIntent());
			getActivity().overridePendingTransition(activityIntent.getEnterAnim(), activityIntent.getExitAnim());
		}

		tempIntent = null;
	}
    
    /**
     * Only runs when the scan returned a "CaptureIsbn" extra. Branches are tried in order: text
     * containing BORROWMACHINE: or GEDE: goes to ISBN loading for result 993; a URL opens in an
     * external viewer; an ISBN goes to ISBN loading behind the login check; anything else shows a
     * toast.
     */
    protected void startISBNLoading(Intent data) {
		String isbn = data.getStringExtra("CaptureIsbn");
		if (isbn != null) {
			L.i("CaptureIsbn : " + isbn);
			StatWrapper.onScanBarcode(getActivity());
			Intent intent = new Intent(getActivity(), CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", isbn);

			if (isbn.contains("BORROWMACHINE:") || isbn.contains("GEDE:")) {
				getActivity().startActivityForResult(intent, 993);

			} else if (RegexUtils.checkUrl(isbn)) {
				intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(isbn);
				intent.setData(uri);
				startActivity(intent);

			} else if (RegexUtils.getISBN(isbn) != null) {
				ActivityIntent activityIntent = new ActivityIntent(intent, 0, 0);
				tempIntent = activityIntent;
				// While the binder is null, the intent is only parked in tempIntent and nothing is
				// started.
				if (loginServiceBinder != null) {
					// If login is needed, the parked intent is replayed from the 992 result
					// handler.
					if (loginServiceBinder.checkNeedLogin(getActivity(), 992)) {
						return;
					} else {
						startActivity(activityIntent);
					}
				}

			} else {
				ToastManager.showTextToast(getActivity(), R.string.scan_result_cannot_process);
			}
		}
	}
    
    private boolean isNeedLogin() {
    	// Reports false while the service is not yet connected, so actions before the binding
    	// completes proceed without a login check.
    	return loginServiceBinder != null && loginServiceBinder.checkNeedLogin(getActivity(), 992);
    }
    
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Must be set before the binding below, and before onDestroy, which unbinds through it.
    	context = getActivity();
    	
    	loginServiceConn = new LoginServiceConnection();
        this.context.bindService(new Intent(context, LoginService.class), loginServiceConn, Service.BIND_AUTO_CREATE);
        ((ShuoZhouApplication) context.getApplication()).addService(LoginService.ACTION);
        
        gvAdapter = new MyAdapter();
        gvContent.setAdapter(gvAdapter);
        gvContent.setOnItemClickListener(this);
		// Maps each select bar position to a channel id, e.g. position 1 selects the journal channel
		// and position 4 the book channel. This must be assigned before the setChecked(true) below,
		// because that call fires onCheckedChanged, which reads this array.
		selectedChannelsIndex = new int[] { SearchChannelActivity.CHANNEL_CHAPTER, SearchChannelActivity.CHANNEL_JOURNAL,
				SearchChannelActivity.CHANNEL_NEWSPAPER, SearchChannelActivity.CHANNEL_VIDEO,
				SearchChannelActivity.CHANNEL_BOOK, SearchChannelActivity.CHANNEL_THESIS };
        // Starts on the chapter channel, matching the first bar item checked just below.
        selectedChannel = SearchChannelActivity.CHANNEL_CHAPTER;
        
        LinearLayout firstItem = (LinearLayout)selectBarInflate.getChildAt(0);
    	RadioButton firstRadioButton = (RadioButton)firstItem.getChildAt(0);
    	firstRadioButton.setOnCheckedChangeListener(this);
    	// This fires onCheckedChanged for position 0. That sets the hint and colours the first
    	// item, and the scroll check computes last position 0 and current 0, so nothing scrolls.
    	firstRadioButton.setChecked(true);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Pairs with the bindService call in onActivityCreated.
    	context.unbindService(loginServiceConn);
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order in which MyAdapter adds items, so reordering the adapter
		// changes which tiles below need login or open the sub screen.
		MyAdapter.ItemInfo channelInfo = gvAdapter.getItem(position);
		Intent intent = new Intent(context, WebAppWebViewer.class);
		intent.putExtra("url", channelInfo.url);
		intent.putExtra("title", channelInfo.title);
		intent.putExtra("useClientTool", 1);
		ActivityIntent activityIntent = new ActivityIntent(intent, R.anim.slide_in_right, R.anim.scale_out_left);
		// Positions 2 and 3, the borrow list and lecture tiles, are parked for replay when login
		// is needed. Position 4, digital reading, opens the sub-main screen instead of the web
		// viewer. Every other tile opens directly.
		if (position == 3) {
			if (isNeedLogin()) {
	    		tempIntent = activityIntent;
	    		return;
	    	}
        } else if (position == 4) {
        	// 数字阅读
			startActivityWithAnim(new Intent(context, ShuoZhouSubMainActivity.class));
			return;
		} else if (position == 2){
			if (isNeedLogin()) {
				tempIntent = activityIntent;
				return;
			}
        }
		startActivity(activityIntent);
	}
	
	private void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
	}
	
	/**
	 * Fixed list of seven tiles, each with an icon, a resolved title string and a URL; the digital
	 * reading tile has an empty URL because onItemClick never uses it.
	 */
	class MyAdapter extends BaseAdapter {
		
		List<ItemInfo> data = new ArrayList<ItemInfo>();
		
		public MyAdapter() {
			// 新闻
			addItem(R.drawable.icon_bg_de, R.string.huaitu_news,
					"http://203.0.113.10:8081/sms/more/more.jsp");
			// 图书查询
			addItem(R.drawable.sitem_library_search, R.string.library_search,
					"http://203.0.113.10:8081/sms/opac/search/showiphoneSearch");
			// 借阅列表
			addItem(R.drawable.borrow_list, R.string.borrow_list,
					"http://203.0.113.10:8081/sms/opac/user/lendStatus.action?xc=4");
			// 讲座活动
			addItem(R.drawable.sitem_lecture, R.string.lecture_activity,
					"http://203.0.113.10:8081/sms/opac/news/showNewsList.action?type=2&xc=3&pageSize=20");
			// 数字阅读
			addItem(R.drawable.sitem_digit_read, R.string.digit_read,"");
			
			// 动态新闻
        	addItem(R.drawable.huaitu_news, R.string.huaitu_dtnews,
					"http://203.0.113.10:8081/sms/opac/news/showNewsList.action?type=1&xc=3&pageSize=20");
        	// 政府信息
        	addItem(R.drawable.icon_zf_info, R.string.huaitu_zf_info,
					"http://zfxxgk.beijing.gov.cn/");
		}

		private void addItem(int imageRes, int titleRes, String url) {
			ItemInfo item = new ItemInfo();
			item.imageResourceId = imageRes;
			// getString needs the fragment to be attached, which holds because the adapter is
			// built in onActivityCreated.
			item.title			 = getString(titleRes);
			item.url 			 = url;
			data.add(item);
		}
		
		class ItemInfo {
			public int imageResourceId;
			public String title;
			public String url;
		}
		
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public ItemInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only once
			// per inflated row.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getActivity().getLayoutInflater()
						.inflate(R.layout.item_gv_shuotu, parent, false);
				
				viewHolder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
				viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			ItemInfo itemInfo = data.get(position);
			viewHolder.tvItem.setText(itemInfo.title);
			viewHolder.ivItem.setImageResource(itemInfo.imageResourceId);
			
			return convertView;
		}

		class ViewHolder {
			public TextView tvItem;
			public ImageView ivItem;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// Never consumes the back press, leaving it to the host.
		return false;
	}
	
	class LoginServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Stores the binder so that later login checks can run. In offline login mode a login
			// check is made at once, with false in place of a request code.
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			if(SaveLoginInfo.getMode(context) == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(getActivity(), false);
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
	}
}
