/*
 * Robolectric tests for the pay method screen built by PayMethodUI and for TextListAdapter's order
 * rows. show installs a QQ package of a chosen version and builds the screen with fixed merchant,
 * order and price values. It also passes a pay-agent string of comma-separated code|name entries
 * and records taps through a handler, and walk then gathers every TextView text and the ListView.
 * The tests check the order card, which codes become rows, the QQ version gate, the list height
 * sum and a recycled order row.
 */
package com.bramelio.plugin.view.template.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramelio.plugin.view.template.adapter.widget.TextListAdapter;
import com.bramelio.plugin.view.template.model.InfoItem;
import com.bramelio.plugin.view.template.model.PayMethodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PayMethodUITest {
	/**
	 * Collects "back" or a tapped item's code in click order.
	 */
	private final List<String> taps = new ArrayList<>();
	/**
	 * Texts in depth-first order, so neighbouring entries come from neighbouring views.
	 */
	private final List<String> texts = new ArrayList<>();
	private ListView list;
	private ViewGroup root;
	private PayMethodUI ui;

	/**
	 * Must run before row or rowCodes, since walk is what sets list.
	 */
	private void show(String qqVersion, String payAgentData) {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		qq.versionName = qqVersion;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ui = new PayMethodUI(activity, "Fy Games", "NO20240001", "60 Gems", "6.00", payAgentData);
		ui.setAdatpter(new PayMethodItemHandler(ui) {
			public View.OnClickListener createClickListener() {
				return v -> taps.add("back");
			}

			public ItemClickListener createItemClickListener() {
				return v -> taps.add(((PayMethodItem) v.getTag()).getCode());
			}
		});
		activity.setContentView(ui.generateUiTemplate(HeaderType.HEADER_DEFAULT, true));
		// Runs the posted main-thread work so the list has laid-out rows before the tree is
		// walked.
		shadowOf(Looper.getMainLooper()).idle();
		root = ui.getRootLayout();
		walk(root);
	}

	/**
	 * Pre-order walk; if several ListViews exist, list keeps the last one.
	 */
	private void walk(View view) {
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if (view instanceof ListView) list = (ListView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i));
		}
	}

	private View row(int i) {
		// Each list child wraps the view that carries the PayMethodItem tag and the click
		// listener.
		return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
	}

	private List<String> rowCodes() {
		List<String> codes = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) codes.add(((PayMethodItem) row(i).getTag()).getCode());
		return codes;
	}

	@Test
	public void showsOrderAndAvailableMethodsAndPassesTapsOn() {
		show("8.9.0", "qq|QQ钱包,xx|Unknown,baidu|百度钱包,upmp|银联");

		assertTrue(texts.contains("6.00"));
		List<String> card = Arrays.asList("商户名称", "Fy Games", "订单名称", "60 Gems", "订单编号", "NO20240001");
		// indexOfSubList requires the six strings to appear consecutively in this order; the full
		// text list is the failure message.
		assertTrue(texts.toString(), Collections.indexOfSubList(texts, card) >= 0);
		// baidu's plugin class is missing, xx is no known code
		assertEquals(Arrays.asList("qq", "upmp"), rowCodes());
		assertTrue(texts.containsAll(Arrays.asList("QQ钱包", "银联")));
		assertEquals("upmp", ((PayMethodItem) list.getItemAtPosition(1)).getCode());

		row(1).performClick();
		((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(Arrays.asList("upmp", "back"), taps);
	}

	@Test
	public void qqPayNeedsQqFiveOrLater() {
		// Version 4.7.2 drops qq, while 8.9.0 in the other tests keeps it.
		show("4.7.2", "qq|QQ钱包,upmp|银联");

		assertEquals(Collections.singletonList("upmp"), rowCodes());
	}

	@Test
	public void anEntryWithoutANameStillGivesItsRow() {
		show("8.9.0", "qq,upmp|银联");

		// An entry without a "|name" part still yields a row for its code.
		assertEquals(Arrays.asList("qq", "upmp"), rowCodes());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void listHeightIsItsRowsAndDividersInPixels() {
		show("8.9.0", "qq|QQ钱包,upmp|银联");
		int rows = 0;
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Measure spec 0 is UNSPECIFIED, so each row reports its natural height.
			row.measure(0, 0);
			rows += row.getMeasuredHeight();
		}

		ui.setListViewHeightBasedOnChildren(list, 100000);
		// Two rows need one divider between them, so the expected height is row 0 plus row 1 plus
		// one divider height.
		assertEquals(rows + list.getDividerHeight(), list.getLayoutParams().height);
	}

	@Test
	public void aRecycledOrderRowTakesTheLayoutOfItsPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextListAdapter adapter = new TextListAdapter(activity, new ArrayList<>(Arrays.asList(
				new InfoItem("商户名称", "Fy Games"), new InfoItem("订单名称", "60 Gems"), new InfoItem("订单编号", "NO20240001"))));

		// A row first built for position 2 is handed back as convertView for position 0; its value
		// view must show position 0's value on one line.
		TextView value = (TextView) ((ViewGroup) adapter.getView(0, adapter.getView(2, null))).getChildAt(1);
		assertEquals("Fy Games", value.getText().toString());
		assertEquals(1, value.getMaxLines());
	}
}
