/*
 * Tests the pharmacy side of the app. On the home screen it checks the storefront: banner, hot
 * strip, sections, category grid and search entry. It also covers the older PharmacyFragment,
 * category browsing, and search with hot words and stored history. Further tests cover sorting and
 * add-to-cart on the results, drug and package details with their quantity dialogs, stock limits,
 * and sign-in redirects when signed out. Screens are read only after their lists have filled from
 * the server. Cart contents are checked in the server's store through inCart, and intents started
 * by clicks are read back to check the extras each screen receives.
 */
package com.jalrevia.huazhong;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrevia.huazhong.Activity.ClassificationActivity;
import com.jalrevia.huazhong.Activity.ConfirmationOrdersActivity;
import com.jalrevia.huazhong.Activity.DrugsDetailsActivity;
import com.jalrevia.huazhong.Activity.LoginActivity;
import com.jalrevia.huazhong.Activity.NewHomeActivity;
import com.jalrevia.huazhong.Activity.PackageDetailsActivity;
import com.jalrevia.huazhong.Activity.SearchActivity;
import com.jalrevia.huazhong.Activity.SearchListActivity;
import com.jalrevia.huazhong.Activity.ShoppingCartActivity;
import com.jalrevia.huazhong.Fragments.PharmacyFragment;
import com.jalrevia.huazhong.Utils.DbDao;
import com.jalrevia.huazhong.dialog.CommodityNumDialog;
import com.jalrevia.huazhong.dialog.NormalDialog;
import com.jalrevia.huazhong.dialog.PackageCommodityNumDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import huazhong.server.Store;

