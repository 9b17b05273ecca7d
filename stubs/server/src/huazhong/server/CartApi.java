// Stands in for the app's backend: cart, checkout (settlement, stock checks, order creation), addresses and payment orders.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CartApi implements Server.Api {

    @Override
    public void routes(Server server, Store store) {
        server.on("drug/cart/add", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            if ("2".equals(req.p("fromType")) && !req.p("orderId").isEmpty()) {
                return addOrderToCart(store, u, req.p("orderId"));
            }
            Integer mealId = req.p("mealId").isEmpty() ? null : req.i("mealId", -1);
            Integer drugId = mealId != null ? null : req.i("drugId", -1);
            int n = req.i("drugNum", 0);
            if (n < 1) {
                return Reply.fail("请输入正确数量");
            }
            if (mealId != null && (store.meals.get(mealId) == null || store.expired(store.meals.get(mealId)))) {
                return Reply.fail("该套餐已过期失效");
            }
            if (mealId == null && store.drugs.get(drugId) == null) {
                return Reply.fail("该药品不存在");
            }
            Store.CartItem row = row(store, u.id, drugId, mealId);
            int have = row == null ? 0 : row.drugNum;
            int now = Math.min(have + n, stock(store, drugId, mealId));
            if (now <= have) {
                return Reply.fail("库存不足");
            }
            if (row == null) {
                row = new Store.CartItem();
                row.cid = store.nextId();
                row.userId = u.id;
                row.drugId = drugId;
                row.mealId = mealId;
                store.carts.add(row);
            }
            row.drugNum = now;
            boolean capped = now < have + n;
            return Reply.ok(capped ? "库存不足，已添加最大库存数量" : "加入购物车成功",
                    Reply.obj("bz", capped ? "1" : "0", "total", count(store, u.id)));
        });
        server.on("drug/cart/list", req -> {
            JsonArray list = new JsonArray();
            for (int i = store.carts.size() - 1; i >= 0; i--) {
                Store.CartItem c = store.carts.get(i);
                if (c.userId.equals(req.p("userId"))) {
                    list.add(cartRow(store, c, req));
                }
            }
            return Reply.ok("查询成功", Reply.obj("drugInfoList", list, "total", list.size()));
        });
        server.on("drug/cart/update", req -> {
            Store.CartItem c = cart(store, req.p("cid"));
            int n = req.i("drugNum", 0);
            if (c == null) {
                return Reply.fail("购物车商品不存在");
            }
            if (n < 1) {
                return Reply.fail("数量不能小于1");
            }
            int cap = stock(store, c.drugId, c.mealId);
            if (n > cap) {
                return Reply.fail("库存不足，最多可购买" + cap + "件");
            }
            c.drugNum = n;
            return Reply.ok("修改成功", Reply.obj("total", count(store, c.userId)));
        });
        server.on("drug/cart/delete", req -> {
            List<String> cids = req.list("cid");
            int removed = 0;
            for (Iterator<Store.CartItem> it = store.carts.iterator(); it.hasNext(); ) {
                Store.CartItem c = it.next();
                if (cids.contains(String.valueOf(c.cid)) && (req.p("userId").isEmpty() || c.userId.equals(req.p("userId")))) {
                    it.remove();
                    removed++;
                }
            }
            if (removed == 0) {
                return Reply.fail("购物车商品不存在");
            }
            return Reply.ok("删除成功", Reply.obj("total", count(store, req.p("userId"))));
        });
        server.on("drug/cart/count", req -> Reply.ok("查询成功", Reply.obj("total", count(store, req.p("userId")))));
        server.on("drug/cart/orderList", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            List<Store.CartItem> rows = new ArrayList<>();
            for (String cid : req.list("cid")) {
                Store.CartItem c = cart(store, cid);
                if (c == null || !c.userId.equals(u.id)) {
                    return Reply.fail("购物车商品已变更，请刷新");
                }
                if (c.mealId != null && store.expired(store.meals.get(c.mealId))) {
                    return Reply.fail("套餐已过期失效");
                }
                rows.add(c);
            }
            if (rows.isEmpty()) {
                return Reply.fail("请选择商品");
            }
            BigDecimal goods = BigDecimal.ZERO;
            BigDecimal saved = BigDecimal.ZERO;
            int goodNum = 0;
            JsonArray list = new JsonArray();
            List<Store.Line> lines = new ArrayList<>();
            for (Store.CartItem c : rows) {
                Store.Line l = store.line(c.drugId, c.mealId, c.drugNum);
                lines.add(l);
                goods = goods.add(l.unitPrice.multiply(BigDecimal.valueOf(l.num)));
                saved = saved.add(l.unitOriginal.subtract(l.unitPrice).multiply(BigDecimal.valueOf(l.num)));
                goodNum += l.num;
                JsonObject row = cartRow(store, c, req);
                JsonObject drugInfo;
                if (c.mealId != null) {
                    drugInfo = PharmacyApi.mealJson(store, store.meals.get(c.mealId), req);
                } else {
                    Store.Drug d = store.drugs.get(c.drugId);
                    drugInfo = Reply.obj("rec", d.rec, "fullName", d.fullName, "standard", d.standard,
                            "retailPrice", d.retailPrice, "unit1", d.unit1);
                }
                row.add("drugInfo", drugInfo);
                list.add(row);
            }
            BigDecimal express = store.freeMail(lines) ? BigDecimal.ZERO : freightFromParams(goods, req);
            return Reply.ok("查询成功", Reply.obj("address", addressList(store, u.id), "list", list,
                    "totalPrice", Reply.money(goods), "discountPrice", Reply.money(saved),
                    "express", Reply.money(express), "goodNum", goodNum,
                    "amountPayable", Reply.money(goods.add(express))));
        });
        server.on("drug/cart/buyImmediately", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            int n = req.i("number", 0);
            if (n < 1) {
                return Reply.fail("请输入正确数量");
            }
            JsonObject result;
            Store.Line l;
            if (!req.p("mealId").isEmpty()) {
                Store.Meal m = store.meals.get(req.i("mealId", -1));
                if (m == null || store.expired(m)) {
                    return Reply.fail("该套餐已过期失效");
                }
                l = store.line(null, m.id, n);
                result = Reply.obj("mealInfo", PharmacyApi.mealJson(store, m, req),
                        "imgUrl", req.abs(PharmacyApi.first(m.mainPictures)));
            } else {
                Store.Drug d = store.drugs.get(req.i("rec", -1));
                if (d == null) {
                    return Reply.fail("该药品不存在");
                }
                l = store.line(d.rec, null, n);
                result = Reply.obj("map", Reply.obj("rec", d.rec, "fullName", d.fullName, "standard", d.standard,
                        "drugPrice", d.retailPrice, "number", String.valueOf(n)),
                        "imgUrl", req.abs(PharmacyApi.first(d.imgs)));
            }
            BigDecimal goods = l.unitPrice.multiply(BigDecimal.valueOf(n));
            BigDecimal express = store.freeMail(Collections.singletonList(l)) ? BigDecimal.ZERO : freightFromParams(goods, req);
            BigDecimal saved = l.unitOriginal.subtract(l.unitPrice).multiply(BigDecimal.valueOf(n));
            if (result.has("mealInfo")) {
                // The package's amounts for the quantity bought, which the screen shows as the order's.
                result.getAsJsonObject("mealInfo").addProperty("totalPrice", Reply.money(goods));
                result.getAsJsonObject("mealInfo").addProperty("discountPrice", Reply.money(saved));
            }
            result.add("address", addressList(store, u.id));
            result.addProperty("totalPrice", Reply.money(goods));
            result.addProperty("discountPrice", Reply.money(saved));
            result.addProperty("express", Reply.money(express));
            result.addProperty("goodNum", n);
            result.addProperty("amountPayable", Reply.money(goods.add(express)));
            return Reply.ok("查询成功", result);
        });
        server.on("drug/cart/immediatelyQty", req -> {
            int id = req.i("rec", -1);
            int n = req.i("drugNumber", 0);
            Store.Line l = store.meals.containsKey(id) ? store.line(null, id, n) : store.line(id, null, n);
            if (l == null || n < 1) {
                return Reply.fail("商品不存在");
            }
            if (l.mealId != null && store.expired(store.meals.get(l.mealId))) {
                return Reply.fail("该套餐已过期失效");
            }
            List<Store.Line> lines = new ArrayList<>();
            lines.add(l);
            String shortName = store.shortOfStock(lines);
            return shortName == null ? Reply.ok("库存充足", null) : Reply.fail(shortName + "库存不足");
        });
        server.on("drug/cart/judgeQty", req -> {
            List<Store.Line> lines = new ArrayList<>();
            for (String cid : req.list("cid")) {
                Store.CartItem c = cart(store, cid);
                if (c == null) {
                    return Reply.fail("购物车商品已变更，请刷新");
                }
                if (c.mealId != null && store.expired(store.meals.get(c.mealId))) {
                    return Reply.fail("套餐已过期失效");
                }
                lines.add(store.line(c.drugId, c.mealId, c.drugNum));
            }
            if (lines.isEmpty()) {
                return Reply.fail("请选择商品");
            }
            String shortName = store.shortOfStock(lines);
            return shortName == null ? Reply.ok("库存充足", null) : Reply.fail(shortName + "库存不足");
        });
        server.on("drug/orderInfo/save", req -> saveOrder(store, req));

        server.on("drug/userAdress/list", req -> Reply.ok("查询成功", Reply.obj("list", addressList(store, req.p("userId")))));
        server.on("drug/userAdress/add", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            Store.Address a = new Store.Address();
            a.id = String.valueOf(store.nextId());
            a.userId = u.id;
            String missing = fill(a, req);
            if (missing != null) {
                return Reply.fail(missing);
            }
            if (store.addressesOf(u.id).isEmpty()) {
                a.isDefault = 1;
            }
            store.addresses.add(a);
            makeDefault(store, a);
            return Reply.ok("新增成功", Reply.obj("id", a.id));
        });
        server.on("drug/userAdress/update", req -> {
            Store.Address a = store.address(req.p("id"));
            if (a == null || (!req.p("userId").isEmpty() && !a.userId.equals(req.p("userId")))) {
                return Reply.fail("地址不存在");
            }
            String missing = fill(a, req);
            if (missing != null) {
                return Reply.fail(missing);
            }
            makeDefault(store, a);
            return Reply.ok("修改成功", Reply.obj("id", a.id));
        });
        server.on("drug/userAdress/batchRemove", req -> {
            int removed = 0;
            for (String id : req.list("id")) {
                Store.Address a = store.address(id);
                if (a != null) {
                    store.addresses.remove(a);
                    removed++;
                    List<Store.Address> rest = store.addressesOf(a.userId);
                    if (a.isDefault == 1 && !rest.isEmpty()) {
                        rest.get(0).isDefault = 1;
                    }
                }
            }
            return removed == 0 ? Reply.fail("地址不存在") : Reply.ok("删除成功", null);
        });

        server.on("alipay/appPay", req -> {
            Store.Order o = store.order(req.p("outTradeNo"));
            if (o == null || !"1".equals(o.orderType)) {
                return Reply.fail(o == null ? "订单不存在" : "订单不是待付款状态");
            }
            JsonObject biz = Reply.obj("out_trade_no", o.orderId, "total_amount", String.valueOf(Reply.money(o.totalMoney)),
                    "subject", req.p("subject"), "product_code", "QUICK_MSECURITY_PAY");
            // The app_id and the other fixed fields here stand for real merchant settings, and
            // nothing is sent to Alipay. Alipay accepts an app pay orderString only when its sign
            // is an RSA2 signature over the string, made with the private key registered for that
            // app_id. In this stub the sign is Store.passwordDigest of the unsigned string.
            String unsigned = "app_id=2021000000000000&biz_content=" + encode(Server.GSON.toJson(biz))
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            String orderString = unsigned + "&sign=" + Store.passwordDigest(unsigned);
            return Reply.ok("下单成功", Reply.obj("orderString", orderString));
        });
        server.on("weixinapppay/appPay", req -> {
            Store.Order o = store.order(req.p("outTradeNo"));
            if (o == null || !"1".equals(o.orderType)) {
                return Reply.fail(o == null ? "订单不存在" : "订单不是待付款状态");
            }
            String nonce = Integer.toHexString(store.nextId()) + Long.toHexString(System.nanoTime());
            // The prepay id is built locally from the current time and the order id. WeChat Pay
            // issues prepay_id only from its own order call, so an app payment started with this
            // map refers to no order that WeChat Pay has. The appid and mch_id are fixed values.
            String prepay = "wx" + Long.toHexString(System.currentTimeMillis()) + o.orderId;
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            int fee = o.totalMoney.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).intValue();
            JsonObject map = Reply.obj("appid", "YOUR_WECHAT_APP_ID", "mch_id", "1900000000", "newnoncestr", nonce,
                    "packageX", "Sign=WXPay", "package", "Sign=WXPay", "prepay_id", prepay, "timestamp", timestamp,
                    "total_fee", fee);
            map.addProperty("sign", Store.passwordDigest(Server.GSON.toJson(map)).substring(0, 32).toUpperCase());
            return Reply.ok("下单成功", Reply.obj("map", map));
        });
    }

    private static Object saveOrder(Store store, Req req) {
        Store.User u = store.user(req.p("userId"));
        if (u == null) {
            return Reply.fail("请先登录");
        }
        Store.Address a = store.address(req.p("aid"));
        if (a == null || !a.userId.equals(u.id)) {
            return Reply.fail("请选择收货地址");
        }
        List<Store.Line> lines = new ArrayList<>();
        List<Store.CartItem> fromCart = new ArrayList<>();
        if ("1".equals(req.p("fromType"))) {
            for (String cid : req.list("cid")) {
                Store.CartItem c = cart(store, cid);
                if (c == null || !c.userId.equals(u.id)) {
                    return Reply.fail("购物车商品已变更，请刷新");
                }
                fromCart.add(c);
                lines.add(store.line(c.drugId, c.mealId, c.drugNum));
            }
        } else {
            int n = req.i("drugNum", 0);
            Store.Line l = !req.p("mealId").isEmpty() ? store.line(null, req.i("mealId", -1), n)
                    : store.line(req.i("drugId", -1), null, n);
            if (l == null || n < 1) {
                return Reply.fail("商品不存在");
            }
            lines.add(l);
        }
        if (lines.isEmpty()) {
            return Reply.fail("请选择商品");
        }
        for (Store.Line l : lines) {
            if (l.mealId != null && store.expired(store.meals.get(l.mealId))) {
                return Reply.fail("套餐已过期失效");
            }
        }
        String shortName = store.shortOfStock(lines);
        if (shortName != null) {
            return Reply.fail(shortName + "库存不足");
        }
        Store.Order o = new Store.Order();
        o.orderId = "HZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
        o.userId = u.id;
        o.orderType = "1";
        o.fromType = req.p("fromType");
        o.lines = lines;
        o.payType = req.p("payType");
        o.payFrom = "";
        o.orderTime = System.currentTimeMillis();
        o.orderRemarks = req.p("orderRemarks");
        if ("1".equals(req.p("invoiceType"))) {
            String payable = req.p("invoicePayable");
            o.invoice = Reply.obj("invoiceType", "1", "vatType", req.p("vatType").isEmpty() ? "0" : req.p("vatType"),
                    "invoicePayable", "1".equals(payable) ? "个人" : "2".equals(payable) ? "公司" : payable,
                    "content", req.p("content"), "invoiceName", req.p("invoiceName"), "dutySign", req.p("dutySign"),
                    "businessAddress", req.p("businessAddress"), "businessPhone", req.p("businessPhone"),
                    "openBank", req.p("openBank"), "bankAccount", req.p("bankAccount"));
        }
        store.deliverTo(o, a);
        store.price(o, a.province);
        store.moveStock(lines, 1);
        store.carts.removeAll(fromCart);
        store.orders.add(o);
        return Reply.ok("下单成功", Reply.obj("orderId", o.orderId, "price", Reply.money(o.totalMoney),
                "totalMoney", Reply.money(o.totalMoney), "deliverMoney", Reply.money(o.deliverMoney)));
    }

    /** Re-adds an order's goods to the cart as far as stock allows; bz "1" partly, "2" nothing added. */
    private static Object addOrderToCart(Store store, Store.User u, String orderId) {
        Store.Order o = store.order(orderId);
        if (o == null || !o.userId.equals(u.id)) {
            return Reply.fail("订单不存在");
        }
        boolean partly = false;
        int added = 0;
        for (Store.Line l : o.lines) {
            if (l.mealId != null && store.expired(store.meals.get(l.mealId))) {
                partly = true;
                continue;
            }
            Store.CartItem row = row(store, u.id, l.mealId == null ? l.rec : null, l.mealId);
            int have = row == null ? 0 : row.drugNum;
            int now = Math.min(have + l.num, stock(store, l.mealId == null ? l.rec : null, l.mealId));
            if (now < have + l.num) {
                partly = true;
            }
            if (now > have) {
                if (row == null) {
                    row = new Store.CartItem();
                    row.cid = store.nextId();
                    row.userId = u.id;
                    row.drugId = l.mealId == null ? l.rec : null;
                    row.mealId = l.mealId;
                    store.carts.add(row);
                }
                row.drugNum = now;
                added += now - have;
            }
        }
        String bz = added == 0 ? "2" : partly ? "1" : "0";
        return Reply.ok(added == 0 ? "库存不足" : "已加入购物车", Reply.obj("bz", bz, "total", count(store, u.id)));
    }

    private static BigDecimal freightFromParams(BigDecimal goods, Req req) {
        return Store.freight(goods, 0, BigDecimal.valueOf(req.d("price", 0)), BigDecimal.valueOf(req.d("carriage", 0)));
    }

    private static int stock(Store store, Integer drugId, Integer mealId) {
        return mealId != null ? store.mealStock(store.meals.get(mealId)) : store.drugs.get(drugId).qty;
    }

    private static Store.CartItem row(Store store, String userId, Integer drugId, Integer mealId) {
        for (Store.CartItem c : store.carts) {
            if (c.userId.equals(userId) && same(c.drugId, drugId) && same(c.mealId, mealId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean same(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Store.CartItem cart(Store store, String cid) {
        for (Store.CartItem c : store.carts) {
            if (String.valueOf(c.cid).equals(cid)) {
                return c;
            }
        }
        return null;
    }

    static int count(Store store, String userId) {
        int n = 0;
        for (Store.CartItem c : store.carts) {
            if (c.userId.equals(userId)) {
                n += c.drugNum;
            }
        }
        return n;
    }

    /** A cart row: a drug, or a package with its info (type "0" = expired). */
    private static JsonObject cartRow(Store store, Store.CartItem c, Req req) {
        if (c.mealId != null) {
            Store.Meal m = store.meals.get(c.mealId);
            BigDecimal price = store.mealPrice(m);
            BigDecimal original = store.mealOriginalPrice(m);
            JsonArray items = new JsonArray();
            for (Store.MealItem item : m.items) {
                items.add(PharmacyApi.mealItemJson(store, m, item, 1, req));
            }
            JsonObject info = Reply.obj("id", m.id, "mealName", m.mealName, "type", m.type,
                    "totalPrice", Reply.money(price), "originalPrice", Reply.money(original),
                    "discountPrice", Reply.money(original.subtract(price)),
                    "countPrice", Reply.money(price.multiply(BigDecimal.valueOf(c.drugNum))), "mealList", items);
            return Reply.obj("cid", c.cid, "drugId", m.id, "mealId", m.id, "drugNum", c.drugNum,
                    "retailPrice", Reply.money(price), "qty", String.valueOf(store.mealStock(m)),
                    "imgUrl", req.abs(PharmacyApi.first(m.mainPictures)), "fullName", m.mealName, "specs", "",
                    "info", info);
        }
        Store.Drug d = store.drugs.get(c.drugId);
        return Reply.obj("cid", c.cid, "drugId", d.rec, "drugNum", c.drugNum, "retailPrice", d.retailPrice,
                "qty", String.valueOf(d.qty), "imgUrl", req.abs(PharmacyApi.first(d.imgs)), "fullName", d.fullName,
                "specs", d.standard, "unit", d.unit1);
    }

    static JsonArray addressList(Store store, String userId) {
        JsonArray list = new JsonArray();
        for (Store.Address a : store.addressesOf(userId)) {
            list.add(Reply.obj("id", a.id, "userId", a.userId, "userName", a.userName, "userPhone", a.userPhone,
                    "province", a.province, "city", a.city, "town", a.town, "detailAddr", a.detailAddr,
                    "label", a.label, "isDefault", a.isDefault));
        }
        return list;
    }

    /** Copies the address fields from the request; returns what is missing, or null. */
    private static String fill(Store.Address a, Req req) {
        if (req.p("userName").isEmpty() || req.p("userPhone").isEmpty() || req.p("province").isEmpty()
                || req.p("detailAddr").isEmpty()) {
            return "请填写完整的收货信息";
        }
        a.userName = req.p("userName");
        a.userPhone = req.p("userPhone");
        a.province = req.p("province");
        a.city = req.p("city");
        a.town = req.p("town");
        a.detailAddr = req.p("detailAddr");
        a.label = req.p("label");
        if (!req.p("isDefault").isEmpty()) {
            a.isDefault = "1".equals(req.p("isDefault")) ? 1 : 0;
        }
        return null;
    }

    private static void makeDefault(Store store, Store.Address a) {
        if (a.isDefault != 1) {
            return;
        }
        for (Store.Address other : store.addresses) {
            if (other != a && other.userId.equals(a.userId)) {
                other.isDefault = 0;
            }
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
