/*
 * Covers the signed-in user's pharmacy orders. It reaches MyOrderActivity from the me tab at a
 * chosen state tab, checks the rows of each state tab, and tests paying, cancelling and confirming
 * receipt. It also covers buying again, order details with the invoice, and logistics. setUp signs
 * in before each test. Assertions compare the screens with orders read from the server's store,
 * and some tests change that store first to set up a case. Every read or write of the store is
 * wrapped in synchronized on the store object.
 */
package com.jalrevia.huazhong;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrevia.huazhong.Activity.ConfirmationPaymentActivity;
import com.jalrevia.huazhong.Activity.InvoiceMessageActivity;
import com.jalrevia.huazhong.Activity.LogisticsInformationActivity;
import com.jalrevia.huazhong.Activity.MyOrderActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.PharmacyOrderDetailsActivity;
import com.jalrevia.huazhong.Activity.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import huazhong.server.Store;

import static com.jalrevia.huazhong.AppHarness.grantPermissions;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.shownRow;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.waitToast;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    @Before
    public void setUp() {
        // Every test runs as this account. The cart check in buyAgainFromTheDetailsFillsTheCart
        // expects user id "1" for it.
        AppHarness.signIn("13800000001", "123456");
    }

    /** Opens the me tab and taps its order entry at the given position (0-3: 待付款…已完成), or 我的订单 for -1. */
    private MyOrderActivity openOrders(int entry) {
        grantPermissions();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(R.id.tabhost)).setCurrentTab(3);
        if (entry < 0) {
            AppHarness.click(home, R.id.ll_lookAllOrderClick);
        } else {
            RecyclerView grid = home.findViewById(R.id.rv_myDrugsOrderList);
            // A holder exists only once that grid position has been bound, so the code waits for
            // it before clicking.
            waitUntil("the order entries", () -> grid.findViewHolderForAdapterPosition(entry) != null);
            grid.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.ll_btn_myClick).performClick();
        }
        // The entry chooses the starting page: entry 1 opens page 2 (the list awaiting shipment),
        // and -1 opens page 0 (all orders).
        return next(MyOrderActivity.class);
    }

    /** The rows of a tab's list, once they have arrived. */
    private RecyclerView rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A child view appears only after the adapter binds a row, so the wait covers both the
        // adapter being set and the first row arriving.
        waitUntil("the list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads the order under the store lock, which gives the server's current state rather than
     * what the screen shows.
     */
    private Store.Order order(String id) {
        synchronized (server.store()) {
            return server.store().order(id);
        }
    }

    /**
     * The wait ends when the stored orderType equals state, for example "5" after a cancel or "4"
     * after receipt is confirmed.
     */
    private void waitForState(String orderId, String state) {
        waitUntil("order " + orderId + " to become " + state, () -> state.equals(order(orderId).orderType));
    }

    /** Opens the details of the first row of a tab. */
    private PharmacyOrderDetailsActivity details(MyOrderActivity orders, int listId) {
        // Clicks the first laid-out row of the list and returns the details screen it starts.
        rows(orders, listId).getChildAt(0).findViewById(R.id.ll_orderListItemClick).performClick();
        return next(PharmacyOrderDetailsActivity.class);
    }

    @Test
    public void ordersByStateFromTheMeTab() {
        MyOrderActivity orders = openOrders(1);
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.vp_myOrderViewPager)).getCurrentItem());
        RecyclerView list = rows(orders, R.id.rv_waitShippedList);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("待发货", text(row, R.id.tv_orderState));
        assertEquals("订单编号:HZ202505180002", text(row, R.id.tv_orderNumber));
        assertEquals("感冒护理套餐", text(row, R.id.tv_packageTitle));
        // The total is formatted from the stored price's doubleValue, so the expected text follows
        // Java's double printing; a price of 48 would read "48.0".
        assertEquals("共1件商品   合计 ¥ " + order("HZ202505180002").price.doubleValue(), text(row, R.id.tv_orderCountPrice));

        ((TabLayout) orders.findViewById(R.id.tl_myOrderTab)).getTabAt(0).select();
        RecyclerView all = rows(orders, R.id.rv_allOrderList);
        // All five orders appear on page 0. The row at position 2 is awaiting receipt and shows
        // two item images.
        assertEquals(5, all.getAdapter().getItemCount());
        View shipped = shownRow(all, 2);
        assertEquals("待收货", text(shipped, R.id.tv_orderState));
        assertEquals(2, ((RecyclerView) shipped.findViewById(R.id.rv_orderImgList)).getAdapter().getItemCount());
    }

    @Test
    public void payOrCancelFromTheList() {
        MyOrderActivity orders = openOrders(-1);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.vp_myOrderViewPager)).getCurrentItem());
        View row = rows(orders, R.id.rv_allOrderList).getChildAt(0);
        // The first row on the all-orders page is the unpaid order: its right button pays and its
        // left button cancels.
        assertEquals("立即支付", text(row, R.id.tv_orderTwoStateClick));
        row.findViewById(R.id.tv_orderTwoStateClick).performClick();
        Intent pay = next(ConfirmationPaymentActivity.class).getIntent();
        assertEquals("HZ202505200001", pay.getStringExtra("orderId"));
        // The payment screen receives the order id and the stored totalMoney as orderPrice.
        assertEquals(order("HZ202505200001").totalMoney.doubleValue(), pay.getDoubleExtra("orderPrice", 0), 0.001);

        row.findViewById(R.id.tv_orderOneStateClick).performClick();
        // Cancelling sets the stored order to "5", closes the order screen and shows the 取消订单成功
        // toast.
        waitForState("HZ202505200001", "5");
        waitUntil("the order screen to close", orders::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmReceiptFromTheDetailsClosesTheLists() {
        MyOrderActivity orders = openOrders(2);
        PharmacyOrderDetailsActivity details = details(orders, R.id.rv_waitReceivingList);
        assertEquals("您的订单已发货", text(details.getWindow().getDecorView(), R.id.tv_orderStateMessage));
        assertEquals("确认收货", text(details.getWindow().getDecorView(), R.id.tv_orderRepurchase));
        AppHarness.click(details, R.id.tv_orderRepurchase);
        // Confirming receipt sets the order to "4" and closes both the details screen and the
        // list.
        waitForState("HZ202505150003", "4");
        waitUntil("the screens to close", () -> details.isFinishing() && orders.isFinishing());
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyAgainFromTheDetailsFillsTheCart() {
        MyOrderActivity orders = openOrders(3);
        PharmacyOrderDetailsActivity details = details(orders, R.id.rv_completeOrderList);
        assertEquals("再次购买", text(details.getWindow().getDecorView(), R.id.tv_orderRepurchase));
        AppHarness.click(details, R.id.tv_orderRepurchase);
        // Buying again starts the cart. Afterwards the store must hold drug 1005 with quantity 3
        // for user "1".
        started(ShoppingCartActivity.class);
        waitUntil("the screens to close", () -> details.isFinishing() && orders.isFinishing());
        synchronized (server.store()) {
            assertTrue(server.store().carts.stream().anyMatch(c -> "1".equals(c.userId)
                    && Integer.valueOf(1005).equals(c.drugId) && c.drugNum == 3));
        }
    }

    @Test
    public void cancellingAnOrderShippedMeanwhileIsRefused() {
        MyOrderActivity orders = openOrders(0);
        View row = rows(orders, R.id.rv_waitPaymentList).getChildAt(0);
        synchronized (server.store()) {
            // The order is switched to "3" after its row has been shown. The screen still offers
            // the cancel button, but the server now has the order as shipped.
            order("HZ202505200001").orderType = "3";
        }
        row.findViewById(R.id.tv_orderOneStateClick).performClick();
        waitToast("订单已发货，不能取消");
        // The refusal toast leaves the state at "3" and keeps the list open.
        assertEquals("3", order("HZ202505200001").orderType);
        assertFalse(orders.isFinishing());
    }

    @Test
    public void orderDetailsAndItsInvoice() {
        MyOrderActivity orders = openOrders(1);
        PharmacyOrderDetailsActivity details = details(orders, R.id.rv_waitShippedList);
        View screen = details.getWindow().getDecorView();
        Store.Order o = order("HZ202505180002");
        assertEquals("待发货", text(screen, R.id.tv_orderState));
        // The phone number is expected in masked form.
        assertEquals("张小明  138****0001", text(screen, R.id.tv_orderUser));
        assertEquals("北京市北京市海淀区中关村大街1号", text(screen, R.id.tv_orderUserAddress));
        assertEquals("下单时间:2025-05-18 16:40", text(screen, R.id.tv_orderTime));
        assertEquals("支付方式:支付宝", text(screen, R.id.tv_payStyle));
        assertEquals("请尽快发货", text(screen, R.id.tv_orderRemarks));
        // Discount and total are formatted from the stored values' doubleValue, in the same way as
        // the list total.
        assertEquals("-¥ " + o.discountMoney.doubleValue(), text(screen, R.id.tv_orderDiscount));
        assertEquals("¥ " + o.totalMoney.doubleValue(), text(screen, R.id.tv_payTotal));
        RecyclerView items = rows(details, R.id.rv_commodityList);
        assertEquals("感冒护理套餐", text(items.getChildAt(0), R.id.tv_packageTitle));
        assertEquals("纸质发票(个人)", text(screen, R.id.tv_invoiceType));

        AppHarness.click(details, R.id.ll_invoiceClick);
        InvoiceMessageActivity invoice = next(InvoiceMessageActivity.class);
        assertEquals("普票", text(invoice.getWindow().getDecorView(), R.id.tv_invoiceType));
        assertEquals("个人", text(invoice.getWindow().getDecorView(), R.id.tv_companyInvoice));
        assertEquals("张小明", text(invoice.getWindow().getDecorView(), R.id.tv_headContent));
    }

    @Test
    public void invoiceSentAsCodesShowsItsLabels() {
        synchronized (server.store()) {
            // The order's invoice JSON is edited before the details load. invoicePayable "2" must
            // show as the company label on both screens, together with the name and tax number.
            JsonObject invoice = order("HZ202505180002").invoice;
            invoice.addProperty("invoicePayable", "2");
            invoice.addProperty("invoiceName", "华中示例有限公司");
            invoice.addProperty("dutySign", "914201000000000000");
        }
        PharmacyOrderDetailsActivity details = details(openOrders(1), R.id.rv_waitShippedList);
        assertEquals("纸质发票(公司)", text(details.getWindow().getDecorView(), R.id.tv_invoiceType));
        AppHarness.click(details, R.id.ll_invoiceClick);
        View screen = next(InvoiceMessageActivity.class).getWindow().getDecorView();
        assertEquals("公司", text(screen, R.id.tv_companyInvoice));
        assertEquals("华中示例有限公司", text(screen, R.id.tv_headContent));
        assertEquals("914201000000000000", text(screen, R.id.tv_taxpayerNumber));
    }

    @Test
    public void anOrderWithNoInvoice() {
        PharmacyOrderDetailsActivity details = details(openOrders(0), R.id.rv_waitPaymentList);
        // Without an invoice the row reads 不开发票, and clicking it starts nothing.
        assertEquals("不开发票", text(details.getWindow().getDecorView(), R.id.tv_invoiceType));
        AppHarness.click(details, R.id.ll_invoiceClick);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logisticsNewestFirst() {
        MyOrderActivity orders = openOrders(2);
        // On a row awaiting receipt, the left button opens the logistics screen.
        rows(orders, R.id.rv_waitReceivingList).getChildAt(0).findViewById(R.id.tv_orderOneStateClick).performClick();
        LogisticsInformationActivity logistics = next(LogisticsInformationActivity.class);
        assertEquals("顺丰速运", text(logistics.getWindow().getDecorView(), R.id.tv_company));
        RecyclerView traces = rows(logistics, R.id.rv_wuliu);
        // Four traces are listed with the newest first, and its date is shown as month-day.
        assertEquals(4, traces.getAdapter().getItemCount());
        View newest = traces.getChildAt(0);
        assertEquals("【武汉市】快递员正在派件中", text(newest, R.id.item_tv_content));
        assertEquals("派送中", text(newest, R.id.item_tv_status));
        assertEquals("05-16", text(newest, R.id.item_tv_date));
    }
}