import static com.jalrevia.huazhong.AppHarness.click;
import static com.jalrevia.huazhong.AppHarness.idle;
import static com.jalrevia.huazhong.AppHarness.next;
import static com.jalrevia.huazhong.AppHarness.nextIntent;
import static com.jalrevia.huazhong.AppHarness.open;
import static com.jalrevia.huazhong.AppHarness.row;
import static com.jalrevia.huazhong.AppHarness.signIn;
import static com.jalrevia.huazhong.AppHarness.started;
import static com.jalrevia.huazhong.AppHarness.text;
import static com.jalrevia.huazhong.AppHarness.type;
import static com.jalrevia.huazhong.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {
    @Rule
    public final AppHarness.ServerRule server = new AppHarness.ServerRule();

    /**
     * -1 means there is no adapter yet, so a wait for a count of 0 or more cannot pass early. No
     * adapter gives -1, and an adapter with three rows gives 3.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static ViewPager pager(ConvenientBanner banner) {
        // The banner's first child is cast to its ViewPager; any other first child would throw
        // ClassCastException.
        return (ViewPager) banner.getChildAt(0);
    }

    private static void clickBanner(ConvenientBanner banner, int position) {
        ViewPager pager = pager(banner);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        // The looper is run after the click so that work the click posted has finished before the
        // caller checks intents or toasts.
        idle();
    }

    /**
     * Returns the quantity on the first cart line matching the user, drug and package, or 0 when
     * none matches. Objects.equals lets a null id match only null, so a package line is looked up
     * with drugId null and mealId 2001.
     */
    private int inCart(String userId, Integer drugId, Integer mealId) {
        synchronized (server.store()) {
            for (Store.CartItem c : server.store().carts) {
                if (c.userId.equals(userId) && java.util.Objects.equals(c.drugId, drugId)
                        && java.util.Objects.equals(c.mealId, mealId)) {
                    return c.drugNum;
                }
            }
            return 0;
        }
    }

    /**
     * Collects tv_drugsName in adapter order. With no adapter, count gives -1, the loop is
     * skipped, and the list comes back empty.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(text(row(list, i), R.id.tv_drugsName));
        }
        return out;
    }

    @Test
    public void storefrontOpensBannerHotSectionsCategoryAndSearch() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ConvenientBanner banner = home.findViewById(R.id.cb_pharmacyBannerList);
        RecyclerView hot = home.findViewById(R.id.rv_pharmacyHotSellList);
        RecyclerView sections = home.findViewById(R.id.drug_recycleview);
        RecyclerView grid = home.findViewById(R.id.rv_pharmacyClassificationList);
        // Activities started while home was being built are cleared, so the intent checks below
        // see only this test's clicks.
        shadowOf(home).clearNextStartedActivities();
        // Before any click, the server must have supplied three banner pages, three hot items, two
        // sections and three categories.
        waitUntil("the banner", () -> pager(banner).getAdapter().getCount() == 3);
        waitUntil("the hot strip", () -> count(hot) == 3);
        waitUntil("the sections", () -> count(sections) == 2);
        waitUntil("the category grid", () -> count(grid) == 3);
        // Banner page 0 opens drug 1005 through RecId and page 1 opens package 2001 through
        // drugId; page 2 is the expired package tested in expiredPackageBannerOnlyToasts.
        clickBanner(banner, 0);
        Intent drug = started(DrugsDetailsActivity.class);
        assertEquals("1005", drug.getStringExtra("RecId"));
        clickBanner(banner, 1);
        Intent meal = started(PackageDetailsActivity.class);
        assertEquals("2001", meal.getStringExtra("drugId"));

        // The second hot item is 布洛芬缓释胶囊 and opens drug 1002.
        assertEquals("布洛芬缓释胶囊", text(row(hot, 1), R.id.tv_hotSellName));
        row(hot, 1).findViewById(R.id.ll_hotSellItemClick).performClick();
        assertEquals("1002", nextIntent().getStringExtra("RecId"));
        // The first section is 西药专区 (Western medicine), and its first drug opens 1001.
        View west = row(sections, 0);
        assertEquals("西药专区", text(west, R.id.item_oneTitle));
        assertEquals("阿莫西林胶囊", text(west, R.id.tv_tibetanOneTitle));
        west.findViewById(R.id.ll_tibetanOneClick).performClick();
        assertEquals("1001", nextIntent().getStringExtra("RecId"));

        // The second category in the grid opens ClassificationActivity with 中成药 selected. Its
        // first second-level entry passes typeId "2" and categoryId "201".
        row(grid, 1).performClick();
        ClassificationActivity classes = next(ClassificationActivity.class);
        waitUntil("the second level", () -> count((RecyclerView) classes.findViewById(R.id.rv_rightList)) == 2);
        assertEquals("中成药", text(classes, R.id.tv_commodityTitle));
        row(classes.findViewById(R.id.rv_rightList), 0).findViewById(R.id.ll_itemClassClick).performClick();
        Intent browse = nextIntent();
        assertEquals("2", browse.getStringExtra("typeId"));
        assertEquals("201", browse.getStringExtra("categoryId"));

        // The search bar on the storefront starts SearchActivity.
        home.findViewById(R.id.tv_searchDrugs).performClick();
        started(SearchActivity.class);
    }

    @Test
    public void theOlderPharmacyTabFillsItsHotStripAndOpensADrug() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when findViewById runs next.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PharmacyFragment()).commitNow();
        RecyclerView hot = host.findViewById(R.id.rv_pharmacyHotSellList);
        waitUntil("the hot strip", () -> count(hot) == 3);
        // The older tab's hot strip opens the same drug 1002 as the storefront's.
        row(hot, 1).findViewById(R.id.ll_hotSellItemClick).performClick();
        assertEquals("1002", nextIntent().getStringExtra("RecId"));
    }

    @Test
    public void expiredPackageBannerOnlyToasts() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ConvenientBanner banner = home.findViewById(R.id.cb_pharmacyBannerList);
        waitUntil("the banner", () -> pager(banner).getAdapter().getCount() == 3);
        // Starts are cleared after the banner loads, so the check below counts only what the click
        // on page 2 starts.
        shadowOf(home).clearNextStartedActivities();
        clickBanner(banner, 2);
        // The expired package only shows the 该套餐已过期失效 (package expired) toast and starts nothing.
        assertEquals("该套餐已过期失效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void categoryTabBrowsesSecondLevelIntoResults() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        ((FragmentTabHost) home.findViewById(R.id.tabhost)).setCurrentTab(1);
        idle();
        RadioGroup menu = home.findViewById(R.id.rg_leftMenuGroup);
        waitUntil("the first level", () -> menu.getChildCount() == 3);
        ((RadioButton) menu.getChildAt(2)).setChecked(true);
        RecyclerView right = home.findViewById(R.id.rv_rightList);
        waitUntil("the second level", () -> count(right) == 2);
        assertEquals("滋补保健", text(home, R.id.tv_commodityTitle));
        // The second entry passes typeId "3" and categoryId "302", and the result list holds one
        // drug.
        row(right, 1).findViewById(R.id.ll_itemClassClick).performClick();
        SearchListActivity results = next(SearchListActivity.class);
        assertEquals("3", results.getIntent().getStringExtra("typeId"));
        assertEquals("302", results.getIntent().getStringExtra("categoryId"));
        RecyclerView list = results.findViewById(R.id.rv_searchContentList);
        waitUntil("the results", () -> count(list) == 1);
        assertEquals(Arrays.asList("维生素C片"), names(list));
    }

    @Test
    public void searchUsesHotWordsKeepsHistoryAndClearsIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hotWords = search.findViewById(R.id.fl_hotSearch);
        // Five hot words are shown, and clicking the second one searches 布洛芬, passed as drugsName.
        waitUntil("the hot words", () -> hotWords.getChildCount() == 5);
        hotWords.getChildAt(1).performClick();
        assertEquals("布洛芬", nextIntent().getStringExtra("drugsName"));
        type(search, R.id.et_searchDrugs, "阿莫西林");
        click(search, R.id.tv_btnSearchDrugs);
        SearchListActivity results = next(SearchListActivity.class);
        waitUntil("the results", () -> count((RecyclerView) results.findViewById(R.id.rv_searchContentList)) == 1);
        // The stored history lists the newest first: the typed word comes before the hot word
        // clicked earlier, so hot-word clicks are saved as well.
        assertEquals(Arrays.asList("阿莫西林", "布洛芬"), new DbDao(search).queryData(""));
        ViewGroup history = search.findViewById(R.id.fl_historySearch);
        assertEquals("阿莫西林", ((TextView) history.getChildAt(0)).getText().toString());
        // Clicking a history entry repeats that search.
        history.getChildAt(1).performClick();
        assertEquals("布洛芬", nextIntent().getStringExtra("drugsName"));

        // Delete asks for confirmation in a NormalDialog. Confirming empties the stored history
        // and hides the history area.
        click(search, R.id.iv_deleteContentClick);
        ((NormalDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(new DbDao(search).queryData("").isEmpty());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void emptySearchIsRefusedAndNoMatchSaysSo() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(search, R.id.tv_btnSearchDrugs);
        // An empty query shows 搜索不能为空 (search cannot be empty) and starts nothing.
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // The toast is reset so the whitespace case must produce its own toast rather than pass on
        // the earlier one.
        ShadowToast.reset();
        type(search, R.id.et_searchDrugs, "   ");
        click(search, R.id.tv_btnSearchDrugs);
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Neither refused search may have been saved to history.
        assertTrue(new DbDao(search).queryData("").isEmpty());
        SearchListActivity results = open(SearchListActivity.class, new Intent().putExtra("drugsName", "青霉素"));
        // With no match, ll_noSearch is shown and the title names the word searched for.
        waitUntil("the empty result", () -> results.findViewById(R.id.ll_noSearch).getVisibility() == View.VISIBLE);
        assertEquals("没有找到“青霉素”相关结果", text(results, R.id.tv_SearchTitle));
        EditText field = results.findViewById(R.id.et_searchDrugs);
        field.setText("红霉素");
        // The field is focused, and the shadow is told it has focus, before Enter is sent; the
        // title must then name the new word.
        field.requestFocus();
        shadowOf(results).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the typed search", () -> text(results, R.id.tv_SearchTitle).equals("没有找到“红霉素”相关结果"));
    }

    @Test
    public void resultsSortOnTheServerAddToCartAndOpenADrug() {
        // Signs in as user "2", the id that the cart checks below use.
        AppHarness.signIn("13800000002", "123456");
        SearchListActivity results = open(SearchListActivity.class, new Intent().putExtra("drugsName", "胶囊"));
        RecyclerView list = results.findViewById(R.id.rv_searchContentList);
        waitUntil("the results", () -> count(list) == 2);
        // With no sort chosen, 阿莫西林胶囊 comes first.
        assertEquals(Arrays.asList("阿莫西林胶囊", "布洛芬缓释胶囊"), names(list));
        // Each sort control reorders the list, detected through the first name. Sales puts 布洛芬缓释胶囊
        // first, the first price click puts 阿莫西林胶囊 first, and a second price click reverses it.
        click(results, R.id.tv_salesVolumeClick);
        waitUntil("by sales", () -> names(list).get(0).equals("布洛芬缓释胶囊"));
        click(results, R.id.ll_priceClick);
        waitUntil("by price up", () -> names(list).get(0).equals("阿莫西林胶囊"));
        click(results, R.id.ll_priceClick);
        waitUntil("by price down", () -> names(list).get(0).equals("布洛芬缓释胶囊"));

        // After the price-down sort, row 1 is drug 1001, which is added once to user "2"'s cart;
        // row 0 opens drug 1002.
        row(list, 1).findViewById(R.id.iv_addShoppingCart).performClick();
        waitUntil("the cart", () -> inCart("2", 1001, null) == 1);
        row(list, 0).findViewById(R.id.ll_searchListItemClick).performClick();
        assertEquals("1002", nextIntent().getStringExtra("RecId"));
    }

    @Test
    public void addToCartSignedOutSignsInAndComesBack() {
        SearchListActivity results = open(SearchListActivity.class, new Intent().putExtra("drugsName", "板蓝根"));
        RecyclerView list = results.findViewById(R.id.rv_searchContentList);
        waitUntil("the results", () -> count(list) == 1);
        // Signed out, the cart button opens LoginActivity with flag "3".
        row(list, 0).findViewById(R.id.iv_addShoppingCart).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("3", login.getIntent().getStringExtra("flag"));
        // After signing in on that login screen, the same row's button adds drug 1005 to user
        // "2"'s cart.
        signIn(login, "13800000002", "123456");
        row(list, 0).findViewById(R.id.iv_addShoppingCart).performClick();
        waitUntil("the cart", () -> inCart("2", 1005, null) == 1);
    }

    @Test
    public void drugDetailsShowsInfoImagesPostagePackagesAndBadge() {
        // User "1" is signed in, so the cart badge has a value to show: 4 on load and 5 once the
        // package has been added.
        AppHarness.signIn("13800000001", "123456");
        DrugsDetailsActivity details = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1002"));
        // The details are checked field by field once the drug name has arrived from the server.
        waitUntil("the details", () -> text(details, R.id.tv_drugsName).equals("布洛芬缓释胶囊"));
        assertEquals("0.3g*20粒", text(details, R.id.tv_drugsStandard));
        assertEquals("¥ 23.8", text(details, R.id.tv_drugsPrice));
        assertEquals("80", text(details, R.id.tv_stockNum));
        assertEquals("华中示例制药有限公司", text(details, R.id.tv_manufacturer));
        assertEquals("国药准字H00000002", text(details, R.id.tv_approvalNumber));
        assertEquals("2027-03-31", text(details, R.id.tv_effectiveDate));
        // The postage text starts with the 全场满99元包邮 rule, and the postage list holds three rows.
        waitUntil("the postage", () -> text(details, R.id.tv_postageExplain).startsWith("全场满99元包邮"));
        assertEquals(3, count((RecyclerView) details.findViewById(R.id.rv_postageRecycler)));
        waitUntil("the badge", () -> text(details, R.id.tv_unReadMessage).equals("4"));

        // Clicking the first banner image opens a viewer dialog whose pager holds one image; it is
        // dismissed so later dialogs are the newest.
        clickBanner(details.findViewById(R.id.cb_drugsBanner), 0);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
        viewer.dismiss();

        RecyclerView packages = details.findViewById(R.id.rv_discountPackageList);
        assertEquals(1, count(packages));
        // The single discount package is added from the package row and must reach quantity 2 for
        // package 2001 in user "1"'s cart.
        row(packages, 0).findViewById(R.id.ll_addShoppingCarClick).performClick();
        waitUntil("the package in the cart", () -> inCart("1", null, 2001) == 2);
        waitUntil("the badge", () -> text(details, R.id.tv_unReadMessage).equals("5"));
        // The right-hand icon opens the cart.
        click(details, R.id.iv_right);
        started(ShoppingCartActivity.class);
    }

    @Test
    public void drugDetailsAddsToCartAndBuysNowThroughTheQuantityDialog() {
        AppHarness.signIn("13800000002", "123456");
        DrugsDetailsActivity details = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1004"));
        waitUntil("the details", () -> text(details, R.id.tv_drugsName).equals("六味地黄丸"));
        // In the add-to-cart dialog, the plus button raises the quantity from 1 to 2. Confirming
        // puts two of drug 1004 in user "2"'s cart, and the badge reads 2.
        click(details, R.id.tv_addShoppingCarClick);
        CommodityNumDialog dialog = (CommodityNumDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.item_chlid_add).performClick();
        assertEquals("2", dialog.getItemClidNum().getText().toString());
        dialog.getDrugsOrderClick().performClick();
        waitUntil("the cart", () -> inCart("2", 1004, null) == 2);
        waitUntil("the badge", () -> text(details, R.id.tv_unReadMessage).equals("2"));

        // Buy now uses the same dialog type. The typed 3 reaches ConfirmationOrdersActivity as
        // itemCounts "3" with recId "1004".
        click(details, R.id.tv_buyDrugClick);
        CommodityNumDialog buy = (CommodityNumDialog) ShadowDialog.getLatestDialog();
        buy.getItemClidNum().setText("3");
        buy.getDrugsOrderClick().performClick();
        ConfirmationOrdersActivity confirm = next(ConfirmationOrdersActivity.class);
        assertEquals("3", confirm.getIntent().getStringExtra("itemCounts"));
        assertEquals("1004", confirm.getIntent().getStringExtra("recId"));
    }

    @Test
    public void quantityAboveStockIsCappedAtTheStock() {
        AppHarness.signIn("13800000002", "123456");
        // Drug 1003 has a stock of 5. Typing 9 is replaced by 5 with the 不能超过库存数量 (cannot exceed
        // stock) toast, and confirming adds 5 to the cart.
        DrugsDetailsActivity details = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1003"));
        waitUntil("the details", () -> text(details, R.id.tv_stockNum).equals("5"));
        click(details, R.id.tv_addShoppingCarClick);
        CommodityNumDialog dialog = (CommodityNumDialog) ShadowDialog.getLatestDialog();
        dialog.getItemClidNum().setText("9");
        assertEquals("5", dialog.getItemClidNum().getText().toString());
        assertEquals("不能超过库存数量", ShadowToast.getTextOfLatestToast());
        dialog.getDrugsOrderClick().performClick();
        waitUntil("the cart", () -> inCart("2", 1003, null) == 5);
    }

    @Test
    public void quantityOfAnOutOfStockDrugStaysAtOne() {
        AppHarness.signIn("13800000002", "123456");
        // Drug 1007 has a stock of 0, yet its quantity stays at 1.
        DrugsDetailsActivity details = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1007"));
        waitUntil("the details", () -> text(details, R.id.tv_drugsName).equals("维生素C片"));
        assertEquals("0", text(details, R.id.tv_stockNum));
        click(details, R.id.tv_addShoppingCarClick);
        CommodityNumDialog dialog = (CommodityNumDialog) ShadowDialog.getLatestDialog();
        // Both the plus button and typing 7 leave the quantity at 1 with the stock toast, and
        // tv_drugsNum mirrors it as 数量：1.
        dialog.findViewById(R.id.item_chlid_add).performClick();
        assertEquals("1", dialog.getItemClidNum().getText().toString());
        assertEquals("不能超过库存数量", ShadowToast.getTextOfLatestToast());
        // The toast is reset so the check after typing 7 needs a fresh toast.
        ShadowToast.reset();
        dialog.getItemClidNum().setText("7");
        assertEquals("1", dialog.getItemClidNum().getText().toString());
        assertEquals("数量：1", ((TextView) dialog.findViewById(R.id.tv_drugsNum)).getText().toString());
        assertEquals("不能超过库存数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drugDetailsSignedOutSignsInWithFlag4ThenAdds() {
        DrugsDetailsActivity details = open(DrugsDetailsActivity.class, new Intent().putExtra("RecId", "1005"));
        waitUntil("the details", () -> text(details, R.id.tv_drugsName).equals("板蓝根颗粒"));
        // Signed out, adding a discount package opens login with flag "4", and so does buy now.
        row(details.findViewById(R.id.rv_discountPackageList), 0).findViewById(R.id.ll_addShoppingCarClick).performClick();
        assertEquals("4", nextIntent().getStringExtra("flag"));
        click(details, R.id.tv_buyDrugClick);
        LoginActivity login = next(LoginActivity.class);
        assertEquals("4", login.getIntent().getStringExtra("flag"));
        // After signing in as user "3", the add-to-cart dialog puts one of drug 1005 in that
        // user's cart.
        signIn(login, "13800000003", "123456");
        click(details, R.id.tv_addShoppingCarClick);
        ((CommodityNumDialog) ShadowDialog.getLatestDialog()).getDrugsOrderClick().performClick();
        waitUntil("the cart", () -> inCart("3", 1005, null) == 1);
    }

    @Test
    public void packageDetailsAddsToCartAndBuysNow() {
        AppHarness.signIn("13800000002", "123456");
        PackageDetailsActivity pack = open(PackageDetailsActivity.class, new Intent().putExtra("drugId", "2001"));
        // Package 2001 shows 48.0 against an original 53.8, free shipping and two drugs, and its
        // image opens a viewer dialog.
        waitUntil("the package", () -> text(pack, R.id.tv_drugName).equals("感冒护理套餐"));
        assertEquals("¥ 48.0", text(pack, R.id.tv_totalPrice));
        assertEquals("¥ 53.8", text(pack, R.id.tv_originalPrice));
        assertEquals("包邮", text(pack, R.id.tv_freight));
        assertEquals(2, count((RecyclerView) pack.findViewById(R.id.rv_drugDiscountRecycler)));
        row(pack.findViewById(R.id.rv_detailsImgList), 0).findViewById(R.id.ll_imageClick).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(pack, R.id.tv_addShoppingCarClick);
        PackageCommodityNumDialog dialog = (PackageCommodityNumDialog) ShadowDialog.getLatestDialog();
        // Typing 2 in the package dialog puts package 2001 in user "2"'s cart twice, with drugId
        // null, and the badge reads 2.
        dialog.getItemClidNum().setText("2");
        dialog.getDrugsOrderClick().performClick();
        waitUntil("the cart", () -> inCart("2", null, 2001) == 2);
        waitUntil("the badge", () -> text(pack, R.id.tv_unReadMessage).equals("2"));

        click(pack, R.id.tv_buyDrugClick);
        ((PackageCommodityNumDialog) ShadowDialog.getLatestDialog()).getDrugsOrderClick().performClick();
        ConfirmationOrdersActivity confirm = next(ConfirmationOrdersActivity.class);
        assertEquals("2", confirm.getIntent().getStringExtra("singleType"));
        assertEquals("2001", confirm.getIntent().getStringExtra("recId"));
    }
}
