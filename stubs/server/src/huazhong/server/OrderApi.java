// Stands in for the app's backend: pharmacy orders (lists and counts by state, cancel, confirm receipt) and the courier trace service.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderApi implements Server.Api {

    @Override
    public void routes(Server server, Store store) {
        server.on("drug/orderInfo/getList", req -> {
            if (store.user(req.p("userId")) == null) {
                return Reply.fail("请先登录");
            }
            List<Store.Order> found = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.userId.equals(req.p("userId")) && (req.p("orderType").isEmpty() || o.orderType.equals(req.p("orderType")))) {
                    found.add(o);
                }
            }
            found.sort((a, b) -> Long.compare(b.orderTime, a.orderTime));
            JsonArray list = new JsonArray();
            for (Store.Order o : PharmacyApi.page(found, req)) {
                list.add(orderJson(store, o, req));
            }
            return Reply.ok("查询成功", Reply.obj("total", found.size(), "list", list));
        });
        server.on("drug/orderInfo/upType", req -> {
            Store.Order o = store.order(req.p("orderId"));
            if (o == null || (!req.p("userId").isEmpty() && !o.userId.equals(req.p("userId")))) {
                return Reply.fail("订单不存在");
            }
            String to = req.p("orderType");
            if ("5".equals(to)) {
                if ("1".equals(o.orderType) || "2".equals(o.orderType)) {
                    o.orderType = "5";
                    store.moveStock(o.lines, -1);
                    return Reply.ok("订单已取消", null);
                }
                return Reply.fail("5".equals(o.orderType) ? "订单已取消" : "订单已发货，不能取消");
            }
            if ("4".equals(to)) {
                if ("3".equals(o.orderType)) {
                    o.orderType = "4";
                    o.completionTime = System.currentTimeMillis();
                    signed(store, o);
                    return Reply.ok("确认收货成功", null);
                }
                return Reply.fail("4".equals(o.orderType) ? "订单已完成" : "订单未发货，不能确认收货");
            }
            return Reply.fail("不支持的订单操作");
        });
        server.on("express/getTraces", req -> {
            Store.Express e = store.express.get(req.p("expNo"));
            if (e == null || (!req.p("expCode").isEmpty() && !req.p("expCode").equals(e.comCode))) {
                return Reply.fail("暂无物流信息");
            }
            String state = "2";
            for (Store.Trace t : e.traces) {
                if (t.AcceptStation.contains("签收")) {
                    state = "3";
                }
            }
            JsonObject message = Reply.obj("EBusinessID", "1000000", "ShipperCode", e.comCode, "LogisticCode",
                    e.courierNum, "State", state, "Success", true, "Traces", Reply.arr(e.traces));
            return Reply.ok("查询成功", Reply.obj("expressMessage", message));
        });
    }

    /** The courier's last trace once the receiver has the parcel. */
    private static void signed(Store store, Store.Order o) {
        Store.Express e = store.express.get(o.courierNum);
        if (e == null) {
            return;
        }
        for (Store.Trace t : e.traces) {
            if (t.AcceptStation.contains("签收")) {
                return;
            }
        }
        Store.Trace t = new Store.Trace();
        t.AcceptTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        t.AcceptStation = "【" + o.address + "】快件已签收，签收人：" + o.orderUser;
        e.traces.add(t);
    }

    static JsonObject orderJson(Store store, Store.Order o, Req req) {
        JsonArray products = new JsonArray();
        for (Store.Line l : o.lines) {
            if (l.mealId != null) {
                Store.Meal m = store.meals.get(l.mealId);
                JsonArray items = new JsonArray();
                for (Store.MealItem item : m.items) {
                    items.add(PharmacyApi.mealItemJson(store, m, item, 1, req));
                }
                products.add(Reply.obj("mealId", m.id, "mealNum", l.num, "drugName", m.mealName,
                        "drugUrl", req.abs(PharmacyApi.first(m.mainPictures)), "drugNum", l.num,
                        "drugPrice", Reply.money(l.unitPrice),
                        "mealList", Reply.obj("id", m.id, "mealName", m.mealName, "mealList", items)));
            } else {
                Store.Drug d = store.drugs.get(l.rec);
                products.add(Reply.obj("drugId", d.rec, "drugName", d.fullName, "drugUrl", req.abs(PharmacyApi.first(d.imgs)),
                        "specs", d.standard, "unit", d.unit1, "drugPrice", Reply.money(l.unitPrice), "drugNum", l.num));
            }
        }
        JsonArray invoice = new JsonArray();
        if (o.invoice != null) {
            invoice.add(o.invoice);
        }
        return Reply.obj("orderId", o.orderId, "orderType", o.orderType, "userId", o.userId,
                "orderUser", o.orderUser, "phone", o.phone, "address", o.address, "itemCount", o.itemCount,
                "payType", o.payType, "payFrom", o.payFrom, "orderRemarks", o.orderRemarks,
                "orderTime", time(o.orderTime), "payTime", time(o.payTime), "deliveryTime", time(o.deliveryTime),
                "completionTime", time(o.completionTime),
                "price", Reply.money(o.price), "discountMoney", Reply.money(o.discountMoney),
                "deliverMoney", Reply.money(o.deliverMoney), "totalMoney", Reply.money(o.totalMoney),
                "comName", o.comName, "comCode", o.comCode, "courierNum", o.courierNum,
                "drugOrderProductList", products, "invoice", invoice);
    }

    private static Long time(long t) {
        return t == 0 ? null : t;
    }
}
