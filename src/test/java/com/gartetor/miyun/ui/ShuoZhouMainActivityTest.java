/*
 * Robolectric tests that drive the launcher through its grid, channel bar, search screens, login,
 * scanning and bookshelf flows. Most tests call start first, which saves a login mode, registers a
 * LoginService binder and builds the activity. Screens the activity starts are taken from the
 * shadow's started queue with open or nextStarted, built for real, and their results fed back with
 * handBack. Those calls must follow the order in which the activity started the screens. idle()
 * runs queued main-thread work after each step whose effect is checked next.
 */
package com.gartetor.miyun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.util.ConstantModule;
import com.gartetor.miyun.R;
import com.gartetor.scholarship.ui.ResourceChannelActivity;
import com.gartetor.scholarship.ui.SearchChannelActivity;
import com.gartetor.scholarship.widget.SelectBar;
import com.gartetor.school.LoginActivity;
import com.gartetor.school.LoginService;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.ui.CaptureISBNLoading;
import com.gartetor.ui.WebAppWebViewer;
import com.gartetor.util.RegexUtils;
import com.google.zxing.client.android.CaptureActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShuoZhouMainActivityTest {

	/**
	 * Set by start(); every test except loginScreenKeepsOpenOnEmptyField and regexRules calls
	 * start first, and backAndRequest500CloseMainScreen calls it twice to get a fresh activity.
	 */
	private ShuoZhouMainActivity activity;
	private ShadowActivity shadow;

	/** Starts the launcher with the real LoginService bound, as the host would. */
	private void start(int loginMode) {
		Application app = RuntimeEnvironment.getApplication();
		// The mode is saved before the activity is built, so any login check during setup sees it;
		// 0 means nobody is logged in.
		SaveLoginInfo.setMode(app, loginMode);
		// Registers the binder of a freshly created LoginService, so a bindService call naming
		// that component receives a real LoginServiceBinder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
				Robolectric.buildService(LoginService.class).create().get().onBind(null));
		// setup() takes the activity through create, start and resume; the idle() that follows
		// runs work queued meanwhile, such as delivering the bound service.
		activity = Robolectric.buildActivity(ShuoZhouMainActivity.class).setup().get();
		shadow = shadowOf(activity);
		idle();
	}

	/**
	 * Drains the main looper; without it, queued work such as dialog button handlers would not
	 * have run when the next assertion reads state.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private EditText etSearch() {
		return (EditText) activity.findViewById(R.id.etSearch);
	}

	/** Runs the screen the main activity started last, checking its class and request code. */
	private Activity open(Class<? extends Activity> screen, int requestCode) {
		// Checks both the started class and the request code, then builds the screen from that
		// same intent so its extras arrive as sent.
		Intent intent = nextStarted(screen);
		assertEquals(requestCode, shadow.getNextStartedActivityForResult().requestCode);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands a finished screen's result back to the main activity. */
	private void handBack(Activity screen) {
		// The screen must already have finished itself. receiveResult then hands its result code
		// and data to the main activity's onActivityResult under the request code recorded for
		// screen.getIntent(), which is why screens are built from the started intent.
		assertTrue(screen.isFinishing());
		shadow.receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	/**
	 * Sets text directly without key events; text watchers on the field still fire.
	 */
	private void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private void login() {
		// LoginActivity accepts any pair of non-empty fields, saves LOGIN_ONLINE and finishes with
		// RESULT_OK; that result is handed back so a waiting action can run.
		Activity login = open(LoginActivity.class, 992);
		type(login, R.id.etAccount, "reader");
		type(login, R.id.etPassword, "secret");
		login.findViewById(R.id.btnLogin).performClick();
		handBack(login);
	}

	private void clickGrid(int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gvContent);
		// Child index equals adapter position only while item 0 is the first laid-out child;
		// position is passed as both position and id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private Intent nextStarted(Class<? extends Activity> screen) {
		// Takes the next started intent and checks its component class name.
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void scanned(String code) {
		// Mimics the scanner screen, which these tests open with request 991, returning text in
		// the CaptureIsbn extra.
		activity.onActivityResult(991, Activity.RESULT_OK, new Intent().putExtra("CaptureIsbn", code));
	}

	/**
	 * Each bar item is a ViewGroup with a RadioButton at index 0 and a TextView at index 1. Only
	 * the selected index may be checked and red, every other item unchecked and gray, and the
	 * search field must show the given hint.
	 */
	private void assertSelected(int selected, String hint) {
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.selectBarInflate);
		for (int i = 0; i < bar.getChildCount(); i++) {
			ViewGroup item = (ViewGroup) bar.getChildAt(i);
			assertEquals(i == selected, ((RadioButton) item.getChildAt(0)).isChecked());
			int color = i == selected ? R.color.rb_red : R.color.rb_gray;
			assertEquals(activity.getResources().getColor(color), ((TextView) item.getChildAt(1)).getCurrentTextColor());
		}
		assertEquals(hint, etSearch().getHint().toString());
	}

	@Test
	public void startShowsGridFirstChannelAndHint() {
		// Even with nobody logged in, the grid shows its seven titles in order and channel 0 is
		// selected.
		start(0);
		GridView grid = (GridView) activity.findViewById(R.id.gvContent);
		String[] titles = { "新闻", "图书查询", "借阅列表", "讲座活动", "数字阅读", "动态新闻", "政府信息" };
		assertEquals(titles.length, grid.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tvItem)).getText().toString());
		}
		assertSelected(0, "请输入章节关键词");
		// Prints a summary to the test log only; it asserts nothing.
		System.out.println("Main screen: grid " + String.join(", ", titles) + "; hint " + etSearch().getHint());
	}

	@Test
	public void channelBarSelectsByItemOrRadio() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.selectBarInflate);
		SelectBar selectBar = (SelectBar) activity.findViewById(R.id.selectBar);
		// No frames are drawn here, so only an immediate scroll moves the bar.
		selectBar.setSmoothScrollingEnabled(false);
		// Clicking item 4 selects it and scrolls the bar right; clicking the radio inside item 1
		// selects in the same way and scrolls back to 0.
		bar.getChildAt(4).performClick();
		assertSelected(4, "请输入图书关键词");
		assertTrue(selectBar.getScrollX() > 0);
		((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
		assertSelected(1, "请输入期刊关键词");
		assertEquals(0, selectBar.getScrollX());
		etSearch().setText("x");
		// ivDelete empties the search field.
		click(R.id.ivDelete);
		assertEquals("", etSearch().getText().toString());
	}

	@Test
	public void searchRoundTripThroughBothScreens() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.selectBarInflate)).getChildAt(4)).performClick();
		etSearch().setText("红楼梦");
		// One click starts two screens in this order: SearchChannelActivity with 221 and a
		// slide-in-from-bottom enter animation, then ResourceChannelActivity with 222.
		click(R.id.etSearch);
		Activity search = open(SearchChannelActivity.class, 221);
		assertEquals(R.anim.slide_in_bottom, shadow.getPendingTransitionEnterAnimationResourceId());
		Activity resource = open(ResourceChannelActivity.class, 222);
		assertEquals(SearchChannelActivity.CHANNEL_BOOK, resource.getIntent().getIntExtra("channel", -1));
		EditText field = (EditText) search.findViewById(R.id.etInput);
		assertEquals("红楼梦", field.getText().toString());
		field.setText("三国");
		search.findViewById(R.id.btnConfirm).performClick();
		// The keyword returned by search makes the activity start a new resource screen carrying
		// it; the first resource screen is only inspected, never finished.
		handBack(search);

		resource = open(ResourceChannelActivity.class, 222);
		field = (EditText) resource.findViewById(R.id.etInput);
		assertEquals("三国", field.getText().toString());
		field.setText("水浒");
		resource.onBackPressed();
		// The resource screen's back-press result ends up in the main search field.
		handBack(resource);
		assertEquals("水浒", etSearch().getText().toString());
	}

	@Test
	public void loginThenWaitingActionGoesOn() {
		start(0);
		// Grid item 2 opens the login screen while logged out; once login's RESULT_OK is handed
		// back, the waiting action starts the viewer with its page url.
		clickGrid(2);
		login();
		assertEquals("http://203.0.113.10:8081/sms/opac/user/lendStatus.action?xc=4",
				nextStarted(WebAppWebViewer.class).getStringExtra("url"));
		// Now logged in, ivScan starts the viewer without asking for login.
		click(R.id.ivScan);
		assertEquals("电子读者证", nextStarted(WebAppWebViewer.class).getStringExtra("title"));
	}

	@Test
	public void leavingLoginDropsWaitingAction() {
		start(0);
		clickGrid(3);
		Activity login = open(LoginActivity.class, 992);
		// Back leaves the login screen with the default RESULT_CANCELED, which must drop the
		// action waiting from grid item 3.
		login.onBackPressed();
		handBack(login);
		click(R.id.ivSearch);
		login();
		// After the later login succeeds nothing starts, so the item 3 action was not kept.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void loginScreenKeepsOpenOnEmptyField() {
		// Built alone, without start; only the account is filled, so the empty check shows the
		// login_empty toast, keeps the screen open and leaves mode 0.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.etAccount, "reader");
		login.findViewById(R.id.btnLogin).performClick();
		assertFalse(login.isFinishing());
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SaveLoginInfo.getMode(login));
	}

	@Test
	public void offlineLoginIsSignedInAgainAtConnection() {
		// A saved LOGIN_OFFLINE becomes LOGIN_ONLINE during start and no login screen opens,
		// matching the boolean checkNeedLogin branch of LoginServiceBinder for a saved login.
		start(SaveLoginInfo.LOGIN_OFFLINE);
		assertEquals(SaveLoginInfo.LOGIN_ONLINE, SaveLoginInfo.getMode(activity));
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void gridOpensPagesAndDigitalReading() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		// Grid item 1 starts WebAppWebViewer with useClientTool 1. Building the viewer shows the
		// title extra and loads the url extra into its WebView, the only child of the content
		// frame.
		clickGrid(1);
		Intent page = nextStarted(WebAppWebViewer.class);
		assertEquals(1, page.getIntExtra("useClientTool", 0));
		Activity viewer = Robolectric.buildActivity(WebAppWebViewer.class, page).setup().get();
		assertEquals("图书查询", viewer.getTitle().toString());
		WebView web = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://203.0.113.10:8081/sms/opac/search/showiphoneSearch", shadowOf(web).getLastLoadedUrl());
		// Grid item 4 starts ShuoZhouSubMainActivity instead of a web page.
		clickGrid(4);
		nextStarted(ShuoZhouSubMainActivity.class);
	}

	@Test
	public void readerCardAndPersonCenter() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		click(R.id.ivScan);
		assertEquals("http://203.0.113.10:8081/sms/barcode/barcode.jsp",
				nextStarted(WebAppWebViewer.class).getStringExtra("url"));
		// Child 0 of the main_content SlidingMenu is the menu TextView, hidden until
		// ivPersonCenter toggles it; a second click hides it again.
		View menu = ((ViewGroup) activity.findViewById(R.id.main_content)).getChildAt(0);
		assertEquals(View.GONE, menu.getVisibility());
		click(R.id.ivPersonCenter);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(R.id.ivPersonCenter);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void backAndRequest500CloseMainScreen() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		// Only RESULT_FIRST_USER on request 500 finishes the activity, the same rule MainHandler
		// applies.
		activity.onActivityResult(500, Activity.RESULT_OK, null);
		assertFalse(activity.isFinishing());
		activity.onActivityResult(500, Activity.RESULT_FIRST_USER, null);
		assertTrue(activity.isFinishing());
		start(SaveLoginInfo.LOGIN_ONLINE);
		// On a fresh activity, back finishes it, so the fragment's back handling returns false
		// when nothing is open.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scanToBookshelf() {
		start(0);
		// The ss scan button asks for login first, and the scanner opens with 991 only after login
		// succeeds.
		click(R.id.im_ivScan_ss);
		login();
		Activity scanner = open(CaptureActivity2.class, 991);
		type(scanner, R.id.etInput, "GEDE:42");
		scanner.findViewById(R.id.btnConfirm).performClick();
		handBack(scanner);
		// CaptureISBNLoading, started with 993, shelves the code and finishes with
		// RESULT_FIRST_USER during setup, so it can be handed back at once; the main activity then
		// shows a dialog.
		handBack(open(CaptureISBNLoading.class, 993));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已添加到书架", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the negative button's handler run, which starts BookShelf; that screen lists the
		// stored code.
		idle();
		Activity shelf = Robolectric.buildActivity(BookShelf.class, nextStarted(BookShelf.class)).setup().get();
		assertEquals("GEDE:42", ((TextView) ((ViewGroup) shelf.findViewById(android.R.id.content)).getChildAt(0)).getText());
	}

	@Test
	public void bookshelfDialogButtons() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		// Feeds request 993 directly; the positive button restarts the scanner with 991.
		activity.onActivityResult(993, Activity.RESULT_FIRST_USER, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		open(CaptureActivity2.class, 991);
		ConstantModule.BookShelfAction = "com.gartetor.BOOKSHELF";
		// With BookShelfAction set, the negative button starts an intent with that action instead
		// of the BookShelf class.
		activity.onActivityResult(993, Activity.RESULT_FIRST_USER, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cleared before the assertion so the static value cannot leak into later tests even if
		// the assertion fails.
		ConstantModule.BookShelfAction = null;
		assertEquals("com.gartetor.BOOKSHELF", shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void scanResultsGoWhereTheyBelong() {
		start(SaveLoginInfo.LOGIN_ONLINE);
		// A full http(s) URL is opened with ACTION_VIEW and the text as its data.
		scanned("https://example.org/book");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/book", view.getDataString());
		scanned("ISBN 978-7-111-21382-6");
		// Text that contains an ISBN reaches CaptureISBNLoading unchanged, not reduced to the
		// extracted digits.
		assertEquals("ISBN 978-7-111-21382-6", nextStarted(CaptureISBNLoading.class).getStringExtra("CaptureIsbn"));
		scanned("hello");
		// Text that is neither a URL nor an ISBN only shows a toast.
		assertEquals("无法处理该扫描结果", ShadowToast.getTextOfLatestToast());
		// A cancelled scan starts nothing.
		activity.onActivityResult(991, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void regexRules() {
		assertEquals("9787111213826", RegexUtils.getISBN("ISBN 978-7-111-21382-6"));
		// After hyphen removal, isbn:711121382X. gives nine digits plus X, bounded by a colon and
		// a dot, so the X is kept in the result.
		assertEquals("711121382X", RegexUtils.getISBN("isbn:7-111-21382-X."));
		// Eight digits fit neither branch, so the result is null.
		assertNull(RegexUtils.getISBN("tel 12345678"));
		assertTrue(RegexUtils.checkUrl("http://example.org/a?b=1"));
		// matches() needs the whole text to be the URL, so a prefix before http fails.
		assertFalse(RegexUtils.checkUrl("GEDE:http://x"));
		assertFalse(RegexUtils.checkUrl("www.example.org"));
	}
}
