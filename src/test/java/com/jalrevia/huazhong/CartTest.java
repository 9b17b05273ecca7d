/*
 * Robolectric tests that drive the pharmacy cart, order confirmation, address, invoice and payment
 * screens, and check both the text those screens show and the records in the server store. Each
 * test signs in through AppHarness, opens a screen, waits with waitUntil for its asynchronous
 * load, and then clicks through to the next activity with next. The server rule's store is shared
 * by the app and the test: tests read carts, orders, drugs and addresses from it, and one test
 * changes stock in it directly. The payment outcome is set through two static test fields, and
 * tearDown puts them back after each test.
 */
package com.jalrevia.huazhong;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalrevia.huazhong.Activity.AddressListActivity;
import com.jalrevia.huazhong.Activity.ConfirmationOrdersActivity;
import com.jalrevia.huazhong.Activity.ConfirmationPaymentActivity;
import com.jalrevia.huazhong.Activity.DrugsDetailsActivity;
import com.jalrevia.huazhong.Activity.DrugstorePaySuccessActivity;
import com.jalrevia.huazhong.Activity.InvoiceActivity;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.MyOrderActivity;
import com.jalrevia.huazhong.Activity.NewAddressActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Activity.ShoppingCartActivity;
import com.jalrevia.huazhong.Fragments.ShoppingCartFragment;
import com.jalrevia.huazhong.dialog.CommodityNumDialog;
import com.jalrevia.huazhong.dialog.PackageCommodityNumDialog;
import com.jalrevia.huazhong.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import huazhong.server.Store;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.find;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.itemClick;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.shownRow;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitToast;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class CartTest {
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    /**
     * Two tests set these static payment fields, and static state outlives a test. Restoring them
     * keeps payment failing in every other test, which is the outcome
     * payingWithTheStandInsLeavesTheOrderUnpaid expects.
     */
    @After
    public void tearDown() {
        PayTask.testResultStatus = "6001";
        WXAPIFactory.testErrCode = -2;
    }

    /**
     * Returns the text of the most recent toast, so a check made after an action reads only the
     * latest message.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Looks up a cart row by its cid in the store and returns its quantity. It returns 0 when no
     * row has that cid, so the deletion tests can wait for cartNum(id) == 0.
     */
    private int cartNum(int cid) {
        for (Store.CartItem c : server.store().carts) {
            if (c.cid == cid) {
                return c.drugNum;
            }
        }
        return 0;
    }

    /** The signed-in pharmacy user's cart: rows newest first (expired package, package, drug 1001 x2). */
    private ShoppingCartActivity openCart() {
        // Signing in first is required, because the cart screen loads the signed-in user's rows
        // when it is set up.
        AppHarness.signIn("13800000001", "123456");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingList);
        // The rows arrive asynchronously, so the helper waits for all three before the tests index
        // them with shownRow.
        waitUntil("the cart", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Lets pending layout run so the rows exist as views before a test clicks inside them.
        idle();
        return cart;
    }

    /**
     * Selects every row and settles, then waits until the order screen has filled in its total.
     * That total is the sign that the confirmation data has loaded.
     */
    private ConfirmationOrdersActivity settleAll(ShoppingCartActivity cart) {
        click(cart, R.id.rb_allElectionClick);
        click(cart, R.id.tv_settlementClick);
        ConfirmationOrdersActivity confirm = next(ConfirmationOrdersActivity.class);
        waitUntil("the totals", () -> !text(confirm, R.id.tv_total).isEmpty());
        return confirm;
    }

    /**
     * Takes the newest order as the last list entry. It throws if the store holds no orders, so it
     * is only called after an order has been placed.
     */
    private Store.Order lastOrder() {
        return server.store().orders.get(server.store().orders.size() - 1);
    }

    @Test
    public void signedOutTheCartTabAsksForSignInAndThenShowsTheCart() {
        ActivityController<NewHomeActivity> shell = Robolectric.buildActivity(NewHomeActivity.class).setup();
        NewHomeActivity home = shell.get();
        ((FragmentTabHost) home.findViewById(R.id.tabhost)).setCurrentTab(2);
        idle();
        Intent login = started(LoginActivity.class);
        // The flag "2" tells the login screen which tab it was opened from. After sign-in the home
        // screen is expected to land back on the cart page.
        assertEquals("2", login.getStringExtra("flag"));
        shell.pause().stop();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        signIn(page, "13800000001", "123456");
        shell.restart().resume();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        // Picks the cart fragment that has a view, because the fragment manager can also list
        // fragments whose view has not been created.
        ShoppingCartFragment tab = (ShoppingCartFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShoppingCartFragment && f.getView() != null).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.rv_shoppingList);
        waitUntil("the cart", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        idle();
        tab.getView().findViewById(R.id.rb_allElectionClick).performClick();
        // With everything selected the total is 85.0 and the saving 5.8. Row 1, the package,
        // accounts for 48.0 and all of the saving, so deselecting it leaves 37.0 and 0.0.
        assertEquals("¥ 85.0", text(tab.getView(), R.id.tv_totalPrice));
        assertEquals("节省5.8", text(tab.getView(), R.id.tv_discountPrice));
        shownRow(list, 1).findViewById(R.id.rb_allOrSingle).performClick();
        assertEquals("¥ 37.0", text(tab.getView(), R.id.tv_totalPrice));
        assertEquals("节省0.0", text(tab.getView(), R.id.tv_discountPrice));
    }

    @Test
    public void cartSelectsOneOrAllWithRunningTotalsAndSettles() {
        ShoppingCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingList);
        // Row 0 is the expired package. Its title carries the expired marker and sits inside the
        // swipe container.
        assertEquals("秋冬滋补套餐(套餐已失效)", text(shownRow(list, 0).findViewById(R.id.swipe_menu), R.id.tv_packageTitle));
        // Selecting only row 1, the live package, gives its 48.0. Selecting all adds the drug
        // row's 37.0 to make 85.0, and dropping row 2 then returns the total to 48.0.
        shownRow(list, 1).findViewById(R.id.rb_allOrSingle).performClick();
        assertEquals("¥ 48.0", text(cart, R.id.tv_totalPrice));
        click(cart, R.id.rb_allElectionClick);
        assertEquals("¥ 85.0", text(cart, R.id.tv_totalPrice));
        shownRow(list, 2).findViewById(R.id.rb_allOrSingle).performClick();
        assertEquals("¥ 48.0", text(cart, R.id.tv_totalPrice));
        click(cart, R.id.rb_allElectionClick);
        click(cart, R.id.tv_settlementClick);
        Intent settle = started(ConfirmationOrdersActivity.class);
        assertEquals("2", settle.getStringExtra("flag"));
        // Only the two live rows, cid 2 (package) and cid 1 (drug 1001), are sent to settlement,
        // newest first. The expired package with cid 3 is left out even though all rows were
        // selected.
        assertEquals("[\"2\",\"1\"]", settle.getStringExtra("CidJson"));
    }

    @Test
    public void aQuantityAboveStockIsRefused() {
        ShoppingCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingList);
        shownRow(list, 2).findViewById(R.id.item_chlid_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.et_chlidNum);
        // Typing 500 is clamped at once to the stock of 120 and shows a toast. Confirming then
        // writes 120 to the server, and the plus button is refused at that limit.
        num.setText("500");
        assertEquals("120", num.getText().toString());
        assertEquals("库存不足,最多可买:120", toast());
        dialog.findViewById(R.id.tv_sureClick).performClick();
        waitUntil("the new quantity", () -> cartNum(1) == 120);
        shownRow(list, 2).findViewById(R.id.item_chlid_add).performClick();
        assertEquals("已经到购买最大数量", toast());
        // A refused increase must not reach the server, so the stored quantity stays at 120.
        assertEquals(120, cartNum(1));
    }

    @Test
    public void aQuantityTypedWithAllSelectedLeavesTheExpiredPackageOutOfTheTotal() {
        ShoppingCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingList);
        click(cart, R.id.rb_allElectionClick);
        shownRow(list, 2).findViewById(R.id.item_chlid_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_chlidNum)).setText("3");
        dialog.findViewById(R.id.tv_sureClick).performClick();
        // The total is recomputed before the server write finishes. It is the package's 48.0 plus
        // 3 × 18.5 for drug 1001 (37.0 / 2 per unit), which is 103.5. The expired package adds
        // nothing.
        assertEquals("¥ 103.5", text(cart, R.id.tv_totalPrice));
        waitUntil("the new quantity", () -> cartNum(1) == 3);
    }

    @Test
    public void deletesOneBySwipeAndTheSelectedOnes() {
        ShoppingCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.rv_shoppingList);
        View swipe = shownRow(list, 2).findViewById(R.id.swipe_menu);
        // A left swipe is simulated by pressing at x=300, moving in steps to x=100 and lifting
        // there, a total drag of 200 px.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        for (int x = 280; x >= 100; x -= 60) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 10, 0));
        // A finished swipe leaves the row scrolled by exactly the width of its right-hand delete
        // menu, meaning the menu is fully open.
        assertEquals(swipe.findViewById(R.id.right).getWidth(), swipe.getScrollX());
        shownRow(list, 2).findViewById(R.id.right).performClick();
        waitUntil("the swiped row gone", () -> cartNum(1) == 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The title-bar button switches the cart into edit mode, in which the settle button reads
        // as delete and removes the selected rows.
        click(cart, R.id.tv_right_Text);
        assertEquals("删除", text(cart, R.id.tv_settlementClick));
        // Lets the list rebind after the mode change before a row is clicked.
        idle();
        shownRow(list, 1).findViewById(R.id.rb_allOrSingle).performClick();
        click(cart, R.id.tv_settlementClick);
        waitUntil("the selected row gone", () -> cartNum(2) == 0 && list.getAdapter().getItemCount() == 1);
        // After both deletions the user still has one cart row, the expired package.
        assertEquals(1, server.store().carts.stream().filter(c -> c.userId.equals("1")).count());
    }

    @Test
    public void buyNowConfirmsTheOrderAndOpensPayment() {
        AppHarness.signIn("13800000001", "123456");
        DrugsDetailsActivity drug = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1002"));
        // The buy button is clicked again on every poll until the quantity dialog appears, since
        // the button does nothing useful before the drug has loaded.
        waitUntil("the drug", () -> {
            click(drug, R.id.tv_buyDrugClick);
            return ShadowDialog.getLatestDialog() instanceof CommodityNumDialog;
        });
        ((CommodityNumDialog) ShadowDialog.getLatestDialog()).getDrugsOrderClick().performClick();
        ConfirmationOrdersActivity confirm = next(ConfirmationOrdersActivity.class);
        // Flag "1" marks a direct purchase, where a cart settlement passes "2".
        assertEquals("1", confirm.getIntent().getStringExtra("flag"));
        waitUntil("the totals", () -> !text(confirm, R.id.tv_total).isEmpty());
        assertEquals("湖北省武汉市洪山区光谷大道77号", text(confirm, R.id.tv_orderAddress));
        assertEquals("¥ 0.0", text(confirm, R.id.tv_freight));
        assertEquals("¥ 23.8", text(confirm, R.id.tv_costPrice));
        // The stock is read just before the order so the check can show that placing the order
        // takes one unit.
        int stock = server.store().drugs.get(1002).qty;
        click(confirm, R.id.tv_settlementClick);
        ConfirmationPaymentActivity pay = next(ConfirmationPaymentActivity.class);
        // The payment screen receives the id of the order the server has just created.
        assertEquals(lastOrder().orderId, pay.getIntent().getStringExtra("orderId"));
        assertEquals(stock - 1, server.store().drugs.get(1002).qty);
        assertEquals("¥ 23.8", text(pay, R.id.tv_payMoney));
    }

    @Test
    public void aPackageBoughtNowIsOrderedAtItsPackagePrice() {
        AppHarness.signIn("13800000001", "123456");
        PackageDetailsActivity meal = open(PackageDetailsActivity.class, new Intent().putExtra("drugId", "2001"));
        waitUntil("the package", () -> {
            click(meal, R.id.tv_buyDrugClick);
            return ShadowDialog.getLatestDialog() instanceof PackageCommodityNumDialog;
        });
        PackageCommodityNumDialog dialog = (PackageCommodityNumDialog) ShadowDialog.getLatestDialog();
        // Two packages at 48.0 give 96.0, and the preferential amount shown is 2 × 5.8 = 11.6.
        dialog.getItemClidNum().setText("2");
        dialog.getDrugsOrderClick().performClick();
        ConfirmationOrdersActivity confirm = next(ConfirmationOrdersActivity.class);
        waitUntil("the totals", () -> !text(confirm, R.id.tv_total).isEmpty());
        assertEquals("¥ 96.0", text(confirm, R.id.tv_totalMerchandise));
        assertEquals("¥ 11.6", text(confirm, R.id.tv_preferentialAmount));
        assertEquals("¥ 96.0", text(confirm, R.id.tv_costPrice));
        click(confirm, R.id.tv_settlementClick);
        next(ConfirmationPaymentActivity.class);
        // The order line refers to the package by its mealId, which shows it was priced as a
        // package rather than as separate drugs.
        assertEquals(Integer.valueOf(2001), lastOrder().lines.get(0).mealId);
    }

    @Test
    public void cartOrderCarriesRemarkAndInvoiceAndEmptiesTheCart() throws Exception {
        ShoppingCartActivity cart = openCart();
        ConfirmationOrdersActivity confirm = settleAll(cart);
        assertEquals("¥ 85.0", text(confirm, R.id.tv_costPrice));
        click(confirm, R.id.ll_drawBillClick);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        click(invoice, R.id.rb_paperInvoice);
        click(invoice, R.id.rb_companyInvoice);
        type(invoice, R.id.et_headContent, "华中示例公司");
        type(invoice, R.id.et_taxpayerNumber, "91420100MA4K000001");
        click(invoice, R.id.tv_determineClick);
        // Confirming a valid paper company invoice closes the invoice screen and returns its
        // choice to the order screen.
        assertTrue(invoice.isFinishing());
        assertEquals("普票", text(confirm, R.id.tv_drawBill));
        type(confirm, R.id.et_leavingMessage, "请尽快发货");
        click(confirm, R.id.tv_settlementClick);
        next(ConfirmationPaymentActivity.class);
        Store.Order order = lastOrder();
        // The remark is stored URL-encoded, so it is decoded as UTF-8 before the comparison.
        assertEquals("请尽快发货", URLDecoder.decode(order.orderRemarks, "UTF-8"));
        assertEquals("公司", order.invoice.get("invoicePayable").getAsString());
        assertEquals("91420100MA4K000001", order.invoice.get("dutySign").getAsString());
        // Ordering empties the two settled rows, while the expired package row (cid 3) stays with
        // quantity 1.
        assertEquals(0, cartNum(1) + cartNum(2));
        assertEquals(1, cartNum(3));
    }

    @Test
    public void theStockCheckStopsAnOrderOverStock() {
        ConfirmationOrdersActivity confirm = settleAll(openCart());
        // The stock drops below the cart's quantity of 2 after the order screen has loaded, so
        // only the check made at settle time can catch it.
        server.store().drugs.get(1001).qty = 1;
        click(confirm, R.id.tv_settlementClick);
        waitToast("阿莫西林胶囊库存不足");
        assertFalse(confirm.isFinishing());
        // The store still holds its 5 existing orders and the cart is unchanged, so a refused
        // order creates nothing and consumes nothing.
        assertEquals(5, server.store().orders.size());
        assertEquals(2, cartNum(1));
    }

    @Test
    public void theOrderFollowsAPickedAndANewAddress() {
        ConfirmationOrdersActivity confirm = settleAll(openCart());
        click(confirm, R.id.rl_choiceUserAddressClick);
        AddressListActivity addresses = next(AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rv_userAddressList);
        waitUntil("the addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle();
        // Row 1 is the second stored address. Picking it closes the list and reloads the freight
        // for the new destination.
        shownRow(list, 1).findViewById(R.id.ll_addressListClick).performClick();
        assertTrue(addresses.isFinishing());
        waitUntil("the freight to Beijing", () -> text(confirm, R.id.tv_freight).equals("¥ 10.0"));
        assertEquals("北京市北京市海淀区中关村大街1号", text(confirm, R.id.tv_orderAddress));
        // The cost is the 85.0 of goods plus 10.0 freight.
        assertEquals("¥ 95.0", text(confirm, R.id.tv_costPrice));

        click(confirm, R.id.rl_choiceUserAddressClick);
        addresses = next(AddressListActivity.class);
        click(addresses, R.id.tv_addUserAddress);
        NewAddressActivity add = next(NewAddressActivity.class);
        type(add, R.id.et_consignee, "李四");
        type(add, R.id.et_consigneePhone, "13900000009");
        click(add, R.id.ll_consigneeRegion);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Collects the region dialog's NumberPickers in layout order, so wheels[0] is the first
        // wheel.
        NumberPicker[] wheels = numberPickers(picker.getWindow().getDecorView());
        wheels[0].setValue(3);
        // NumberPicker.setValue alone does not fire the value-change listener, so the test calls
        // the listener itself to make the dialog react as it would to a scroll.
        shadowOf(wheels[0]).getOnValueChangeListener().onValueChange(wheels[0], 0, 3);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区", text(add, R.id.tv_consigneeRegion));
        type(add, R.id.et_consigneeDetailedAddress, "人民路1号");
        ((Switch) add.findViewById(R.id.sb_switchDefaultAddress)).setChecked(true);
        click(add, R.id.tv_preservationOrChange);
        // Saving finishes both the editor and the address list, and the order screen then follows
        // the new address with freight 20.0.
        waitUntil("the new address saved", add::isFinishing);
        assertTrue(addresses.isFinishing());
        waitUntil("the freight to Xinjiang", () -> text(confirm, R.id.tv_freight).equals("¥ 20.0"));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区人民路1号", text(confirm, R.id.tv_orderAddress));
        assertEquals("李四", text(confirm, R.id.tv_consigneeName));
        assertEquals("李四", server.store().addressesOf("1").get(0).userName);
        // Making the new address the default clears the flag on the user's earlier address "1".
        assertEquals(0, server.store().address("1").isDefault);
        // The commodity list still has one item decoration after the screen has reloaded twice.
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.rv_orderCommodityList)).getItemDecorationCount());
    }

    /** Opens the order screen's address list and the editor of its first row. */
    private static NewAddressActivity editFirstAddress(ConfirmationOrdersActivity confirm) {
        click(confirm, R.id.rl_choiceUserAddressClick);
        AddressListActivity addresses = next(AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rv_userAddressList);
        waitUntil("the addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        idle();
        // Row 0 is address "1", the one currently used by the order.
        shownRow(list, 0).findViewById(R.id.iv_btnEdit).performClick();
        return next(NewAddressActivity.class);
    }

    @Test
    public void theOrderFollowsAnEditedAndADeletedAddress() {
        ConfirmationOrdersActivity confirm = settleAll(openCart());
        NewAddressActivity edit = editFirstAddress(confirm);
        // The editor opens filled with the stored region.
        assertEquals("湖北省武汉市洪山区", text(edit, R.id.tv_consigneeRegion));
        type(edit, R.id.et_consignee, "张大明");
        type(edit, R.id.et_consigneeDetailedAddress, "中关村大街1号3#楼");
        click(edit, R.id.tv_preservationOrChange);
        waitUntil("the edit saved", edit::isFinishing);
        assertEquals("张大明", server.store().address("1").userName);
        assertEquals("中关村大街1号3#楼", server.store().address("1").detailAddr);
        assertEquals("张大明", text(confirm, R.id.tv_consigneeName));

        NewAddressActivity delete = editFirstAddress(confirm);
        click(delete, R.id.tv_right_Text);
        // Deleting asks for confirmation in a dialog, and only its confirm button removes the
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil("the address deleted", delete::isFinishing);
        assertNull(server.store().address("1"));
        // With its address gone, the order screen hides the address block and shows the
        // add-address prompt.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_addUserAddress).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_orderReceivingAddress).getVisibility());
        int orders = server.store().orders.size();
        click(confirm, R.id.tv_settlementClick);
        // Waits for the reply to settling, which is a toast beginning with the select prompt, and
        // then checks that its exact text asks for an address.
        waitUntil("the settle answered", () -> toast().startsWith("请选择"));
        assertEquals("请选择地址", toast());
        // A refused settlement adds no order.
        assertEquals(orders, server.store().orders.size());
    }

    @Test
    public void anAddressWithoutAPhoneIsRefused() {
        AppHarness.signIn("13800000001", "123456");
        // Flag 1 opens the editor for a new address. The region is set straight on its TextView so
        // that the phone is the only field left empty.
        NewAddressActivity add = open(NewAddressActivity.class, new Intent().putExtra("flag", 1));
        type(add, R.id.et_consignee, "李四");
        ((TextView) add.findViewById(R.id.tv_consigneeRegion)).setText("湖北省武汉市洪山区");
        type(add, R.id.et_consigneeDetailedAddress, "光谷大道1号");
        click(add, R.id.tv_preservationOrChange);
        assertEquals("请填写收货人手机号", toast());
        assertFalse(add.isFinishing());
        // The user still has exactly the two seeded addresses.
        assertEquals(2, server.store().addressesOf("1").size());
    }

    @Test
    public void theVatInvoiceChecksBankAccountAndTaxpayerNumber() {
        // The invoice screen is opened on its own, without an order, because only its validation
        // is checked here.
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        click(invoice, R.id.rb_VATInvoice);
        int[] ids = {R.id.et_VATCompany, R.id.et_VATTaxpayerNumber, R.id.et_VATAddress, R.id.et_VATTelephone,
                R.id.et_VATBank, R.id.et_VATBankNumber};
        String[] values = {"华中示例公司", "9142010012345", "武汉市光谷大道77号", "02788880000", "示例银行光谷支行", "6222000000000001"};
        for (int i = 0; i < ids.length; i++) {
            type(invoice, ids[i], values[i]);
        }
        // The first account number, 16 digits, is refused. The 19-digit one passes that check, and
        // only then is the 13-character taxpayer number refused. An 18-character number lets the
        // screen close.
        click(invoice, R.id.tv_determineClick);
        assertEquals("请输入正确的银行账户", toast());
        type(invoice, R.id.et_VATBankNumber, "6222000000000000004");
        click(invoice, R.id.tv_determineClick);
        assertEquals("请输入正确的纳税人识别号", toast());
        assertFalse(invoice.isFinishing());
        type(invoice, R.id.et_VATTaxpayerNumber, "914201001234567890");
        click(invoice, R.id.tv_determineClick);
        assertTrue(invoice.isFinishing());
    }

    /**
     * Places an order for the whole cart and returns the payment screen it opens.
     */
    private ConfirmationPaymentActivity orderAndPay() {
        ConfirmationOrdersActivity confirm = settleAll(openCart());
        click(confirm, R.id.tv_settlementClick);
        return next(ConfirmationPaymentActivity.class);
    }

    /**
     * Registers a package named com.tencent.mm with the shadow package manager, so the app's check
     * for WeChat finds it installed.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * Simulates tapping a row of the payment-method list. Position 0 leads to the Alipay path
     * (PayTask) and position 1 to WeChat.
     */
    private static void choose(ConfirmationPaymentActivity pay, int position) {
        itemClick(pay.findViewById(R.id.lv_payMethod), position);
    }

    @Test
    public void payingWithTheStandInsLeavesTheOrderUnpaid() throws Exception {
        ConfirmationPaymentActivity pay = orderAndPay();
        ListView methods = pay.findViewById(R.id.lv_payMethod);
        assertEquals(2, methods.getAdapter().getCount());
        // With the default PayTask status from tearDown, Alipay reports failure.
        choose(pay, 0);
        waitToast("支付失败");
        // WeChat is refused while the package is missing. Once it is installed, the WeChat
        // callback activity opens, reports failure and finishes itself.
        choose(pay, 1);
        assertEquals("您当前没有安装微信,请安装", toast());
        installWeChat();
        choose(pay, 1);
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
        assertEquals("支付失败", toast());
        assertFalse(pay.isFinishing());
        // Failed payments leave the payment screen open and the order type still at "1".
        assertEquals("1", lastOrder().orderType);
    }

    @Test
    public void aWeChatPaidOrderShowsItsSuccessPage() {
        ConfirmationPaymentActivity pay = orderAndPay();
        installWeChat();
        // An error code of 0 makes the WeChat callback report success, which opens the success
        // page and finishes the payment screen.
        WXAPIFactory.testErrCode = 0;
        choose(pay, 1);
        next(WXPayEntryActivity.class);
        assertEquals("微信支付", text(next(DrugstorePaySuccessActivity.class), R.id.tv_payStyle));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPaidOrderShowsItsSuccessPageAndCanBeBoughtAgain() {
        ConfirmationPaymentActivity pay = orderAndPay();
        String orderId = lastOrder().orderId;
        // This status makes the Alipay path succeed.
        PayTask.testResultStatus = "9000";
        choose(pay, 0);
        DrugstorePaySuccessActivity success = next(DrugstorePaySuccessActivity.class);
        assertEquals(orderId, text(success, R.id.tv_orderNumber));
        // The success page shows the paid 85.0, the method and the delivery address.
        assertEquals("85.0元", text(success, R.id.tv_PayAmount));
        assertEquals("支付宝支付", text(success, R.id.tv_payStyle));
        assertEquals("湖北省武汉市洪山区光谷大道77号", text(success, R.id.tv_receivingAddress));
        click(success, R.id.tv_btnAgainOrder);
        next(ShoppingCartActivity.class);
        // Buying again puts drug 1001 back in the cart with its earlier quantity of 2. The row is
        // found by drugId because it is new and has a new cid.
        assertEquals(2, cartNum(server.store().carts.stream().filter(c -> c.drugId != null && c.drugId == 1001)
                .findFirst().get().cid));
        // A new success page is built from the same intent to test the second button on its own.
        DrugstorePaySuccessActivity again = Robolectric.buildActivity(DrugstorePaySuccessActivity.class, success.getIntent()).setup().get();
        click(again, R.id.tv_btnLookOrders);
        Intent orders = started(MyOrderActivity.class);
        // The orders screen is opened with sign 2.
        assertEquals(2, orders.getIntExtra("sign", 0));
    }

    private static NumberPicker[] numberPickers(View root) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        collect(root, NumberPicker.class, out);
        return out.toArray(new NumberPicker[0]);
    }

    /**
     * Walks the view tree depth-first, checking each view before its children, and adds every
     * instance of the type. Results therefore come out in layout order, with ancestors before
     * descendants.
     */
    private static <T> void collect(View v, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
